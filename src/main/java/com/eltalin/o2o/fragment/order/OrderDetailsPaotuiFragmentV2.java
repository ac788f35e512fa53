/*
 * Shows one errand-style order, fetched by its order number, and offers the actions its current
 * state allows. initView requests the order and keeps the parsed reply in the shared bean field.
 * It fills the address, price and time views, then picks the buttons from the numeric order status
 * and the refund-apply flag. Button handlers call the order API to cancel, apply for a refund,
 * confirm finish, pay, or like and unlike the courier; a successful refund application or finish
 * reloads through initView. orderNo must be set, by the constructor or the "orderNo" argument,
 * before onViewCreated starts the first load; pull-to-refresh repeats the load.
 */
package com.eltalin.o2o.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.common.view.RefundPop;
import com.google.gson.Gson;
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
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.PayUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import de.greenrobot.event.EventBus;

/**
 * ButterKnife binds the view fields in onCreateView and releases them in onDestroyView, so they
 * can only be touched between those two calls.
 */
public class OrderDetailsPaotuiFragmentV2 extends BaseFragment {

    private View view;
    /**
     * Starts empty; initView and finishOrder return at once while it is empty, so a fragment with
     * neither the constructor value nor an "orderNo" argument never loads anything.
     */
    private String orderNo = "";
    private static final String TAG = "ErrandsOrderDetailsFrag";

