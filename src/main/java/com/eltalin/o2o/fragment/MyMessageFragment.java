/*
 * Shows the user's messages in a pull-to-refresh list that pages by a timestamp cursor, and marks
 * a tapped unread message as read on the server. onViewCreated finds the list, attaches the
 * adapter, then loads the first page. Pull-down goes through refresh, which resets the cursor and
 * replaces the list; pull-up goes through loadMore, which appends. getMessage fills dataBeanList,
 * a list shared with the adapter, and moves the timestamped cursor forward. Both of its callbacks
 * end with finishRefresh to close the pull indicator.
 */
package com.eltalin.o2o.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.baidushenghuo.adapter.mine.MyMessageAdapter;
import com.eltalin.baidushenghuo.api.ApiMessageActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.NoticeBean;
import com.eltalin.baidushenghuo.bean.min.MyMessageListBean;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyMessageFragment extends BaseFragment {

    private PullToRefreshListView listview;
    private View mView;
    private MyMessageAdapter mAdapter;

    /**
     * Paging cursor, sent to the list request as a decimal string. 0 asks for the first page;
     * after each successful load it holds createTim of the last item in dataBeanList.
     */
    private Long timestamped = 0l;
    /**
     * The same instance is handed to the adapter in initData, so it is changed in place with clear
     * and addAll and never replaced; replacing it would leave the adapter showing the old list.
     */
    private List<MyMessageListBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mymessage, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: initView must find listview before initData attaches the adapter, and
        // mAdapter must exist before getMessage's callback calls notifyDataSetChanged.
        initView();
        initData();
        getMessage(false);
    }

    private void initData() {
        mAdapter = new MyMessageAdapter(getContext(), dataBeanList);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked row's data comes from the ViewHolder stored as the row view's tag; a
                // row with no tag is ignored.
                MyMessageAdapter.ViewHolder holder = (MyMessageAdapter.ViewHolder) view.getTag();
                if (holder != null) {
                    postNoticeRead(holder.getData());
                }
            }
        });
    }

    private void initView() {
        listview = (PullToRefreshListView) mView.findViewById(R.id.listview);
        // BOTH turns on pull-down and pull-up, which the listener below routes to refresh and
        // loadMore.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.onRefreshComplete();

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });
    }

    /**
     * 提交消息已读取请求
     * @param data
     */
    private void postNoticeRead(MyMessageListBean.DataBean data){
        if(data!=null){

            // Only unread items (isRead 0) whose id passes ValidateUtil.isNotNull are sent;
            // tapping an already read message makes no request.
            if(data.getIsRead()==0 && ValidateUtil.isNotNull(data.get_id())){
                RequestParams requestParams = new BaseRequestParams().getParams();
                // msgIds carries the id of this single message.
                requestParams.addBodyParameter("msgIds", data.get_id());

                ApiMessageActions.getNoticeRead(requestParams,new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        NoticeBean bean = new Gson().fromJson(result.result, NoticeBean.class);
                        // The item is marked read locally only when the response status is 1. Any
                        // other status, or a failure, leaves it unread, so the next tap sends the
                        // request again.
                        if(bean!=null && bean.getStatus()!=null && bean.getStatus().intValue()==1){
                            data.setIsRead(1);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });

            }
        }
    }

    /**
     * Fetches the list for the current cursor. With isLoadMore false the results replace the list;
     * with true they are appended to it.
     */
    private void getMessage(final boolean isLoadMore) {
        sysCommon.showProgressDialog(getContext());
        ApiMessageActions.getNoticeList(timestamped + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                sysCommon.hideProgressDialog();
                LogUtils.eTag("消息列表", result.result);
                MyMessageListBean bean = new Gson().fromJson(result.result, MyMessageListBean.class);
                // Status 1 is the success case; any other status shows the server's error text and
                // leaves the list unchanged.
                if (1 == bean.getStatus()) {
                    if(!isLoadMore)dataBeanList.clear();
                    dataBeanList.addAll(bean.getData());
                    if (dataBeanList.size() > 0) {
                        // Example: if the last item has createTim 5000, the next pull-up sends
                        // "5000". If the list is still empty after the load, the cursor keeps its
                        // old value.
                        timestamped = dataBeanList.get(dataBeanList.size() - 1).getCreateTim();

                    }
                } else {
                    ToastUtil.showToast(getContext(), bean.getError());
                }
                // Runs on both branches, so the adapter redraws and the pull indicator closes even
                // after an error toast.
                mAdapter.notifyDataSetChanged();
                finishRefresh();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sysCommon.hideProgressDialog();
                finishRefresh();
                ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private void finishRefresh() {
        // Completion is posted through the list's postDelayed with a 100 ms delay instead of being
        // run inline.
        listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                listview.onRefreshComplete();
            }
        }, 100);
    }

    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        if (dataBeanList != null && dataBeanList.size() > 0) {
            // The next page is requested only when the cursor still matches the last item.
            // Otherwise a "no more messages" toast is shown. An empty list requests nothing; both
            // end the pull-up at once.
            if (timestamped.longValue() == dataBeanList.get(dataBeanList.size() - 1).getCreateTim()) {
                getMessage(true);
            } else {
                ToastUtil.showToast(getContext(), getResources().getString(R.string.no_more_messages));
                finishRefresh();
            }
        } else {
            finishRefresh();
        }
    }

    /**
     * Setting the cursor back to 0 before getMessage(false) makes pull-down fetch the first page
     * and replace everything shown.
     */
    private void refresh(PullToRefreshBase<ListView> refreshView) {
        timestamped = 0l;
        getMessage(false);
    }
}
