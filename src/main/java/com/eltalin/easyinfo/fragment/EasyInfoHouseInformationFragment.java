/*
 * Shows a paged, pull-to-refresh list of information items for one type id taken from the fragment
 * arguments. initView wires the refresh layout and the status view, and initInformationList loads
 * the first page, then either builds the adapter or replaces its data. When the list scrolls to
 * its end, loadMoreInformation runs and uses the last item's createTim as the cursor for the next
 * page. The list reloads on every onResume and on every swipe. The error state appears only while
 * no adapter exists, so later failures leave the earlier list on screen.
 */
package com.eltalin.easyinfo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.adapter.EasyInfoHouseInforListAdapter;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoInformationBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoStartActivityUtil;
import com.eltalin.easyinfo.utils.GsonFactory;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 房屋信息页面的fragment
 */

public class EasyInfoHouseInformationFragment extends EasyInfoBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View mView;
    private SwipeRefreshLayout easyinfoFragmentClassinformationSwf;
    private RecyclerView easyinfoFragmentClassinformationRv;
    private EasyInfoHouseInforListAdapter houseInforListAdapter;
    private MultipleStatusView multipleStatusView;
    /**
     * Page size, sent as a string with every request.
     */
    private String mSize = "10";
    /**
     * Set from the arguments in initDatas before the first request, and used by every request
     * after that.
     */
    private String mTypeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView looks up views through mView, so the inflate must happen first.
        mView = inflater.inflate(R.layout.easyinfo_fragment_classinformation, container, false);
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDatas();

    }


    private void initDatas() {
        // getArguments() must be non-null here; if typeId is missing, the value falls back to "1".
        mTypeId = getArguments().getString("typeId", "1");
        initInformationList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on each resume, including the first resume, which comes after
        // onViewCreated has already started a load.
        onRefresh();
    }

    private void initInformationList() {
        // Requests the first page. The argument that loadMoreInformation fills with the last
        // item's createTim is "0" here, and mSize is passed as the size.
        EasyInfoApiActions.getInformationList(getContext(), EasyInfoDatasUtil.getToken(), mTypeId, EasyInfoDatasUtil.getProvince(), EasyInfoDatasUtil.getCity(), EasyInfoDatasUtil.getContry(), "", "0", mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The spinner is stopped before parsing, so it ends whatever the status turns out
                // to be.
                stopRefresh();
                LogUtils.eTag("便民信息信息列表", responseInfo.result);
                /**
                 * 数据获取成功
                 */
                EasyInfoInformationBean infoInformationBean = GsonFactory.createStringArrayGson().fromJson(responseInfo.result, EasyInfoInformationBean.class);
                // A status of "1" with non-null data counts as success. An empty list shows the
                // empty state but leaves any existing adapter data in place.
                if ("1".equals(infoInformationBean.getStatus()) && infoInformationBean.getData() != null) {
                    if (infoInformationBean.getData().size() > 0) {
                        initAdapter(infoInformationBean.getData());
                        multipleStatusView.showContent();
                    } else {
                        multipleStatusView.showEmpty();
                    }
                } else {
                    if (!TextUtils.isEmpty(infoInformationBean.getError())) {
                        ToastUtils.showShort(infoInformationBean.getError());
                    }
                    // The error page appears only when no adapter exists yet; otherwise the
                    // earlier list stays visible after the toast.
                    if (houseInforListAdapter == null) {
                        multipleStatusView.showError();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopRefresh();
                // On a network failure, the status view is handled the same way: the error page
                // appears only before any list has been shown.
                if (houseInforListAdapter == null) {
                    multipleStatusView.showError();
                }

            }
        });
    }

    /**
     * 初始化adapter
     */

    private void initAdapter(List<EasyInfoInformationBean.DataBean> datas) {
        // The first non-empty page creates and wires the adapter once, and later refreshes replace
        // its data through setNewData.
        if (houseInforListAdapter == null) {
            houseInforListAdapter = new EasyInfoHouseInforListAdapter(datas);
            // Load-more is bound to the RecyclerView, so the adapter calls loadMoreInformation
            // when the list reaches its end.
            houseInforListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreInformation();
                }
            }, easyinfoFragmentClassinformationRv);
            houseInforListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //点击事件
                    EasyInfoInformationBean.DataBean currentData = houseInforListAdapter.getData().get(position);
                    // The bean is read from the adapter's current data at the clicked position,
                    // and its detail screen is opened.
                    EasyInfoStartActivityUtil.gotoIndoDetails(getContext(),currentData);
                }
            });
            easyinfoFragmentClassinformationRv.setLayoutManager(new LinearLayoutManager(getContext()));
            easyinfoFragmentClassinformationRv.setAdapter(houseInforListAdapter);
        } else {
            houseInforListAdapter.setNewData(datas);
            houseInforListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载更多
     */
    private void loadMoreInformation() {
        //获取最后一个的createtime;
        List<EasyInfoInformationBean.DataBean> oldList = houseInforListAdapter.getData();
        // oldList is never empty here, because initAdapter is only called with size > 0 and the
        // adapter is only replaced or appended to, so size() - 1 is a valid index.
        String createTime = oldList.get(oldList.size() - 1).getCreateTim();
        // Sends the same query as the first page, except that createTime takes the place of "0".
        EasyInfoApiActions.getInformationList(getContext(), EasyInfoDatasUtil.getToken(), mTypeId, EasyInfoDatasUtil.getProvince(), EasyInfoDatasUtil.getCity(), EasyInfoDatasUtil.getContry(), "", createTime, mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                /**
                 * 数据获取成功
                 */
                LogUtils.eTag("便民信息信息列表", responseInfo.result);
                EasyInfoInformationBean infoInformationBean = GsonFactory.createStringArrayGson().fromJson(responseInfo.result, EasyInfoInformationBean.class);
                List<EasyInfoInformationBean.DataBean> datas = infoInformationBean.getData();
                if ("1".equals(infoInformationBean.getStatus()) && datas != null) {
                    // An empty page calls loadMoreEnd, which ends paging, so no further load-more
                    // requests fire.
                    if (datas.size() == 0) {
                        houseInforListAdapter.loadMoreEnd();
                    } else {
                        // New items are appended, and loadMoreComplete re-arms the trigger so the
                        // next scroll to the end can fetch another page.
                        houseInforListAdapter.addData(datas);
                        houseInforListAdapter.notifyDataSetChanged();
                        //必须要这个进行配合
                        houseInforListAdapter.loadMoreComplete();
                    }
                } else {
                    // A bad status or null data marks this load-more as failed in the adapter.
                    houseInforListAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                houseInforListAdapter.loadMoreFail();
            }
        });
    }

    private void initView() {
        easyinfoFragmentClassinformationRv = (RecyclerView) mView.findViewById(R.id.easyinfo_fragment_classinformation_rv);
        easyinfoFragmentClassinformationSwf = (SwipeRefreshLayout) mView.findViewById(R.id.content_view);
        easyinfoFragmentClassinformationSwf.setOnRefreshListener(this);
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        // The loading state stays until the first response switches to content, empty or error.
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry shows the loading state again and repeats the first-page request.
                multipleStatusView.showLoading();
                initInformationList();
            }
        });
    }

    private void stopRefresh() {
        // Clears the spinner only if it is showing, so responses to loads started by onResume or
        // retry leave it untouched.
        if (easyinfoFragmentClassinformationSwf.isRefreshing()) {
            easyinfoFragmentClassinformationSwf.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        initInformationList();
    }
}
