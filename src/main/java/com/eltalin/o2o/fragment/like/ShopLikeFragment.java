/*
 * Shows the user's liked shops as a paged pull-to-refresh list. Pages are fetched through
 * ApiMineActions and appended into one list that the adapter was given, and every change is
 * followed by notifyDataSetChanged. Pull-down and an EventBus event reset page to 1 and clear the
 * list first, while pull-up moves to the next page. Tapping a row submits an operation record and
 * then opens that shop's page.
 */
package com.eltalin.o2o.fragment.like;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.baidushenghuo.adapter.MineLikeListAdapter;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.MineLikeListBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShopLikeFragment extends BaseFragment {
    private View mView;
    private PullToRefreshListView lv_order;
    private MineLikeListAdapter mineLikeListAdapter;
    private String createTime = "0";
    /**
     * 1-based page number sent with each request; loadMore raises it before fetching and a failed
     * fetch lowers it again.
     */
    private int page = 1;
    private String size = "10";
    /**
     * This same list object is passed to the adapter in initView and is only cleared or appended
     * to in place, never reassigned.
     */
    private List<MineLikeListBean.DataBean> dataBeen = new ArrayList<>();

    private String userName = "";
    private String jsonInfo = "";
    private OPERATING_DATA operatingData = null;
    private OperatingSubmitUtils submitUtils = null;
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            createTime = "0";
            if (dataBeen != null && dataBeen.size() > 0) {
                dataBeen.clear();
            }
            getLikeList();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mine_like, container, false);
        // The guard keeps a second onCreateView on the same instance from registering twice;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run first: it creates lv_order and the adapter that initData and the fetch
        // callbacks use.
        initView();
        initData();
        getLikeList();
    }

    /**
     * Requests the current page and, on success, appends its rows to dataBeen without clearing it;
     * callers that start a fresh load clear the list beforehand.
     */
    private void getLikeList() {
        ApiMineActions.getUserShopLikeList("" + page, size, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("收藏列表", responseInfo.result);
                MineLikeListBean mineLikeListBean = new Gson().fromJson(responseInfo.result, MineLikeListBean.class);
                // Status 1 means success; any other status shows the server's error text and
                // leaves the list as it was. Both page branches append the same way, and a null or
                // empty data array adds nothing.
                if (1 == mineLikeListBean.getStatus()) {
                    if (page > 1) {
                        if (mineLikeListBean.getData() != null && mineLikeListBean.getData().size() > 0) {
                            dataBeen.addAll(mineLikeListBean.getData());
                        }
                    } else {
                        if (mineLikeListBean.getData() != null && mineLikeListBean.getData().size() > 0) {
                            dataBeen.addAll(mineLikeListBean.getData());
                        }
                    }
                } else {
                    ToastUtil.showToast(getContext(), mineLikeListBean.getError());
                }
                // Runs on success and on error status alike, so the list redraws (showing the
                // empty view when nothing is loaded) and the refresh header is closed either way.
                mineLikeListAdapter.notifyDataSetChanged();
                finishRefresh();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Undoes the increment from loadMore so the next pull-up asks for the same page
                // again: a failed page 3 leaves page at 2, and the next pull-up requests 3. Page 1
                // is never lowered.
                if (page > 1) {
                    page--;
                }
                finishRefresh();
                mineLikeListAdapter.notifyDataSetChanged();
                NetTripUtil.showFailureMessage(getContext(),
                        com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 收到 key 为 3 的事件时重新加载收藏列表
     *
     * @param event
     */
    public void onEventMainThread(CommonEvent event) {
        // The list is cleared and refetched from page 1.
        if (event.getKey() == CommonEventKey.SHOP_TO_MYLIKE) {
            page = 1;
            if (dataBeen != null && dataBeen.size() > 0) {
                dataBeen.clear();
            }
            getLikeList();
        }
    }

    public void initView() {
        lv_order = (PullToRefreshListView) mView.findViewById(R.id.lv_order);
        submitUtils = new OperatingSubmitUtils();

        // Inflated with no parent and set as the list's empty view, shown while the adapter has no
        // rows.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_collect_empty, null);
        lv_order.setEmptyView(emptyView);

        mineLikeListAdapter = new MineLikeListAdapter(getActivity(), getContext(), dataBeen);
        lv_order.setAdapter(mineLikeListAdapter);

        // BOTH enables pull-down, routed to refresh, and pull-up, routed to loadMore.
        lv_order.setMode(PullToRefreshBase.Mode.BOTH);
        lv_order.onRefreshComplete();
        lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                refresh(pullToRefreshBase);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadMore(pullToRefreshBase);
            }
        });
    }

    public void initData() {
        userName = SharePreferenceMethodUtils.getShareUserName();

        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as a non-data row, so the data index is position minus
                // one: a tap at position 3 opens dataBeen entry 2.
                if (position < 1) {
                    return;
                }
                final int pos = position - 1;
                // Any exception while building the record or navigating, such as a null shop info,
                // ends the tap without opening a page.
                try {
                    if (dataBeen.get(pos) == null) {
                        return;
                    }

                    // A new record is built per tap and submitted before navigating; the user name
                    // is set only when one is stored.
                    operatingData = new OPERATING_DATA();
                    if (ValidateUtil.isNotNull(userName))
                        operatingData.setUser(userName);

                    operatingData.setOper("et_si");
                    operatingData.setEst("other");
                    operatingData.setSid(dataBeen.get(pos).getShopId());
                    operatingData.setSne(dataBeen.get(pos).getShopInfo().getShopName());
                    jsonInfo = operatingData.jsonInfo();
                    submitUtils.submitData(jsonInfo);

                    MineLikeListBean.DataBean.ShopInfoBean shopInfo = dataBeen.get(pos).getShopInfo();
                    // Category 2 opens the group shop page; any other category, or a null one,
                    // opens the regular shop page with its cloud shop type and square id.
                    if (shopInfo != null && shopInfo.getShopCategory() != null
                            && shopInfo.getShopCategory().intValue() == 2) {
                        ShopUtils.goToGroupShop(getContext(), dataBeen.get(pos).getShopId());
                    } else
                        ShopUtils.gotoShop(getContext(), dataBeen.get(pos).getShopId() + "",
                                dataBeen.get(pos).getShopInfo().getCloudShopType(),
                                dataBeen.get(pos).getShopInfo().getSquareId());
                } catch (Exception e) {

                }
            }
        });
    }

    private void loadMore(PullToRefreshBase<ListView> pullToRefreshBase) {
        page++;
        getLikeList();
    }

    private void refresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Reset to page 1 and clear before fetching, since getLikeList only appends.
        page = 1;
        if (dataBeen != null && dataBeen.size() > 0) {
            dataBeen.clear();
        }
        getLikeList();
    }

    private void finishRefresh() {
        // The refresh header is closed 100 ms later, through a runnable posted to the list view.
        lv_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        }, 100);
    }
}
