/*
 * Shows one page of the user's orders in a pull-to-refresh list, filtered by a type taken from the
 * fragment arguments. onResume, a swipe refresh, a retry tap and a confirmed finish all call
 * initOrderList. It requests cursor "0" with size 10 and, on success, hands the rows to
 * initAdapter, which builds the adapter and its listeners the first time and replaces its data
 * afterwards. When the list scrolls to its end, loadMoreOrderList pages on, using the last row's
 * creation time as the cursor. mListGeneration is shared by these paths so that a page answer
 * arriving after a first-page replacement is discarded.
 */
package com.eltalin.o2o.fragment.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.adapter.order.EgglaOrderListCurrentAdapter;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopEvaluateUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

public class EgglaOrderListOneFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View mView;
    private SwipeRefreshLayout contentView;
    private RecyclerView egglaFragmentOrderlistcurrentRv;
    private EgglaOrderListCurrentAdapter mMergeOrderListAdapter;
    private MultipleStatusView multipleStatusView;
    /**
     * Page size is sent as a string on every request, for the first page and later pages alike.
     */
    private String size = "10";
    /**
     * Counts first-page replacements, so a later page requested for an older list is dropped.
     */
    private int mListGeneration;
    /**
     * Defaults to "0" and is overwritten from the arguments; Bundle.getInt returns 0 for a missing
     * key, so a bundle without TYPE also yields "0".
     */
    private String mType = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.eggla_fragment_orderlistcurrent, container, false);
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //type = 0 订单列表 type = 8 待配送 type = 16 待成团
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reading the arguments here is early enough because onResume, which sends the first
            // request, runs after onViewCreated; for example, TYPE 8 gives mType "8".
            mType = bundle.getInt(ExtVal.TYPE) + "";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page is reloaded on every resume, so returning from a details, payment or
        // review screen shows fresh rows, at the cost of one request each time.
        initOrderList();
    }

    private void initView() {
        egglaFragmentOrderlistcurrentRv = mView.findViewById(R.id.content_view);
        contentView = mView.findViewById(R.id.eggla_fragment_orderlistcurrent_srf);
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        contentView.setOnRefreshListener(this);
        // Loading stays visible until the first response chooses content, empty or error.
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initOrderList();
            }
        });
    }



    private void initOrderList() {
        // Cursor "0" asks for the first page. On status 1, initAdapter either creates the adapter
        // or replaces its data and invalidates pending page loads.
        ApiOrderActions.getOrderList("0", size, mType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla订单", responseInfo.result);
                // Called in both callbacks so the swipe spinner stops whether or not the request
                // succeeded.
                stopRefresh();
                OrderListBean o = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                if (1 == o.getStatus() && o.getData() != null) {
                    initAdapter(o.getData());
                    // Status 1 with an empty list still reaches initAdapter, so a refresh that
                    // returns nothing clears the earlier rows before the empty view is shown.
                    if (o.getData().size() > 0) {
                        multipleStatusView.showContent();
                    } else
                        multipleStatusView.showEmpty();
                } else {
                    ToastUtils.showShort(o.getError());
                    // The error page appears only while no adapter exists; once a list has been
                    // built, a failed refresh keeps the old rows on screen and only shows a toast.
                    if (mMergeOrderListAdapter == null)
                        multipleStatusView.showError();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopRefresh();
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                if (mMergeOrderListAdapter == null)
                    multipleStatusView.showError();
            }
        });
    }

    private void stopRefresh() {
        // Only a swipe-started load has a spinner to stop; loads started by onResume or retry pass
        // through unchanged.
        if (contentView.isRefreshing())
            contentView.setRefreshing(false);
    }

    private void loadMoreOrderList() {
        // Runs only from the adapter's load-more listener, so the adapter exists here. The cursor
        // is the last row's createTime; for example, a last row created at 1700 sends "1700" with
        // size "10".
        List<OrderListBean.DataBean> mData = mMergeOrderListAdapter.getData();
        // Captures the generation when the request starts. If a refresh replaces the list in the
        // meantime (for example, captured 2 while mListGeneration is now 3), both callbacks below
        // return without touching the adapter.
        final int generation = mListGeneration;
        ApiOrderActions.getOrderList(mData.get(mData.size() - 1).getCreateTime() + "", size, mType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (generation != mListGeneration)
                    return;
                OrderListBean o = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                if (1 == o.getStatus() && o.getData() != null) {
                    if (o.getData().size() > 0) {
                        // New rows are appended after the existing ones, and loadMoreComplete lets
                        // the adapter request another page when the end is reached again.
                        mMergeOrderListAdapter.addData(o.getData());
                        mMergeOrderListAdapter.notifyDataSetChanged();
                        mMergeOrderListAdapter.loadMoreComplete();
                    } else {
                        // Both an empty page and a non-1 status end paging for this list, so no
                        // further load-more request follows.
                        mMergeOrderListAdapter.loadMoreEnd();
                    }
                } else {
                    mMergeOrderListAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (generation != mListGeneration)
                    return;
                // Marks the load as failed instead of appending anything; the rows already shown
                // stay in place.
                mMergeOrderListAdapter.loadMoreFail();
            }
        });
    }

    private void initAdapter(List<OrderListBean.DataBean> lists) {
        // The first successful load builds the adapter, its listeners and the layout manager once;
        // later loads take the else branch, so listeners are never registered twice.
        if (mMergeOrderListAdapter == null) {
            mMergeOrderListAdapter = new EgglaOrderListCurrentAdapter(lists);
            mMergeOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreOrderList();
                }
            }, egglaFragmentOrderlistcurrentRv);
            mMergeOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                    // The row is looked up by position in the adapter's current data, so taps made
                    // after a refresh see the new rows.
                    OrderListBean.DataBean dataBean = mMergeOrderListAdapter.getData().get(position);
                    int id = view.getId();
                    switch (id) {
                        case R.id.eggla_item_orderlist_mv_mask: //取货码
                            // Routes the same way as a row tap. isZiQu 1 opens the ZT details
                            // screen; otherwise order status 3, 4, 41 or 9, or order type 9, opens
                            // the no-map screen, and anything else opens the map screen. For
                            // example, isZiQu 0, status 2 and type 1 opens the map screen.
                            if (dataBean.getIsZiQu().intValue() == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNum", dataBean.getOrderNo());
                                EgglaStartActivityUtil.gotoZTDetailsActivity(getContext(), bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNum", dataBean.getOrderNo());
                                if (dataBean.getOrderStatus().intValue() == 3 || dataBean.getOrderStatus().intValue() == 4 ||
                                        dataBean.getOrderStatus().intValue() == 41 || dataBean.getOrderStatus().intValue() == 9 ||
                                        dataBean.getOrderType().intValue() == 9) { //配送完成 或者 自提完成
                                    EgglaStartActivityUtil.gotoPSNoMapDetailsActivity(getContext(), bundle);
                                } else {
                                    EgglaStartActivityUtil.gotoPSWithMapDetailsActivity(getContext(), bundle);
                                }
                            }
                            break;
                        case R.id.tv_payment: //支付
                            // The boxed status is unboxed for the switch; any status other than 1,
                            // 9, 19 or 29 makes this button do nothing.
                            switch (dataBean.getOrderStatus()) {
                                case 1:
                                    // Order number, total price and creation time become strings
                                    // by concatenation, and the fourth argument is passed as null.
                                    JumpUtil.gotoPay(getContext(), dataBean.getOrderNo() + "", dataBean.getTotalPrice() + "", null, dataBean.getCreateTime() + "");
                                    break;
                                case 9:
                                    // The review screen is skipped only when the running package
                                    // name equals this one value; every other package opens it.
                                    if(!getContext().getPackageName().equals("com.eltalin.xiyandaojia")){
                                        ShopEvaluateUtils.gotoEvaluate(getContext(), dataBean.getOrderNo() + "");
                                    }
                                    break;
                                case 19:
                                case 29:
                                    // With no order number, this returns from the whole click
                                    // handler, so no finish request is sent.
                                    if (TextUtils.isEmpty(dataBean.getOrderNo()))
                                        return;
                                    ApiOrderActions.finishOrder(dataBean.getOrderNo(), new RequestCallBack<String>() {
                                        @Override
                                        public void onSuccess(ResponseInfo<String> resListener) {
                                            CommonRequestResultBean crb = new Gson().fromJson(resListener.result, CommonRequestResultBean.class);
                                            if (1 == crb.getStatus()) {
                                                ToastUtils.showShort(R.string.Confirm_success);
                                                // After a confirmed finish, the first page is
                                                // reloaded. That replaces the list and bumps
                                                // mListGeneration, so any page load still in flight
                                                // is dropped.
                                                initOrderList();
                                            } else
                                                ToastUtils.showShort(crb.getError());
                                        }

                                        @Override
                                        public void onFailure(HttpException error, String msg) {
                                            ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                                        }
                                    });
                                    break;
                            }
                            break;
                        case R.id.tv_contact_name: //联系配送员
                            if (TextUtils.isEmpty(dataBean.getPostManUsername())) { //目前还未分配配送员
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still places the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBean.getShopPhone()));
                                startActivity(intent);
                            } else {
                                String phone = "";
                                // A stored postman phone wins; otherwise the username is used only
                                // if it looks like a mobile number. If neither applies, phone
                                // stays empty and the tap does nothing.
                                if(ValidateUtil.isNotNull(dataBean.getPostmanPhone())){
                                    phone = dataBean.getPostmanPhone();
                                }else if(RegexUtils.isMobileSimple(dataBean.getPostManUsername())){
                                    phone = dataBean.getPostManUsername();
                                }
                                if(ValidateUtil.isNotNull(phone)){
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                    startActivity(intent);
                                }
                            }
                            break;
                    }
                }
            });
            mMergeOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Row taps open the same details screens as the pickup-code button above,
                    // chosen by the same isZiQu, status and type checks.
                    OrderListBean.DataBean dataBean = mMergeOrderListAdapter.getData().get(position);
                    if (dataBean.getIsZiQu().intValue() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNum", dataBean.getOrderNo());
                        EgglaStartActivityUtil.gotoZTDetailsActivity(getContext(), bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNum", dataBean.getOrderNo());
                        if (dataBean.getOrderStatus().intValue() == 3 || dataBean.getOrderStatus().intValue() == 4 ||
                                dataBean.getOrderStatus().intValue() == 41 || dataBean.getOrderStatus().intValue() == 9 ||
                                dataBean.getOrderType().intValue() == 9) { //配送完成 或者 自提完成
                            EgglaStartActivityUtil.gotoPSNoMapDetailsActivity(getContext(), bundle);
                        } else {
                            EgglaStartActivityUtil.gotoPSWithMapDetailsActivity(getContext(), bundle);
                        }
                    }
                }
            });
            // The layout manager and adapter are attached only when the adapter is first created;
            // later loads reuse both.
            egglaFragmentOrderlistcurrentRv.setLayoutManager(new LinearLayoutManager(getContext()));
            egglaFragmentOrderlistcurrentRv.setAdapter(mMergeOrderListAdapter);
        } else {
            // Incremented before the data swap, so a load-more response started against the old
            // rows fails its generation check.
            mListGeneration++;
            // All rows are replaced, so an empty list here clears the screen.
            mMergeOrderListAdapter.setNewData(lists);
            mMergeOrderListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onRefresh() {
        // A swipe reloads only the first page; stopRefresh in its callbacks clears the spinner.
        initOrderList();
    }


    public class ExtVal {
        /**
         * The int stored under this key in the arguments becomes mType as a string.
         */
        public static final String TYPE = "type";
        public static final int TO_BE_PAID = 2;         // 待支付
        public static final int WAITING_FOR_DELIVBRY = 8;//待配送
        public static final int WAITING_FOR_POST = 16;  //待成团
    }
}