    /**
     * Replaced on every successful load; toPay and the courier and evaluate listeners read it when
     * clicked, so they act on the latest reply, not on the one current when the listener was set.
     */
    private OrderDetailBean bean = new OrderDetailBean();
    /**
     * Becomes true when the order's courier is found in the user's liked list or a like succeeds,
     * and false after a successful unlike; the heart click reads it to choose between unlike and
     * like.
     */
    private boolean isCollectPost;


    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_do)
    TextView tv_do;
    @BindView(R.id.tv_refund)
    TextView tv_refund;

    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_order_type_2)
    TextView tvOrderType2;
    @BindView(R.id.tv_address_user)
    TextView tvAddressUser;
    @BindView(R.id.tv_address_user_phone)
    TextView tvAddressUserPhone;
    @BindView(R.id.tv_address_send)
    TextView tvAddressSend;
    @BindView(R.id.tv_address_send_phone)
    TextView tvAddressSendPhone;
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

    @BindView(R.id.iv_postman)
    ImageView ivPostman;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_post_name)
    TextView tvPostName;
    @BindView(R.id.tv_post_pingjia)
    TextView tvPostPingjia;
    @BindView(R.id.iv_postman_shoucang)
    ImageView ivPostmanShoucang;


    @BindView(R.id.sr_manage)
    SwipeRefreshLayout srManage;

    @BindView(R.id.ll_post_man)
    ConstraintLayout llPostMan;




    /**
     * Returned by ButterKnife.bind and used only in onDestroyView to release the bound views.
     */
    Unbinder unbinder;

    /**
     * Used when the system re-creates the fragment; orderNo then comes from the arguments.
     */
    public OrderDetailsPaotuiFragmentV2() {
    }

    /**
     * Stores the order number in the arguments as well as the field, so a system re-creation,
     * which uses the no-arg constructor, still finds it in onCreateView.
     */
    public OrderDetailsPaotuiFragmentV2(String order) {
        this.orderNo = order;
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", order);
        setArguments(bundle);
    }
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_order_details_paotui_v2, null);
        // Arguments win over the field; with the one-argument constructor both hold the same value
        // anyway.
        if (getArguments() != null) orderNo = getArguments().getString("orderNo");
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView only starts an asynchronous request, so initData attaches its listeners before
        // any order data arrives; those listeners need only orderNo, not the reply.
        initView();
        initData();

        // Pull-to-refresh reruns the same load; the spinner is stopped in the load's success or
        // failure callback.
        srManage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initView();
            }
        });

    }

    private void initData() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels with an empty reason; on status 1 it hides the button row, posts
                // ORDER_REFRESH so EventBus subscribers can reload, and then closes the hosting
                // activity.
                ApiOrderActions.cancelOrder(orderNo, "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        CommonRequestResult result = new Gson().fromJson(responseInfo.result, CommonRequestResult.class);
                        if (1 == result.getStatus()) {
                            ll_btn.setVisibility(View.GONE);
                            ToastUtil.showToast(getActivity(), "取消订单成功");
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                            getActivity().finish();
                        } else {
                            ToastUtil.showToast(getActivity(), result.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Any transport failure shows the same fixed string resource, whatever the
                        // error.
                        ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));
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
     * Holds the reason picked in the refund popup; the popup's confirm sets it just before tuiKuan
     * reads it.
     */
    String cancelReason = "";

    // Show the refund reason popup; confirming applies for a refund
    private void showClassPopupWindow(View parent) {
        // A new popup is built on each tap; confirming stores the chosen reason and sends the
        // refund application.
        RefundPop cancelReasonPop = new RefundPop(getContext());
        cancelReasonPop.show();
        cancelReasonPop.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
            @Override
            public void onClick(String reason) {
                cancelReason = reason;
                tuiKuan();
            }
        });
    }

    /**
     * Sends the refund application for orderNo with cancelReason; on status 1 it reloads through
     * initView, whose reply carries the refund-apply flag that decides whether the refund button
     * stays.
     */
    private void tuiKuan() {
        ApiOrderActions.orderCancelApply(orderNo, cancelReason,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);


                if (1 == resultBean.getStatus()){
                    ToastUtil.showToast(getActivity(),"申请成功");
                    initView();
                }else {
                    ToastUtil.showToast(getActivity(), resultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));
            }
        });
    }

    private void initView() {

        // No order number means no request, and the views keep their layout defaults.
        if (TextUtils.isEmpty(orderNo))
            return;
        ApiOrderActions.getOrderInfo( orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A reply after the user has left finds no screen and unbound views.
                if (!isAdded()) return;


                DebugUtils.print("订单详情"+responseInfo.result.toString());
                Gson gson = new Gson();
                // Overwrites the shared field, so toPay and click listeners see this reply from
                // now on.
                bean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                // A status other than 1 skips every view update and leaves the old content, but
                // control still reaches the spinner stop below.
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() == null) {
                        return;
                    }
                    // Publishes the whole bean on EventBus under key 51 on every successful load,
                    // refreshes included, before any view is filled.
                    EventBus.getDefault().post(new CommonEvent(51, bean));

                    // The order type is checked for null before the switch, which would otherwise
                    // throw on unboxing; types other than 2, 3, 8 and 13 leave the previous label,
                    // and type 8 also hides the sender address and phone.
                    if (bean.getInfo().getOrderType() != null){
                        switch (bean.getInfo().getOrderType()) {
                            case 2:
                                tvOrderType.setText(R.string.Run_Errands);
                                break;
                            case 3:
                                tvOrderType.setText(R.string.Purchasing);
                                break;
                            case 8:
                                tvOrderType.setText(R.string.BangBan);
                                tvAddressUser.setVisibility(View.GONE);
                                tvAddressUserPhone.setVisibility(View.GONE);
                                break;
                            case 13:
                                tvOrderType.setText(R.string.Freight);
                                break;
                        }
                    }
                    tvStatus.setText(bean.getInfo().getOrderStatusName());
                    if (bean.getInfo().otherOrderInfo != null){
                        // Builds the type line from three parts; for example goodsType "Docs",
                        // weight "2kg" and an empty special give "Docs | 2kg | " followed by the
                        // No_Special_needs text.
                        tvOrderType2.setText(bean.getInfo().otherOrderInfo.goodsType + " | " + bean.getInfo().otherOrderInfo.weight + " | " + (TextUtils.isEmpty(bean.getInfo().otherOrderInfo.special) ? GetTextUtil.getResText(getContext(), R.string.No_Special_needs) : bean.getInfo().otherOrderInfo.special));
                        tvAddressUser.setText(bean.getInfo().otherOrderInfo.fromAddress);
                        // Name and phone are joined with five spaces, for sender here and for
                        // receiver two lines down.
                        tvAddressUserPhone.setText(bean.getInfo().otherOrderInfo.fromUser + "     " + bean.getInfo().otherOrderInfo.fromPhone);

                        tvAddressSend.setText(bean.getInfo().otherOrderInfo.toAddress);
                        tvAddressSendPhone.setText(bean.getInfo().otherOrderInfo.toUser + "     " + bean.getInfo().otherOrderInfo.toPhone);

                        tvOrderNumber.setText(bean.getInfo().otherOrderInfo.orderNo);
                        tvOrderTime.setText("" + DateTimeUtils.timeStamp2Date(bean.getInfo().otherOrderInfo.createTime));
                        // Each amount gets the currency string resource as prefix and the raw
                        // field appended as it is, with no formatting.
                        tvPrice.setText(getActivity().getResources().getString(com.eltalin.common.R.string.currency) + bean.getInfo().otherOrderInfo.totalMoney);
                        tvBasics.setText(getActivity().getResources().getString(com.eltalin.common.R.string.currency) + bean.getInfo().otherOrderInfo.deliveryPrice);
                        tvGratuity.setText(getActivity().getResources().getString(com.eltalin.common.R.string.currency) + (bean.getInfo().otherOrderInfo.xiaofei));

                        tvFreight.setText(bean.getInfo().otherOrderInfo.yunfeixian);
                        //预约时间
                        if (!ValidateUtil.isNull("" + bean.getInfo().otherOrderInfo.pickUpTime) && 0 != bean.getInfo().otherOrderInfo.pickUpTime) {
                            tvOrderPushTime.setText("" + DateTimeUtils.timeStamp2Date(bean.getInfo().otherOrderInfo.pickUpTime));
                        } else {
                            if (OrderDetailsPaotuiFragmentV2.this.isAdded())
                                tvOrderPushTime.setText(OrderDetailsPaotuiFragmentV2.this.getResources().getString(com.eltalin.common.R.string.ASAP));
                        }
                        tvRemarks.setText(bean.getInfo().otherOrderInfo.note);
                    }



                    // Sets the button row per order status; the refund block after this switch may
                    // still change the row's visibility.
                    switch (bean.getInfo().getOrderStatus()) {
                        case 1://待付款
                            // Status 1 shows both pay and cancel; the pay button is routed to
                            // toPay.
                            ll_btn.setVisibility(View.VISIBLE);
                            tv_do.setVisibility(View.VISIBLE);
                            tv_cancel.setVisibility(View.VISIBLE);
                            tv_do.setText(com.eltalin.common.R.string.payment);
                            tv_do.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toPay();
                                }
                            });
                            break;
                        case 3:

                            // Statuses 3 and 4 hide the row; the refund block excludes them as
                            // well, so the row stays hidden.
                            ll_btn.setVisibility(View.GONE);

                            ll_btn.setVisibility(View.GONE);
                            break;
                        case 4:
                            ll_btn.setVisibility(View.GONE);

                            ll_btn.setVisibility(View.GONE);
                            ll_btn.setVisibility(View.GONE);
                            break;
                        case 9:
                            // Status 9 loads page "1" of the user's liked couriers with size "50";
                            // the heart is filled when a username there equals the order's courier
                            // username.
                            ApiMineActions.getUserPostManLikeList("1", "50", new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    if (!isAdded()) return;
                                    LogUtils.e("用户收藏的骑手信息:" + responseInfo.result);
                                    LikePostMainList likePostMainList = new Gson().fromJson(responseInfo.result, LikePostMainList.class);
                                    // Stops at the first match; with no match the icon and
                                    // isCollectPost keep their previous state.
                                    for (LikePostMainList.DataBean dataBean : likePostMainList.getData()) {
                                        if (dataBean.getUsername().equals(bean.getInfo().getPostManUsername())) {
                                            ivPostmanShoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin_on));
                                            isCollectPost = true;
                                            break;
                                        }
                                    }
                                    // The toggle listener is only attached after the list reply,
                                    // so the heart does nothing before it arrives or if that
                                    // request fails.
                                    ivPostmanShoucang.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // On success each branch flips both the icon and
                                            // isCollectPost, so the next tap runs the other
                                            // branch.
                                            if (isCollectPost) {
                                                ApiMineActions.getUserPostManLikeCancel(bean.getInfo().getPostManUsername(), new RequestCallBack<String>() {
                                                    @Override
                                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                                        LogUtils.e("骑手数据" + responseInfo.result);
                                                        CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                                                        if (resultBean.getStatus() == 1) {
                                                            ToastUtil.showToast(getActivity(), GetTextUtil.getResText(getContext(), R.string.PostMan_Cancle_Like));
                                                            ivPostmanShoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin));
                                                            isCollectPost = false;
                                                        } else {
                                                            ToastUtil.showToast(getActivity(), resultBean.getError());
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
                                                        CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                                                        if (resultBean.getStatus() == 1) {
                                                            ToastUtil.showToast(getActivity(), GetTextUtil.getResText(getContext(), R.string.PostMan_Like_Success));
                                                            ivPostmanShoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin_on));
                                                            isCollectPost = true;
                                                        } else {
                                                            ToastUtil.showToast(getActivity(), resultBean.getError());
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

                                @Override
                                public void onFailure(HttpException e, String s) {

                                }
                            });


                            // The courier panel is shown at once, independent of the liked-list
                            // reply.
                            ll_btn.setVisibility(View.GONE);
                            tv_do.setVisibility(View.GONE);
                            llPostMan.setVisibility(View.VISIBLE);
                            tvPostName.setText(bean.getInfo().getPostmanName());
                            // Glide is tied to this fragment's lifecycle; if the avatar cannot
                            // load, the launcher icon is shown.
                            Glide.with(OrderDetailsPaotuiFragmentV2.this)
                                    .load(bean.getInfo().getPostmanImageUrl())
                                    .error(R.mipmap.ic_launcher)
                                    .into(ivPostman);

                            // Opens the courier evaluation with orderNo and the courier's
                            // username, image and name, read from bean at click time.
                            tvPostPingjia.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    EvaluatePostManActivity.startActivity(getActivity(), orderNo, bean.getInfo().getPostManUsername(), bean.getInfo().getPostmanImageUrl(), bean.getInfo().getPostmanName());
                                }
                            });

                            break;
                        // Statuses 19 and 29 behave the same: the action button becomes
                        // confirm-finish and calls finishOrder.
                        case 19:
                            ll_btn.setVisibility(View.VISIBLE);
                            tv_do.setVisibility(View.VISIBLE);
                            tv_do.setText(com.eltalin.common.R.string.sure_finishu);
                            tv_do.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finishOrder();
                                }
                            });
                            break;
                        case 29:
                            ll_btn.setVisibility(View.VISIBLE);
                            tv_do.setVisibility(View.VISIBLE);
                            tv_do.setText(com.eltalin.common.R.string.sure_finishu);
                            tv_do.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finishOrder();
                                }
                            });
                            break;
                        // Status 41 hides the row; the default case also hides tv_do for any
                        // status not listed.
                        case 41:
                            ll_btn.setVisibility(View.GONE);
                            break;

                        default:
                            ll_btn.setVisibility(View.GONE);
                            tv_do.setVisibility(View.GONE);
                            break;
                    }

                    // Runs after the switch, so it has the last word. With the flag 0, status 19
                    // keeps its row and adds the refund button, while an unlisted status such as 5
                    // has its row hidden by default and then shown again with the refund button. A
                    // non-zero flag hides the whole row, which also removes the confirm button of
                    // 19 and 29.
                    if (bean.getInfo().getIsRefundApply() == 0) {
                        if (bean.getInfo().getOrderStatus() != 1 && bean.getInfo().getOrderStatus() != 3
                                && bean.getInfo().getOrderStatus() != 4 && bean.getInfo().getOrderStatus() != 9
                                && bean.getInfo().getOrderStatus() != 41) {
                            ll_btn.setVisibility(View.VISIBLE);
                            tv_refund.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ll_btn.setVisibility(View.GONE);
                        tv_refund.setVisibility(View.GONE);
                    }

                }

                // Stops the pull-to-refresh spinner after a parsed reply, whatever its status.
                if (srManage.isRefreshing()) {
                    srManage.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Same guard as on success; after it the network error is shown and the spinner
                // stopped.
                if (!isAdded()) return;
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
                if (srManage.isRefreshing()) {
                    srManage.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are released, so callbacks arriving later must not
        // touch them.
        unbinder.unbind();
    }

    /**
     * Confirms the order is finished; does nothing while orderNo is empty.
     */
    private void finishOrder() {
        if (TextUtils.isEmpty(orderNo))
            return;
        ApiOrderActions.finishOrder( orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // This local bean shadows the field, so the shared order data stays unchanged
                // until initView's reply replaces it.
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(getActivity(), GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Confirm_success));
                    // The reload is asynchronous; tv_do is hidden right away, and the reply then
                    // decides the buttons again, so another tap cannot resend the request.
                    OrderDetailsPaotuiFragmentV2.this.initView();
                    tv_do.setVisibility(View.GONE);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            // A network failure shows nothing and leaves the buttons as they are.
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * 去支付
     */
    private void toPay() {
        // Works from the last successful load; before any reply the default bean has no info and
        // the method returns.
        if (bean == null) {
            return;
        }
        if (bean.getInfo() == null) {
            return;
        }
        // Only a positive total opens payment, so a total of 0 does nothing; order number, price
        // and create time are passed as strings, with null in the fourth slot.
        if (bean.getInfo().getTotalPrice() > 0) {
            PayUtils.gotoPay(getActivity(), bean.getInfo().getOrderNo() + "", bean.getInfo().getTotalPrice() + "", null, bean.getInfo().getCreateTime() + "");
        }
    }
}
