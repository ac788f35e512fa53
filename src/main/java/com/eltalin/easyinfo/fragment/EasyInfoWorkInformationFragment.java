/*
 * Shows a paged list of information items of one type, filtered by the stored province, city and
 * country, with pull-to-refresh, load-more and tap-to-open details. onViewCreated takes the type
 * id from the fragment arguments. The first page is requested there, again on each onResume and on
 * each swipe refresh, all through initInformationList. Later pages use the creation time of the
 * last shown item as the cursor. The status view reports only the first page; load-more results go
 * through the adapter's load-more state instead.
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
import com.google.gson.Gson;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.adapter.EasyInfoWorkInforListAdapter;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoInformationBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoStartActivityUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 工作信息fragment
 */
public class EasyInfoWorkInformationFragment extends EasyInfoBaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    private View mView;
    private RecyclerView easyinfoFragmentClassinformationRv;
    private EasyInfoWorkInforListAdapter workInforListAdapter;

    private SwipeRefreshLayout easyinfoFragmentClassinformationSwf;
    private MultipleStatusView multipleStatusView;
    /**
     * Type filter sent with every request; taken from the "typeId" argument, which defaults to
     * "1".
     */
    private String mTypeId;
    /**
     * Page size, sent as a string with both the first-page and the load-more request.
     */
    private String mSize = "10";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        Bundle arguments = getArguments();
        // mTypeId is set here, before onResume first calls onRefresh, so the resume request also
        // carries the type id.
        mTypeId = arguments.getString("typeId", "1");
        initInformationList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page each time the fragment resumes, so returning from the details
        // screen shows a fresh list. On first display this follows the request already made in
        // onViewCreated.
        onRefresh();
    }

    private void initInformationList() {
        // First-page request: "0" takes the place where loadMoreInformation passes the last item's
        // creation time, so the list starts from the beginning.
        EasyInfoApiActions.getInformationList(getContext(), EasyInfoDatasUtil.getToken(), mTypeId, EasyInfoDatasUtil.getProvince(),
                EasyInfoDatasUtil.getCity(), EasyInfoDatasUtil.getContry(), "", "0", mSize,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        // The swipe spinner is cleared before parsing, so it stops on any answer.
                        stopRefresh();
                        LogUtils.eTag("便民信息信息列表", info.result);
                        Gson gson = new Gson();
                        EasyInfoInformationBean informationBean = gson.fromJson(info.result, EasyInfoInformationBean.class);
                        if ("1".equals(informationBean.getStatus()) && informationBean.getData() != null) {
                            List<EasyInfoInformationBean.DataBean> data = informationBean.getData();
                            if (data.size() > 0) {
                                // A non-empty first page replaces whatever the adapter held, which
                                // resets paging after a refresh.
                                initAdapter(informationBean.getData());
                                multipleStatusView.showContent();
                            } else {
                                // An empty page shows the empty state but leaves the adapter's old
                                // items in place behind it.
                                multipleStatusView.showEmpty();
                            }

                        } else {
                            // A server error message is shown as a toast. The error page replaces
                            // the view only when no list has been shown yet, so a failed refresh
                            // keeps the old items visible.
                            if(!TextUtils.isEmpty(informationBean.getError())){
                                ToastUtils.showShort(informationBean.getError());
                            }
                            if(workInforListAdapter == null){
                                multipleStatusView.showError();
                            }

                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopRefresh();
                        // As with a bad answer, a failed refresh keeps an existing list on screen,
                        // and only the spinner stops.
                        if(workInforListAdapter == null){
                            multipleStatusView.showError();
                        }

                    }
                });
    }


    private void initAdapter(List<EasyInfoInformationBean.DataBean> data) {
        if (workInforListAdapter == null) {
            workInforListAdapter = new EasyInfoWorkInforListAdapter(data);
            // Load-more is bound to the RecyclerView, so the adapter calls loadMoreInformation as
            // the user scrolls to the end.
            workInforListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreInformation();
                }
            }, easyinfoFragmentClassinformationRv);
            workInforListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item is read from the adapter's current list, which includes the pages
                    // appended by load-more.
                    EasyInfoInformationBean.DataBean dataBean = workInforListAdapter.getData().get(position);
                    //跳转到详情
                    EasyInfoStartActivityUtil.gotoIndoDetails(getContext(),dataBean);
                }
            });
            // The layout manager is set only when the adapter is first created; refreshes reuse
            // it.
            easyinfoFragmentClassinformationRv.setLayoutManager(new LinearLayoutManager(getContext()));
            easyinfoFragmentClassinformationRv.setAdapter(workInforListAdapter);
        } else {
            workInforListAdapter.setNewData(data);
            workInforListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载更多
     */
    private void loadMoreInformation() {
        List<EasyInfoInformationBean.DataBean> dataBeans = workInforListAdapter.getData();
        // The adapter is only built or refilled with non-empty pages, and addData only adds, so
        // the list has a last item here. Its createTim is the cursor: with 10 items loaded, the
        // 10th item's creation time is sent to fetch the next 10.
        EasyInfoInformationBean.DataBean dataBean = dataBeans.get(dataBeans.size() - 1);
        String createTim = dataBean.getCreateTim();
        EasyInfoApiActions.getInformationList(getContext(), EasyInfoDatasUtil.getToken(), mTypeId, EasyInfoDatasUtil.getProvince(),
                EasyInfoDatasUtil.getCity(), EasyInfoDatasUtil.getContry(), "", createTim, mSize,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        LogUtils.eTag("便民信息信息列表", info.result);
                        Gson gson = new Gson();
                        EasyInfoInformationBean informationBean = gson.fromJson(info.result, EasyInfoInformationBean.class);
                        List<EasyInfoInformationBean.DataBean> data = informationBean.getData();
                        if ("1".equals(informationBean.getStatus()) && data != null) {
                            // An empty page ends paging, so the adapter stops asking for more. A
                            // non-empty one is appended and paging continues.
                            if(data.size() == 0){
                                workInforListAdapter.loadMoreEnd();
                            }else{
                                workInforListAdapter.addData(data);
                                workInforListAdapter.notifyDataSetChanged();
                                workInforListAdapter.loadMoreComplete();
                            }

                        } else {
                            // A bad status or a network failure marks the load as failed in the
                            // adapter and leaves the loaded items and the status view unchanged.
                            workInforListAdapter.loadMoreFail();

                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        workInforListAdapter.loadMoreFail();

                    }
                });
    }

    private void initView() {
        easyinfoFragmentClassinformationRv = mView.findViewById(R.id.easyinfo_fragment_classinformation_rv);
        easyinfoFragmentClassinformationSwf = mView.findViewById(R.id.content_view);
        // The fragment itself is the refresh listener, so a swipe calls onRefresh.
        easyinfoFragmentClassinformationSwf.setOnRefreshListener(this);
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets the page to loading and repeats the first-page request.
                multipleStatusView.showLoading();
                initInformationList();
            }
        });
    }

    private void stopRefresh() {
        // Clears the spinner only if one is showing. It runs for every first-page answer, whether
        // the request came from a swipe, resume, retry or creation.
        if (easyinfoFragmentClassinformationSwf.isRefreshing()) {
            easyinfoFragmentClassinformationSwf.setRefreshing(false);
        }
    }



    @Override
    public void onRefresh() {
        // A swipe and onResume both reload only the first page; the status view is not reset to
        // loading here.
        initInformationList();
    }
}
