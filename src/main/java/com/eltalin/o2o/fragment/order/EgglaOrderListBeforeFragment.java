/*
 * Shows the signed-in user's order list, fetched page by page from getFinshOrderList, and handles
 * the actions offered on each order row. initOrderList always requests page 1 and replaces the
 * rows, while loadMoreOrderList appends the next page and uses the last row's createTime as a
 * cursor; both share mPage and the isZq filter. A reload is triggered by view creation, every
 * resume, pull-to-refresh, the retry button, changeZQRefresh, and a status-1 reply to the finish,
 * delete or refund-apply requests. Reorder fetches the shop's activities, caches the rules that
 * are running now through SysDBUtils, then turns the order's goods into cart items for
 * JumpUtil.recurOrder. MultipleStatusView switches between the loading, content, empty, error and
 * not-logged-in states.
 */
package com.eltalin.o2o.fragment.order;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.common.view.RefundPop;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.RefundActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.activity.group.GroupOrderActivity;
import com.eltalin.o2o.adapter.UbuyOrderListAdapter;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.o2o.utils.ShopEvaluateUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so that a pull-down on the SwipeRefreshLayout calls onRefresh,
 * which reloads page 1.
 */
public class EgglaOrderListBeforeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root view inflated in onCreateView; initView finds every child through it, so it must be set
     * before initView runs.
     */
    private android.view.View mView;

    /**
     * Pull-to-refresh container; stopRefresh hides its spinner once a page-1 request ends.
     */
    private SwipeRefreshLayout contentView;
    private RecyclerView egglaFragmentOrderlistbeforeRv;
    /**
     * Created on the first successful page-1 load and kept afterwards. While it is null no list
     * has been shown yet, which is why the failure paths show the error page only in that case.
     */
    private BaseQuickAdapter<OrderListBean.DataBean,BaseViewHolder> mMergeOrderListAdapter;
    private MultipleStatusView multipleStatusView;
    /**
     * Sent as the third argument of every list request, converted to a string. It starts at 2 and
     * only changeZQRefresh replaces it.
     */
    private  int isZq = 2;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        mView = inflater.inflate(R.layout.eggla_fragment_orderlistbefore, container, false);
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load, made once the view hierarchy exists.
        initOrderList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads page 1, so changes made on other screens such as
        // payment or refund show up in the list.
        initOrderList();
    }

    private void initView() {
        // The RecyclerView id comes from the com.eltalin.signin.R class, not this module's R, so
        // the layout must contain a view with that id.
        egglaFragmentOrderlistbeforeRv = (RecyclerView) mView.findViewById(com.eltalin.signin.R.id.content_view);
        contentView = (SwipeRefreshLayout) mView.findViewById(R.id.eggla_fragment_orderlistbefore_srf);
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        contentView.setOnRefreshListener(this);

        // The loading state stays visible until the first response switches it to content, empty,
        // error or no-login.
        multipleStatusView.showLoading();
        // Retry shows loading again and repeats the page-1 request.
        multipleStatusView.setOnRetryClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                multipleStatusView.showLoading();
                initOrderList();
            }
        });
        // The login button is reachable from the no-login state, which initOrderList shows when
        // there is no access token.
        multipleStatusView.setOnLoginClickListener(new MultipleStatusView.OnLoginClickListener() {
            @Override
            public void onClickLogin() {
                LoginUtils.gotoLogin(getActivity());
            }
        });
    }
    /**
     * Switches the filter and reloads page 1. Because initOrderList replaces the rows through
     * setNewData, pages appended under the old filter are dropped.
     */
    public void changeZQRefresh(int isZq){
        this.isZq = isZq;
        initOrderList();
    }

    /**
     * Number of the last page requested. initOrderList resets it to 1, and loadMoreOrderList
     * increments it before each request, so after the first load successive scrolls send "2", then
     * "3".
     */
    private int mPage = 1;
    // 获取已完成的订单列表
    private void initOrderList() {
        // Without an access token no request is sent and the no-login state is shown.
        if (ValidateUtil.isNotNull( SharePreferenceMethodUtils.getAccessToken())){
            mPage = 1;
            // Page 1 always sends "0" as the cursor; only load-more sends a real createTime.
            String lastTime = "0";
            // Arguments, all strings: page size "10", page number, the isZq filter and the cursor.
            ApiOrderActions.getFinshOrderList("10",""+mPage,isZq+""
                    ,lastTime,new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The spinner is stopped first, so it ends whatever the reply holds.
                            stopRefresh();
                            OrderListBean mergeOrderListBean = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                           // Success needs status 1 and a non-null list. The adapter gets the rows
                           // before the content or empty state is chosen, so an empty reply also
                           // clears old rows.
                           if (1 == mergeOrderListBean.getStatus()
                                    && mergeOrderListBean.getData()!=null){
                                initAdapter(mergeOrderListBean.getData());
                               if (mergeOrderListBean.getData().size()>0){
                                   multipleStatusView.showContent();
                               }else {
                                   multipleStatusView.showEmpty();
                               }
                            }else {
                                // A server-side failure shows its error text. Rows already on
                                // screen stay visible, and the error page replaces them only when
                                // no adapter exists yet.
                                ToastUtil.showToast(getActivity(), mergeOrderListBean.getError());
                                if (mMergeOrderListAdapter == null) multipleStatusView.showError();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopRefresh();
                            // A network failure follows the same rule: the error page appears only
                            // if nothing was ever shown.
                            if (mMergeOrderListAdapter == null) multipleStatusView.showError();
                        }

                    });
        }else {
            // Stopping the spinner here covers a pull-to-refresh made after the token was lost.
            multipleStatusView.showNoLogin();
            stopRefresh();
        }

    }

    /**
     * Called by the adapter's load-more listener when the list nears its end. It does nothing
     * unless the adapter exists and holds rows.
     */
    private void loadMoreOrderList() {
        if (mMergeOrderListAdapter!=null && ValidateUtil.isAbsList(mMergeOrderListAdapter.getData())){
            mPage++;
            // The cursor is the createTime of the last row on screen. If that value is 12345,
            // lastTime becomes "12345"; a null row or a null createTime keeps "0".
            OrderListBean.DataBean dataBean = mMergeOrderListAdapter.getData().get(mMergeOrderListAdapter.getData().size() - 1);
            String lastTime ="0";
            if (dataBean!=null && dataBean.getCreateTime()!=null)
                lastTime = ""+dataBean.getCreateTime();
            ApiOrderActions.getFinshOrderList("10",""+mPage,isZq+""
                    ,lastTime,new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Logs the page number, the filter and the raw reply body.
                            LogUtils.eTag("加载更多",mPage+"",isZq+"",responseInfo.result);
                            OrderListBean mergeOrderListBean = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                            if (1 == mergeOrderListBean.getStatus()
                                    && mergeOrderListBean.getData()!=null){
                                // A non-empty page is appended, and loadMoreComplete lets the next
                                // load-more fire. An empty page, a non-1 status or a network
                                // failure call loadMoreEnd instead, which ends paging for the
                                // current list.
                                if (mergeOrderListBean.getData().size()>0){
                                    mMergeOrderListAdapter.addData(mergeOrderListBean.getData());
                                    mMergeOrderListAdapter.notifyDataSetChanged();
                                    mMergeOrderListAdapter.loadMoreComplete();
                                }else {
                                    mMergeOrderListAdapter.loadMoreEnd();
                                }
                            }else {
                                mMergeOrderListAdapter.loadMoreEnd();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            mMergeOrderListAdapter.loadMoreEnd();
                        }
                    });
        }


    }

    /**
     * The first call builds the adapter, attaches every listener and binds it to the RecyclerView.
     * Later calls only swap the data, so listeners are attached once.
     */
    private void initAdapter(List<OrderListBean.DataBean> orderBeans) {
        if (mMergeOrderListAdapter==null){
            mMergeOrderListAdapter= new UbuyOrderListAdapter(orderBeans);
            // Custom footer shown while a load-more request runs and when paging ends.
            mMergeOrderListAdapter.setLoadMoreView(new MLoadMoreView());
            // Bound to the RecyclerView so the adapter can detect scrolling near the end and call
            // loadMoreOrderList.
            mMergeOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreOrderList();
                }
            }, egglaFragmentOrderlistbeforeRv);
            // Handles taps on buttons inside a row. The position indexes the adapter's current
            // data, and the clicked view's id selects the action.
            mMergeOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, android.view.View view, final int position) {
                    final OrderListBean.DataBean mergeOrderBean = mMergeOrderListAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.tv_contact_name:
                            // ACTION_DIAL opens the dialer with the shop's number filled in and
                            // does not place the call, so no call permission is needed.
                            Intent intentServer = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + mergeOrderBean.getShopPhone()));
                            startActivity(intentServer);
                            break;
                        // What the payment button does depends on the row's orderStatus; any
                        // status not listed does nothing.
                        case R.id.tv_payment:
                            switch (mergeOrderBean.getOrderStatus()){
                                case 1://去支付
                                    String orderType = "";
                                    // Order type 16 passes "group" to the payment screen, and any
                                    // other or null type passes an empty string. The order number,
                                    // total price and creation time are passed as strings.
                                    if (mergeOrderBean.getOrderType() != null && 16 == mergeOrderBean.getOrderType()) orderType = "group";
                                    JumpUtil.gotoPay(getContext(), mergeOrderBean.getOrderNo() + "",
                                            mergeOrderBean.getTotalPrice() + "", null, orderType, mergeOrderBean.getCreateTime() + "", null);
                                    break;
                                case 9://去评价
                                    // Evaluation is skipped when the app's package name equals one
                                    // specific value.
                                    if (!getContext().getPackageName().equals("com.eltalin.xiyandaojia")){
                                        ShopEvaluateUtils.gotoEvaluate(getContext(), mergeOrderBean.getOrderNo()+"");
                                    }

                                    break;
                                // Statuses 19 and 29 both confirm completion through finishOrder.
                                // An empty order number returns before any request is sent.
                                case 19:
                                case 29:
                                    if (TextUtils.isEmpty(mergeOrderBean.getOrderNo())) return;
                                    ApiOrderActions.finishOrder(mergeOrderBean.getOrderNo(), new RequestCallBack<String>() {
                                        @Override
                                        public void onSuccess(ResponseInfo<String> responseInfo) {
                                            CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                                            if (1 == commonRequestResultBean.getStatus()) {
                                                ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Confirm_success);
                                                // Reloading page 1 after a confirmed finish lets the
                                                // row show its new status.
                                                initOrderList();
                                            } else {
                                                ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                                            }
                                        }

                                        @Override
                                        public void onFailure(HttpException e, String s) {
                                            NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);

                                        }
                                    });

                                    break;
                                // Status 51 sends the same finish request, but only under the
                                // check below.
                                case 51:
                                    // 仅自取订单（isZiQu == 3）可确认完成
                                    if (mergeOrderBean.getIsZiQu()!=null && mergeOrderBean.getIsZiQu()-3==0 &&
                                            ValidateUtil.isNotNull(mergeOrderBean.getOrderNo())){
                                        ApiOrderActions.finishOrder(mergeOrderBean.getOrderNo(), new RequestCallBack<String>() {
                                            @Override
                                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                                                if (1 == commonRequestResultBean.getStatus()) {
                                                    ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Confirm_success);
                                                    initOrderList();
                                                } else {
                                                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                                                }
                                            }

                                            @Override
                                            public void onFailure(HttpException e, String s) {
                                                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
                                            }
                                        });
                                    }
                                    break;
                                default:break;
                            }

                            break;

                        case R.id.tv_order_detail:
                            goToOrderDetail( mMergeOrderListAdapter.getData().get(position));
                            break;
                        case R.id.tv_del:
                            // Deletion first asks for confirmation in a full-screen popup, and
                            // only the confirm button sends the request.
                            showClassPopWindow(view, mergeOrderBean.getOrderNo());
                            break;
                        case R.id.tv_refund:
                            // An order number that contains "P" always opens the whole-order
                            // refund-reason popup and skips the partial-refund screen.
                            if (ValidateUtil.isNotNull(mergeOrderBean.getOrderNo()) && mergeOrderBean.getOrderNo().contains("P")) {
                                showClassPopupWindow(mergeOrderBean.getOrderNo());
                                return;
                            }
                            // When the stored partial-refund setting is "1" and the order has
                            // goods, RefundActivity gets the goods list and the order number. The
                            // cast to Serializable means the list's runtime class must implement
                            // it, or a ClassCastException is thrown. In every other case the
                            // whole-order reason popup is used.
                            if (SharePreferenceMethodUtils.getHasPartialRefund().equals("1")
                                    && mergeOrderBean.getGoods() != null && mergeOrderBean.getGoods().size() > 0) {
                                Intent intent = new Intent(getActivity(), RefundActivity.class);
                                intent.putExtra("goods", (Serializable) mergeOrderBean.getGoods());
                                intent.putExtra("orderNo", mergeOrderBean.getOrderNo());
                                startActivity(intent);
                            }else {
                                showClassPopupWindow(mergeOrderBean.getOrderNo());
                            }

                            break;
                        case R.id.tv_recyr_order:
                            // 再来一单
                            if (mergeOrderBean.getOrderType() != null && 16== mergeOrderBean.getOrderType() && ValidateUtil.isAbsList(mergeOrderBean.getGoods())
                                    && mergeOrderBean.getGoods().get(0)!=null
                                    && mergeOrderBean.getGoods().get(0).getGoodsId()!=null ){
                                JumpUtil.groupRecurOrder(getContext(),mergeOrderBean.getShopId()+"",
                                        mergeOrderBean.getGoods().get(0).getGoodsId()+"",mergeOrderBean.getShopName());
                            }else {
                                // shopId is turned into a string and parsed, so its string form
                                // must be numeric, or Long.parseLong throws NumberFormatException.
                                setHuoDong(Long.parseLong(mergeOrderBean.getShopId()+""), position);
                            }

                            break;
                    }
                }
            });

            // A tap on the whole row uses the same routing as goToOrderDetail: type 16 opens
            // GroupOrderActivity, and any other type goes to the order-detail screen.
            mMergeOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                    final OrderListBean.DataBean mergeOrderBean = mMergeOrderListAdapter.getData().get(position);
                    if (mergeOrderBean.getOrderType() !=null && mergeOrderBean.getOrderType() - 16 == 0) {
                        Intent intent = new Intent(getContext(), GroupOrderActivity.class);
                        intent.putExtra("orderNo",mergeOrderBean.getOrderNo());
                        startActivity(intent);
                    } else {
                        OrderUtils.gotoOrderListDetail(getActivity(),mergeOrderBean.getOrderNo(), mergeOrderBean.getOrderStatus(), false);
                    }
                }
            });
            // Layout manager and adapter are set only here, when the adapter is first created.
            egglaFragmentOrderlistbeforeRv.setLayoutManager(new LinearLayoutManager(getContext()));
            egglaFragmentOrderlistbeforeRv.setAdapter(mMergeOrderListAdapter);
        }else {
            // setNewData replaces all rows, including any pages appended by load-more.
            mMergeOrderListAdapter.setNewData(orderBeans);
            mMergeOrderListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * A null row returns without doing anything. Order type 16 opens GroupOrderActivity with the
     * order number; other types pass the number and status to OrderUtils with the flag set to
     * false.
     */
    private void goToOrderDetail(OrderListBean.DataBean mergeOrderBean) {
        if(mergeOrderBean==null)
            return;
        if (mergeOrderBean.getOrderType() != null && mergeOrderBean.getOrderType() - 16 == 0) {
            Intent intent = new Intent(getContext(), GroupOrderActivity.class);
            intent.putExtra("orderNo",mergeOrderBean.getOrderNo());
            startActivity(intent);
        } else {
            OrderUtils.gotoOrderListDetail(getActivity(),mergeOrderBean.getOrderNo(), mergeOrderBean.getOrderStatus(),false);
        }

    }


    /**
     * 弹出窗口提示是否删除订单
     */
    private void showClassPopWindow(final android.view.View view1, final String orderNo) {
        // Inflated without a parent because the PopupWindow hosts it.
        final android.view.View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_out, null);
        // -1 for width and height is MATCH_PARENT, so the popup covers the screen; the final true
        // makes it focusable.
        final PopupWindow sortPopupWindow = new PopupWindow(view, -1, -1, true);
        sortPopupWindow.setTouchable(true);
        // This background is replaced below by the black_50 color drawable, so only that later one
        // takes effect.
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // A tap anywhere on the full-screen root closes the popup without deleting.
        view.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                sortPopupWindow.dismiss();
            }
        });
        // Returning false lets every touch reach the popup's views as usual.
        sortPopupWindow.setTouchInterceptor(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        TextView sureView =  view.findViewById(R.id.tv_sure);
        TextView cancelView =  view.findViewById(R.id.tv_cancel);
        // Confirm closes the popup first, then sends the delete request for the captured order
        // number.
        sureView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                sortPopupWindow.dismiss();
                delOrder(orderNo);
            }
        });
        cancelView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                sortPopupWindow.dismiss();
            }
        });
        // Shown centered in the window that holds the clicked button.
        sortPopupWindow
                .showAtLocation(view1, Gravity.CENTER, 0, 0);
    }

    //  私有的网络请求
    private void delOrder(String orderId) {
        // A status-1 reply reloads page 1 so the deleted order disappears; any other status shows
        // the server's error text.
        ApiOrderActions.deleteOrder(orderId,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean  bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus())
                    initOrderList();
                else
                    ToastUtil.showToast(getActivity(), bean.getError());
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);

            }
        });
    }

    //  私有的网络请求
    private void setHuoDong(final Long shopId, final int postion) {
        // Fetches the shop's activities and turns each rule of every activity running now into one
        // GameRuleBean. It then replaces the shop's cached rows and calls recurOrder. A non-1
        // status stops before recurOrder.
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("店铺活动  " + responseInfo.result.toString());
                ShopGameBeanV2 shopstagebean = new Gson().fromJson(responseInfo.result, ShopGameBeanV2.class);
                if (1 == shopstagebean.getStatus()) {
                    List<GameRuleBean> tempList = new ArrayList<GameRuleBean>();
                    for (int i = 0; i < shopstagebean.getData().size(); i++) {
                        if (shopstagebean.getData().get(i) != null){
                            // The clock is read for each activity, and the window is inclusive at
                            // both ends: with start 100 and end 200, a time of 150 or 200
                            // qualifies and 201 does not.
                            final Long now = System.currentTimeMillis();
                            if (shopstagebean.getData().get(i).getStartTime() <= now && shopstagebean.getData().get(i).getEndTime() >= now) {
                                // The loop condition re-checks for a null rule list, so a null
                                // list adds no rows. Each non-null rule becomes one row, so two
                                // running activities with 3 and 1 rules give 4 rows.
                                for (int j = 0; shopstagebean.getData().get(i).getRuleList() != null && j < shopstagebean.getData().get(i).getRuleList().size(); j++) {
                                    if (shopstagebean.getData().get(i).getRuleList().get(j) != null) {
                                        GameRuleBean mTempBean = new GameRuleBean();
                                        mTempBean.sethId(shopstagebean.getData().get(i).getId());
                                        mTempBean.setBossType(shopstagebean.getData().get(i).getBossType());
                                        mTempBean.setGameType(shopstagebean.getData().get(i).getGameType());
                                        mTempBean.setStartTime(shopstagebean.getData().get(i).getStartTime());
                                        mTempBean.setEndTime(shopstagebean.getData().get(i).getEndTime());
                                        mTempBean.setCanEnjoyTimes(shopstagebean.getData().get(i).getCanEnjoyTimes());
                                        mTempBean.setHname(shopstagebean.getData().get(i).getName());
                                        mTempBean.setHdescs(shopstagebean.getData().get(i).getDescs());
                                        mTempBean.setHnote(shopstagebean.getData().get(i).getNote());
                                        // shopId is the id passed in, the same one used below to
                                        // clear and save the cache.
                                        mTempBean.setShopId(shopId);

                                        if (shopstagebean.getData().get(i).getRuleList() != null && shopstagebean.getData().get(i).getRuleList().get(j) != null) {
                                            mTempBean.setgId(shopstagebean.getData().get(i).getRuleList().get(j).getId());
                                            mTempBean.setGname(shopstagebean.getData().get(i).getRuleList().get(j).getName());
                                            mTempBean.setRang(shopstagebean.getData().get(i).getRuleList().get(j).getRang());
                                            mTempBean.setAward(shopstagebean.getData().get(i).getRuleList().get(j).getAward());
                                            mTempBean.setGoodsId(shopstagebean.getData().get(i).getRuleList().get(j).getGoodsId());
                                            // Goods details are copied only when the rule has
                                            // goods info with a non-null name; otherwise those
                                            // fields keep the bean's defaults.
                                            if (shopstagebean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null && shopstagebean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                                mTempBean.setsId(shopstagebean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                mTempBean.setSname(shopstagebean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                mTempBean.setSdescs(shopstagebean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                mTempBean.setPrice(shopstagebean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                mTempBean.setOriginalPrice(shopstagebean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                mTempBean.setImageUrl(shopstagebean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        tempList.add(mTempBean);
                                    }
                                }
                            }
                        }
                    }
                    // The shop's cached rows are cleared in both branches, and new rows are saved
                    // only if any exist, so a shop with no running activity ends with none cached.
                    if (tempList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(tempList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }

                    recurOrder(postion);

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the reorder still goes ahead with the cache unchanged, and
                // a network-error message is shown.
                recurOrder(postion);
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    /**
     * Builds one cart item for each goods entry of the row at postion. It runs after an
     * asynchronous request, so it reads whatever row holds that index when the reply arrives.
     */
    private void recurOrder(int postion) {
        List<ShopCarBean> shopcars = new ArrayList<>();
        List<OrderListBean.DataBean> mData = mMergeOrderListAdapter.getData();
        for (int j = 0; j < mData.get(postion).getGoods().size(); j++) {
            ShopCarBean shopcarbean = new ShopCarBean();
            shopcarbean.setUsername(mData.get(postion).getUsername());
            shopcarbean.setShopId(Long.parseLong(""+mData.get(postion).getShopId()));
            shopcarbean.setShopName(mData.get(postion).getShopName());
            // Each item is given type 1.
            shopcarbean.setType(1);
            shopcarbean.setGoodsId(mData.get(postion).getGoods().get(j).getGoodsId());
            shopcarbean.setImageUrl(mData.get(postion).getGoods().get(j).getImageUrl());
            shopcarbean.setGoodsName(mData.get(postion).getGoods().get(j).getName());
            shopcarbean.setPrice(mData.get(postion).getGoods().get(j).getGoodsPrice());
            shopcarbean.setNumber(mData.get(postion).getGoods().get(j).getTotalCount());
            // isZiQu equal to 1 sets isPeisong 0 and isDaodian 1. Any other value, including null,
            // sets the opposite pair.
            if (mData.get(postion).getIsZiQu() != null && mData.get(postion).getIsZiQu() == 1) {
                shopcarbean.setIsPeisong(0);
                shopcarbean.setIsDaodian(1);
            } else {
                shopcarbean.setIsPeisong(1);
                shopcarbean.setIsDaodian(0);
            }
            // Delivery price is stored as a string; a null value becomes "null".
            shopcarbean.setYunfei(mData.get(postion).getDeliveryPrice() + "");

            shopcarbean.setLat(mData.get(postion).getLat());
            shopcarbean.setLng(mData.get(postion).getLng());
            // The goods entry's packet price is written to both packetPrice and goodsPacketPrice.
            shopcarbean.setPacketPrice(mData.get(postion).getGoods().get(j).getPacketPrice());
            shopcarbean.setGoodsPacketPrice(mData.get(postion).getGoods().get(j).getPacketPrice());
            shopcarbean.setIsAppointment(mData.get(postion).getIsAppointment());
            shopcarbean.setAppointAfterDate(mData.get(postion).getAppointAfterDate());
            shopcarbean.setAppointAfterTime(mData.get(postion).getAppointAfterTime());
            // 添加免配送信息
            shopcarbean.setFreeYunFei(mData.get(postion).getFreeYunFei());
            shopcarbean.setFixedCost(mData.get(postion).getFixedCost());
            shopcarbean.setWithinDistance(mData.get(postion).getWithinDistance());
            shopcarbean.setOneKmCost(mData.get(postion).getOneKmCost());
            shopcars.add(shopcarbean);

        }
        // An order with no goods gives an empty cart, so a prompt to choose merchandise is shown
        // instead of opening the reorder screen.
        if (shopcars.size() > 0) {
            JumpUtil.recurOrder(getContext(),mData.get(postion),shopcars);
        } else {
            ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Please_choose_merchandise);
        }

    }

    /**
     * 显示退款原因弹窗
     */
    private void showClassPopupWindow(final String orderNo) {
        // The confirm listener is set after show; it receives the reason text entered in the
        // popup.
        RefundPop refundPop = new RefundPop(getContext());
        refundPop.show();
        refundPop.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
            @Override
            public void onClick(String reson) {
                tuiKuanOrder(orderNo,reson);
            }
        });
    }

    private void tuiKuanOrder(String orderId,String remark) {
        // Sends the order number with the chosen reason as its remark. A status-1 reply reloads
        // page 1, and any other status shows the server's error text.
        ApiOrderActions.orderCancelApply(orderId,remark, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    initOrderList();

                } else {
                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

	/**
	 * The spinner is changed only while it is running.
	 */
	private void stopRefresh(){
        if(contentView.isRefreshing())contentView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        initOrderList();
    }
}
