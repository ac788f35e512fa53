/*
 * Loads one order's details from the server by its order number, fills a detail screen with them,
 * and picks the action buttons from the order status and the refund-application flag. initView
 * starts the request and runs again on swipe-to-refresh and after a refund application or
 * completion confirmation succeeds. Each successful response replaces the shared bean field, which
 * toPay and the postman click handlers read later. initData wires the cancel and refund buttons
 * once, while the main action button gets a new listener on each load because its action depends
 * on the status. orderNo must be set before onViewCreated, because every request uses it.
 */
package com.eltalin.baidushenghuo.activity.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.common.view.RefundPop;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.PaymentActivity;
import com.eltalin.baidushenghuo.activity.order.EvaluatePostManActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.CommonRequestResult;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.LikePostMainList;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import de.greenrobot.event.EventBus;

/**
 * Hosts the detail screen for one order, found by orderNo; the button row ll_btn is shown or
 * hidden again on every successful load.
 */
public class ErrandsOrderDetailsFragment extends BaseFragment {

    private static final String TAG = "ErrandsOrderDetailsFrag";
    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    protected View view;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_basics)
    TextView tvBasics;
    @BindView(R.id.tv_gratuity)
    TextView tvGratuity;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_order_push_time)
    TextView tvOrderPushTime;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;
    /**
     * Comes from ButterKnife.bind in onCreateView and is released in onDestroyView; once released,
     * the bound view fields must not be touched, which is why the fetch callbacks check isAdded
     * first.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_do)
    TextView tv_do;
    @BindView(R.id.ll_post_man)
    ConstraintLayout llPostMan;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    /**
     * The refresh spinner is turned off at the end of both fetch callbacks, so it stops whether
     * the request succeeds or fails.
     */
    @BindView(R.id.sr_manage)
    SwipeRefreshLayout srManage;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;

    @BindView(R.id.tv_order_type_2)
    TextView tvOrderType2;

    @BindView(R.id.tv_post_name)
    TextView tvPostName;
    @BindView(R.id.tv_post_pingjia)
    TextView tvPostPingjia;

    @BindView(R.id.tv_address_user)
    TextView tvAddressUser;
    @BindView(R.id.tv_address_user_phone)
    TextView tvAddressUserPhone;
    @BindView(R.id.tv_address_send)
    TextView tvAddressSend;
    @BindView(R.id.tv_address_send_phone)
    TextView tvAddressSendPhone;



    /**
     * Set by the constructor, and again from its arguments in onCreateView, so a re-created
     * fragment keeps it. When it is empty, initView and finishOrder return without a request, so
     * the screen stays blank.
     */
    private String orderNo = "";

    /**
     * Starts as an empty bean so toPay can run before any load; its info is then null and toPay
     * does nothing. Each successful fetch replaces it, so click handlers set up earlier read the
     * latest order data.
     */
    private OrderDetailBean bean = new OrderDetailBean();

    /**
     * Used when the system re-creates the fragment; orderNo then comes from the arguments.
     */
    public ErrandsOrderDetailsFragment() {
    }

    /**
     * The bundle key "orderNo" must match the key read in onCreateView, or a re-created fragment
     * would lose its order.
     */
    public ErrandsOrderDetailsFragment(String orderNo) {
        this.orderNo = orderNo;
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        setArguments(bundle);
       }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's layout_ attributes from the XML are not applied; the
        // fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_order_details_errands, null);
        // Overrides the field with the argument; a bundle without the key gives null, which
        // TextUtils.isEmpty treats as empty, so the request guards still stop.
        if (getArguments() != null) orderNo = getArguments().getString("orderNo");
        // Binding must happen here, before onViewCreated calls initView and initData, which use
        // the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView only starts an asynchronous request; the screen fills in when its callback
        // runs.
        initView();
        initData();
        // Pulling down repeats the same fetch, and every view is set again from the fresh
        // response.
        srManage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initView();
            }
        });
    }

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_refund)
    TextView tv_refund;


    /**
     * Installs listeners whose action does not depend on the status: cancel sends a cancel
     * request, and refund opens the reason dialog.
     */
    private void initData() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request is sent with an empty reason string.
                ApiOrderActions.cancelOrder(orderNo, "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        CommonRequestResult result = new Gson().fromJson(responseInfo.result, CommonRequestResult.class);
                        // Every response in this screen counts a status of 1 as success; any other
                        // value shows the server's error text.
                        if (1 == result.getStatus()) {
                            ll_btn.setVisibility(View.GONE);
                            ToastUtil.showToast(getActivity(), "取消订单成功");
                            // Tells subscribers that order data changed, then closes the host
                            // activity; the null check covers a fragment that is already detached.
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                            if (getActivity() != null) getActivity().finish();
                        } else {
                            ToastUtil.showToast(getActivity(), result.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(getActivity(), R.string.Positioning_failed);

                    }
                });
            }
        });

        tv_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassPopupWindow(v);
            }
        });
    }


    /**
     * Holds the reason picked in the refund dialog until tuiKuan sends it; each confirm overwrites
     * it.
     */
    String cancelReason = "";


    /**
     * Shows the refund reason dialog; confirming stores the reason and sends the refund
     * application at once.
     */
    protected void showClassPopupWindow(View view) {
        RefundPop pop = new RefundPop(getContext());
        pop.show();
        pop.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
            @Override
            public void onClick(String reason) {
                cancelReason = reason;
                tuiKuan();
            }
        });
    }

    /**
     * Sends the refund application with cancelReason; on success it reloads the order, so the new
     * isRefundApply value decides whether the refund button stays.
     */
    protected void tuiKuan() {
        ApiOrderActions.orderCancelApply(orderNo, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean result = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == result.getStatus()) {
                    ToastUtil.showToast(getActivity(), "申请成功");
                    initView();
                } else {
                    ToastUtil.showToast(getActivity(), result.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), R.string.Positioning_failed);
            }
        });
    }

    private void initView() {
        // Without an order number there is nothing to fetch, so the views keep their layout
        // defaults.
        if (TextUtils.isEmpty(orderNo)) return;
        ApiOrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("订单详情"+responseInfo.result.toString());
                // The user may have left before the answer came: nothing to show then.
                if (!isAdded()) return;
                Gson gson = new Gson();
                // Replaces the shared bean, so later button clicks act on this response.
                bean = gson.fromJson(responseInfo.result, OrderDetailBean.class);

                // All view updates depend on a status of 1; for any other status only the spinner
                // is stopped and no message is shown.
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        // Only types 2, 3, 13 and 8 set a label; any other type keeps the label's
                        // current text. Type 8 also hides the sender address and phone rows.
                        if(bean.getInfo().getOrderType()==2){
                            tvOrderType.setText("跑腿");
                        }
                        if(bean.getInfo().getOrderType()==3){
                            tvOrderType.setText("代购");
                        }
                        if(bean.getInfo().getOrderType()==13){
                            tvOrderType.setText("货运");
                        }
                        if(bean.getInfo().getOrderType()==8){
                            tvOrderType.setText("帮办");
                            tvAddressUser.setVisibility(View.GONE);
                            tvAddressUserPhone.setVisibility(View.GONE);
                        }

                    }

                    tvStatus.setText(bean.getInfo().getOrderStatusName());
                 // All detail text comes from otherOrderInfo; when it is absent these views keep
                 // whatever they showed before.
                 if(bean.getInfo().otherOrderInfo!=null) {
                     // Joins goods type, weight and special needs with " | "; for example
                     // goodsType "A", weight "5kg" and an empty special give "A | 5kg | " followed
                     // by the fixed no-special-needs text.
                     tvOrderType2.setText(bean.getInfo().otherOrderInfo.goodsType + " | " + bean.getInfo().otherOrderInfo.weight + " | " + (TextUtils.isEmpty(bean.getInfo().otherOrderInfo.special) ? "无特殊配送需求" : bean.getInfo().otherOrderInfo.special));
                     tvAddressUser.setText(bean.getInfo().otherOrderInfo.fromAddress );
                     // Name and phone are separated by five spaces, the same as the recipient line
                     // below.
                     tvAddressUserPhone.setText(bean.getInfo().otherOrderInfo.fromUser + "     " + bean.getInfo().otherOrderInfo.fromPhone);
                     tvAddressSend.setText(bean.getInfo().otherOrderInfo.toAddress);
                     tvAddressSendPhone.setText(bean.getInfo().otherOrderInfo.toUser + "     " + bean.getInfo().otherOrderInfo.toPhone);
                     tvOrderNumber.setText(bean.getInfo().otherOrderInfo.orderNo);
                     tvOrderTime.setText("" + DateTimeUtils.timeStamp2Date(bean.getInfo().otherOrderInfo.createTime));
                     // Each amount gets the R.string.currency prefix; a totalMoney of 12.5 shows
                     // as that prefix followed by 12.5.
                     tvPrice.setText(getActivity().getResources().getString(R.string.currency) + bean.getInfo().otherOrderInfo.totalMoney);
                     tvBasics.setText(getActivity().getResources().getString(R.string.currency) + bean.getInfo().otherOrderInfo.deliveryPrice);
                     tvGratuity.setText(getActivity().getResources().getString(R.string.currency) + bean.getInfo().otherOrderInfo.xiaofei);
                     tvFreight.setText(bean.getInfo().otherOrderInfo.yunfeixian);
                     // A pickUpTime of 0 shows the R.string.ASAP text instead of a date; any other
                     // value is formatted as a timestamp.
                     if (ValidateUtil.isNull("" + (bean.getInfo().otherOrderInfo.pickUpTime)) || 0 == (bean.getInfo().otherOrderInfo.pickUpTime)) {
                         if (isAdded()) tvOrderPushTime.setText(getResources().getString(R.string.ASAP));
                     } else {
                         tvOrderPushTime.setText("" + DateTimeUtils.timeStamp2Date(bean.getInfo().otherOrderInfo.pickUpTime));
                     }
                     tvRemarks.setText(bean.getInfo().otherOrderInfo.note);
                 }

                    Log.d(TAG, "onSuccess: " + bean.getInfo().getOrderStatus());
                    int orderStatus = bean.getInfo().getOrderStatus();
                    // Chooses the buttons by status: 1 shows pay and cancel, 3, 4 and 41 hide the
                    // row, 9 shows the postman panel, 19 and 29 show the completion button, and
                    // any other status hides the row and the action button.
                    switch (orderStatus) {
                        case 1:
                            ll_btn.setVisibility(View.VISIBLE);
                            tv_do.setVisibility(View.VISIBLE);
                            tv_cancel.setVisibility(View.VISIBLE);
                            tv_do.setText("去支付");
                            // setOnClickListener replaces the previous listener, so after a
                            // refresh only the action for the current status is bound.
                            tv_do.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toPay();
                                }
                            });
                            break;
                        case 3:
                        case 4:
                            ll_btn.setVisibility(View.GONE);
                            ll_btn.setVisibility(View.GONE);
                            ll_btn.setVisibility(View.GONE);

                            break;
                        case 9:
                            // Looks up the user's favourite postmen, passing "1" and "50", to
                            // decide how the heart icon looks before it becomes clickable.
                            ApiMineActions.getUserPostManLikeList("1", "50", new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {

                                    LogUtils.e("用户收藏的骑手信息:" + responseInfo.result);

                                    Gson gson = new Gson();
                                    LikePostMainList bean1 = gson.fromJson(responseInfo.result, LikePostMainList.class);
                                    // Compares usernames with the order's postman; the first match
                                    // fills the heart and sets isCollectPost, and the loop then
                                    // stops.
                                    for (LikePostMainList.DataBean dataBean : bean1.getData()) {
                                        if (dataBean.getUsername().equals(bean.getInfo().getPostManUsername())) {
                                            ivPostmanShoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin_on));
                                            isCollectPost = true;
                                            break;
                                        }
                                    }
                                    // A tap on the heart cancels the favourite when isCollectPost
                                    // is true and adds it otherwise; only a successful reply flips
                                    // the flag and the icon.
                                    ivPostmanShoucang.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (isCollectPost) {
                                                ApiMineActions.getUserPostManLikeCancel(bean.getInfo().getPostManUsername(), new RequestCallBack<String>() {
                                                    @Override
                                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                                        LogUtils.e("骑手数据" + responseInfo.result);
                                                        Gson gson = new Gson();
                                                        // This local bean shadows the field, so the order
                                                        // details stored in the field stay as they are.
                                                        CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                                                        if (bean.getStatus() == 1) {
                                                            ToastUtil.showToast(getActivity(), "骑手已取消收藏");
                                                            ivPostmanShoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin));
                                                            isCollectPost = false;
                                                        } else {
                                                            ToastUtil.showToast(getActivity(), bean.getError());
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(HttpException e, String s) {

                                                        ToastUtil.showToast(getActivity(), s);
                                                    }
                                                });
                                            } else {
                                                ApiMineActions.getUserPostManLikeadd(bean.getInfo().getPostManUsername(), new RequestCallBack<String>() {
                                                    @Override
                                                    public void onSuccess(ResponseInfo<String> responseInfo) {

                                                        LogUtils.e("骑手数据" + responseInfo.result);
                                                        Gson gson = new Gson();
                                                        CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                                                        if (bean.getStatus() == 1) {
                                                            ToastUtil.showToast(getActivity(), "骑手收藏成功");
                                                            ivPostmanShoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin_on));
                                                            isCollectPost = true;
                                                        } else {
                                                            ToastUtil.showToast(getActivity(), bean.getError());
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(HttpException e, String s) {

                                                        ToastUtil.showToast(getActivity(), s);
                                                    }
                                                });
                                            }

                                        }
                                    });

                                }

                                // On failure the heart gets no click listener on this load and
                                // keeps its current image.
                                @Override
                                public void onFailure(HttpException e, String s) {

                                }
                            });
                            // These lines run as soon as the favourites request is sent, not when
                            // its reply arrives.
                            ll_btn.setVisibility(View.GONE);
                            tv_do.setVisibility(View.GONE);

                            llPostMan.setVisibility(View.VISIBLE);
                            tvPostName.setText(bean.getInfo().getPostmanName());
                            // Glide ties the load to this fragment's lifecycle and shows the
                            // launcher icon if the image fails.
                            Glide.with(ErrandsOrderDetailsFragment.this).load(bean.getInfo().getPostmanImageUrl()).error(R.mipmap.ic_launcher).into(ivPostman);
                            tvPostPingjia.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the order number and the postman's username, image
                                    // and name to the evaluation screen.
                                    EvaluatePostManActivity.startActivity(getActivity(), orderNo, bean.getInfo().getPostManUsername(), bean.getInfo().getPostmanImageUrl(),bean.getInfo().getPostmanName());
                                }
                            });
                            break;
                        case 41:
                            ll_btn.setVisibility(View.GONE);
                            break;
                        case 19:
                        case 29:
                            ll_btn.setVisibility(View.VISIBLE);
                            tv_do.setVisibility(View.VISIBLE);
                            tv_do.setText("确认完成");
                            tv_do.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirms completion for the current orderNo; the button is
                                    // hidden again once the server accepts.
                                    finishOrder();
                                }
                            });
                            break;
                        default:
                            ll_btn.setVisibility(View.GONE);
                            tv_do.setVisibility(View.GONE);
                    }

                    // Runs after the switch, so it can override it: the refund button appears only
                    // when isRefundApply is 0 and the status is not 1, 3, 4, 9 or 41. For example,
                    // status 19 with flag 0 shows confirm and refund together, status 41 keeps the
                    // row hidden, and any nonzero flag hides the whole row, including the pay
                    // button that status 1 just showed.
                    if (bean.getInfo().getIsRefundApply() == 0) {
                        if(bean.getInfo().getOrderStatus() == 1 ||
                                bean.getInfo().getOrderStatus() == 3 ||
                                bean.getInfo().getOrderStatus() == 4 ||
                                bean.getInfo().getOrderStatus() == 9 ||
                                bean.getInfo().getOrderStatus() == 41){
                        }else {
                            ll_btn.setVisibility(View.VISIBLE);
                            tv_refund.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ll_btn.setVisibility(View.GONE);
                        tv_refund.setVisibility(View.GONE);
                    }
                }
                // Runs after every parsed response, whatever its status, so a pull-to-refresh
                // always ends.
                if (srManage.isRefreshing()) {
                    srManage.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The user may have left before the answer came: the views are unbound then.
                if (!isAdded()) return;
                ToastUtil.showToast(getActivity(), "获取订单详情,请稍后重试!");
                if (srManage.isRefreshing()) {
                    srManage.setRefreshing(false);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; callbacks that arrive later return early through their isAdded
        // checks.
        unbinder.unbind();
    }

    /**
     * Asks the server to mark the order complete; on success it reloads the details and posts
     * ORDER_REFRESH, and a failed request shows nothing.
     */
    private void finishOrder() {
        if (TextUtils.isEmpty(orderNo)) return;
        ApiOrderActions.finishOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(getActivity(), "确认成功");
                    initView();
                    // Hides the action button at once, because the reload started just above only
                    // finishes later.
                    tv_do.setVisibility(View.GONE);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }



    /**
     * Opens the payment screen for the loaded order; every extra is turned into a string with "" +
     * before it is put, so the receiver gets strings even for numbers.
     */
    private void toPay() {
        if (bean != null && bean.getInfo() != null) {
            // A total price of zero or less does nothing and shows no message.
            if (bean.getInfo().getTotalPrice() > 0) {
                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                intent.putExtra("orderNo", "" + bean.getInfo().getOrderNo());
                intent.putExtra("totalprice", "" + bean.getInfo().getTotalPrice());
                intent.putExtra("creatTime", "" + bean.getInfo().getCreateTime());
                getActivity().startActivity(intent);
            }
        }

    }


    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_postman)
    ImageView ivPostman;
    @BindView(R.id.iv_postman_shoucang)
    ImageView ivPostmanShoucang;
    /**
     * True when the current postman is in the user's favourites. The favourites lookup and each
     * successful add or cancel set it, and the heart's click handler reads it.
     */
    private boolean isCollectPost;


}
