/*
 * Static helpers behind order-list actions: opening an order's detail screen, refund and delete
 * requests, reordering a past order, and the pay, confirm-receipt or review step chosen by order
 * status. Detail navigation picks its target by the type string first, then by a style setting
 * fetched through StyleUtils, then by the system version read from app metadata. Refund, delete
 * and confirm-receipt each post to the order API and parse the reply with Gson. They call the
 * caller's OrderRefreshCallBack only when status is 1, and otherwise toast the server's error.
 * Reordering first refreshes the shop's active promotions in the local database, then builds cart
 * items and opens the confirm-order screen.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.ValidateUtil;
import com.common.view.RefundPop;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.OrderListOrderDetailActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.R;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.activity.group.GroupOrderActivity;
import com.eltalin.o2o.activity.order.OrderActivityV2;
import com.eltalin.o2o.activity.order.OrderSureActivityV2;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods, the refresh callback interface and the type constants, so it is used
 * without an instance.
 */
public class OrderUtils {


    public static void gotoOrderListDetail(Context context, String orderNo, Integer orderStatus, Boolean isPaySuccess) {
        // An empty type matches neither named type, so this overload always goes through the
        // style-setting branch.
        gotoOrderListDetail(context, orderNo, orderStatus, isPaySuccess, "");
    }

    /**
     * 类型：group拼团，paotui跑腿，默认：按系统样式配置跳转
     *
     * @param context
     * @param orderNo
     * @param orderStatus
     * @param isPaySuccess
     * @param type
     */
    public static void gotoOrderListDetail(Context context, String orderNo, Integer orderStatus, Boolean isPaySuccess, String type) {
        // Group orders pass only the order number; status and the pay flag are not sent to the
        // group screen.
        if (ValidateUtil.isNotNull(type) && type.equals(ORDER_TYPE.TYPE_GROUP)) {
            //打开 拼团订单页面
            Intent intent = new Intent(context, GroupOrderActivity.class);
            intent.putExtra("orderNo", orderNo);
            context.startActivity(intent);
        } else if (ValidateUtil.isNotNull(type) && type.equals(ORDER_TYPE.TYPE_PAOTUI)) {
            // Errand orders skip the style lookup and go straight to the version check. A system
            // version of exactly 2 opens OrderActivityV2, and any other value opens
            // OrderListOrderDetailActivity, e.g. versions 1 and 3 both go to the older screen.
            int sdkVersion = SysMetaDataUtils.getSysVersion(context);
            LogUtils.eTag("test--", "order--sysVersion" + sdkVersion);
            Intent intent;
            if (2 - sdkVersion == 0) {
                intent = new Intent(context, OrderActivityV2.class);
            } else {
                intent = new Intent(context, OrderListOrderDetailActivity.class);
            }
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("orderStatus", orderStatus);
            intent.putExtra("isPaySuccess", isPaySuccess);
            context.startActivity(intent);
        } else {
            //按订单样式设置跳转
            StyleUtils.getStyleSetting(6, 8, new StyleUtils.StyleCallback() {
                @Override
                public void onSuccess(StyleSettingBean.DataBean bean) {
                    // Style value ids 25 and 83 route to the detail helper, with 83 also passing
                    // its id along. Every other id falls back to the same version check used by
                    // the errand branch.
                    switch (bean.getStyleValueId()) {
                        case 25:
                            EgglaStartActivityUtil.gotoDetailsActivity(context, orderNo);
                            break;
                        case 83:
                            EgglaStartActivityUtil.gotoDetailsActivity(context, orderNo, 83);
                            break;
                        default:
                            int sdkVersion = SysMetaDataUtils.getSysVersion(context);
                            LogUtils.eTag("test--", "order--sysVersion" + sdkVersion);
                            Intent intent;
                            if (2 - sdkVersion == 0) {
                                intent = new Intent(context, OrderActivityV2.class);
                            } else {
                                intent = new Intent(context, OrderListOrderDetailActivity.class);
                            }
                            intent.putExtra("orderNo", orderNo);
                            intent.putExtra("orderStatus", orderStatus);
                            intent.putExtra("isPaySuccess", isPaySuccess);
                            context.startActivity(intent);
                            break;
                    }

                }

                @Override
                public void onFiled(boolean isOk) {
                    if (sysCommon.isEgglaStyle() || sysCommon.isMeiTuanStyle() || sysCommon.isBigImgShopList()) {
                        EgglaStartActivityUtil.gotoDetailsActivity(context, orderNo);
                    } else {
                        int sdkVersion = SysMetaDataUtils.getSysVersion(context);
                        LogUtils.eTag("test--", "order--sysVersion" + sdkVersion);
                        Intent intent;
                        if (2 - sdkVersion == 0) {
                            intent = new Intent(context, OrderActivityV2.class);
                        } else {
                            intent = new Intent(context, OrderListOrderDetailActivity.class);
                        }
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("orderStatus", orderStatus);
                        intent.putExtra("isPaySuccess", isPaySuccess);
                        context.startActivity(intent);
                    }
                }
            });

        }
    }

    /**
     * 退款
     *
     * @param context
     */
    public static void showTuiKuanPopupWindow(Context context, String orderNo, OrderRefreshCallBack orderRefreshCallBack) {
        RefundPop refundPop = new RefundPop(context);
        refundPop.show();
        // The popup is already showing when the listener is attached; the text the user typed
        // becomes the refund reason sent by tuiKuan.
        refundPop.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
            @Override
            public void onClick(String content) {
                tuiKuan(context, orderNo, content, orderRefreshCallBack);
            }
        });

    }

    /**
     * 退款
     */
    private static void tuiKuan(Context context, String orderNo, String content, OrderRefreshCallBack orderRefreshCallBack) {
        // Sends the cancel application with the reason. The caller refreshes only on status 1, a
        // parsed reply with any other status toasts its error text, and a null parse result shows
        // nothing.
        ApiOrderActions.orderCancelApply(orderNo, content, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean requestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (requestResultBean != null && requestResultBean.getStatus() != null && 1 == requestResultBean.getStatus()) {
                    if (orderRefreshCallBack != null) {
                        orderRefreshCallBack.onRefresh();
                    }
                } else if (requestResultBean != null) {
                    ToastUtil.showToast(context, requestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures show a generic network error and never call the refresh
                // callback.
                NetTripUtil.showFailureMessage(context, R.string.Network_connection_error);
            }
        });
    }

    /**
     * 再来一单，先获取店铺活动，再去确认订单
     */
    public static void setHuoDong(Context context, Long shopId, int posi, List<OrderListBean.DataBean> orderlist) {
        // The shop id is sent as a string. Active promotions from the reply are copied into the
        // local database for this shop before recurOrder opens the confirm screen.
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                DebugUtils.print("店铺活动  " + result.result.toString());
                ShopGameBeanV2 shopGameBean = new Gson().fromJson(result.result, ShopGameBeanV2.class);
                // Only a reply with status 1 rebuilds the stored promotions and continues to
                // recurOrder; any other status or a null parse result stops here without opening
                // the confirm screen.
                if (shopGameBean != null && shopGameBean.getStatus() != null && 1 == shopGameBean.getStatus()) {
                    List<GameRuleBean> beans = new ArrayList<>();
                    for (int i = 0; i < shopGameBean.getData().size(); i++) {
                        if (shopGameBean.getData().get(i) != null) {
                            // A promotion is kept only if the current time lies within its start
                            // and end times, both ends inclusive, e.g. start 1000, end 2000 and
                            // now 2000 still qualifies.
                            Long longtime = System.currentTimeMillis();
                            if (shopGameBean.getData().get(i).getStartTime() <= longtime && shopGameBean.getData().get(i).getEndTime() >= longtime) {                                //在时间范围内的活动-规则
                                // Flattens promotions and rules into one GameRuleBean per non-null
                                // rule. A promotion with three rules yields three entries that
                                // share its id, name, times and notes, and a null rule list yields
                                // none.
                                for (int j = 0; shopGameBean.getData().get(i).getRuleList() != null && j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                    if (shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                        GameRuleBean newbean = new GameRuleBean();
                                        //id
                                        newbean.sethId(shopGameBean.getData().get(i).getId());
                                        newbean.setBossType(shopGameBean.getData().get(i).getBossType());
                                        newbean.setGameType(shopGameBean.getData().get(i).getGameType());
                                        newbean.setStartTime(shopGameBean.getData().get(i).getStartTime());
                                        newbean.setEndTime(shopGameBean.getData().get(i).getEndTime());
                                        newbean.setCanEnjoyTimes(shopGameBean.getData().get(i).getCanEnjoyTimes());
                                        newbean.setHname(shopGameBean.getData().get(i).getName());
                                        newbean.setHdescs(shopGameBean.getData().get(i).getDescs());
                                        newbean.setHnote(shopGameBean.getData().get(i).getNote());

                                        newbean.setShopId(shopId);
                                        // Rule fields are copied for every entry, but goods fields
                                        // only when the rule has goods info with a non-null name;
                                        // otherwise those fields stay unset.
                                        if (shopGameBean.getData().get(i).getRuleList() != null && shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                            newbean.setgId(shopGameBean.getData().get(i).getRuleList().get(j).getId());
                                            newbean.setGname(shopGameBean.getData().get(i).getRuleList().get(j).getName());
                                            newbean.setRang(shopGameBean.getData().get(i).getRuleList().get(j).getRang());
                                            newbean.setAward(shopGameBean.getData().get(i).getRuleList().get(j).getAward());
                                            newbean.setGoodsId(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsId());


                                            if (shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null && shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                                newbean.setsId(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                newbean.setSname(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                newbean.setSdescs(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                newbean.setPrice(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                newbean.setOriginalPrice(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                newbean.setImageUrl(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        beans.add(newbean);
                                    }
                                }
                            }
                        }
                    }
                    // The shop's stored rules are cleared in both branches, so promotions that
                    // ended or were removed don't remain; new rules are saved only when at least
                    // one is active.
                    if (beans.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(beans);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }

                    recurOrder(context, posi, orderlist);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                recurOrder(context, posi, orderlist);
                NetTripUtil.showFailureMessage(context, R.string.Network_connection_error);
            }
        });
    }


    /**
     * 再来一单
     */
    private static void recurOrder(Context context, int posi, List<OrderListBean.DataBean> orderlist) {
        // Builds one cart item per goods line of the order at posi, copying the order-level shop,
        // delivery, location and appointment fields into every item.
        List<ShopCarBean> drinkBeanList = new ArrayList<ShopCarBean>();
        // Ends silently when ValidateUtil.isAbsList rejects the list.
        if (!ValidateUtil.isAbsList(orderlist)) return;//为空返回
        for (int i = 0; i < orderlist.get(posi).getGoods().size(); i++) {
            ShopCarBean bean = new ShopCarBean();
            bean.setUsername(orderlist.get(posi).getUsername());
            // The shop id goes through its string form to a long, so it must print as a plain
            // integer or parseLong throws.
            bean.setShopId(Long.parseLong(orderlist.get(posi).getShopId() + ""));
            bean.setShopName(orderlist.get(posi).getShopName());
            bean.setType(1);
            bean.setGoodsId(orderlist.get(posi).getGoods().get(i).getGoodsId());
            bean.setImageUrl(orderlist.get(posi).getGoods().get(i).getImageUrl());
            bean.setGoodsName(orderlist.get(posi).getGoods().get(i).getName());
            bean.setPrice(orderlist.get(posi).getGoods().get(i).getGoodsPrice());
            bean.setNumber(orderlist.get(posi).getGoods().get(i).getTotalCount());
            // Self-pickup orders (isZiQu equal to 1) become in-store items; null or any other
            // value means delivery. The same rule decides the intent extras below.
            if (orderlist.get(posi).getIsZiQu() != null && orderlist.get(posi).getIsZiQu() == 1) {
                bean.setIsPeisong(0);
                bean.setIsDaodian(1);
            } else {
                bean.setIsPeisong(1);
                bean.setIsDaodian(0);
            }
            bean.setYunfei("" + orderlist.get(posi).getDeliveryPrice());
            bean.setLat(orderlist.get(posi).getLat());
            bean.setLng(orderlist.get(posi).getLng());
            // The goods line's packet price fills both packet-price fields of the cart item.
            bean.setPacketPrice(orderlist.get(posi).getGoods().get(i).getPacketPrice());
            bean.setGoodsPacketPrice(orderlist.get(posi).getGoods().get(i).getPacketPrice());
            bean.setIsAppointment(orderlist.get(posi).getIsAppointment());
            bean.setAppointAfterDate(orderlist.get(posi).getAppointAfterDate());
            bean.setAppointAfterTime(orderlist.get(posi).getAppointAfterTime());
            bean.setFreeYunFei(orderlist.get(posi).getFreeYunFei());
            bean.setFixedCost(orderlist.get(posi).getFixedCost());
            bean.setWithinDistance(orderlist.get(posi).getWithinDistance());
            bean.setOneKmCost(orderlist.get(posi).getOneKmCost());
            drinkBeanList.add(bean);
        }
        // With no goods lines, a toast asks the user to choose goods instead of opening the
        // confirm screen.
        if (drinkBeanList.size() > 0) {
            Intent intent = new Intent(context, OrderSureActivityV2.class);
            intent.putExtra("list", (Serializable) drinkBeanList);
            intent.putExtra("shopId", Long.parseLong(orderlist.get(posi).getShopId() + ""));
            intent.putExtra("shopName", orderlist.get(posi).getShopName());
            if (orderlist.get(posi).getIsZiQu() != null && orderlist.get(posi).getIsZiQu() == 1) {//是否自取
                intent.putExtra("isPeiSong", 0);
                intent.putExtra("isDaoDian", 1);
            } else {
                intent.putExtra("isPeiSong", 1);
                intent.putExtra("isDaoDian", 0);
            }
            intent.putExtra("shoplat", orderlist.get(posi).getLat());//纬度
            intent.putExtra("shoplng", orderlist.get(posi).getLng());//经度
            intent.putExtra("yunfei", "" + orderlist.get(posi).getDeliveryPrice());
            // The intent also carries a fixed hasOrder value of 1.
            intent.putExtra("hasOrder", 1);
            intent.putExtra("isAppointment", orderlist.get(posi).getIsAppointment());
            intent.putExtra("appointAfterDate", orderlist.get(posi).getAppointAfterDate());
            intent.putExtra("appointAfterTime", orderlist.get(posi).getAppointAfterTime());

            intent.putExtra("freeYunFei", orderlist.get(posi).getFreeYunFei());
            // freeYunFeiMoney goes only into the intent; the cart items don't carry it.
            intent.putExtra("freeYunFeiMoney", orderlist.get(posi).getFreeYunFeiMoney());
            intent.putExtra("fixedCost", orderlist.get(posi).getFixedCost());
            intent.putExtra("withinDistance", orderlist.get(posi).getWithinDistance());
            intent.putExtra("oneKmCost", orderlist.get(posi).getOneKmCost());
            context.startActivity(intent);
        } else {
            ToastUtil.showToast(context, R.string.Please_choose_merchandise);
        }
    }


    /**
     * 删除订单
     */
    public static void showDelOrderPopWindow(Context context, View view, String orderNo, OrderRefreshCallBack orderRefreshCallBack) {
        // Inflates a confirmation layout as a full-screen focusable popup; tapping anywhere on its
        // root view dismisses it.
        final View itemView = LayoutInflater.from(context).inflate(com.eltalin.soudian.R.layout.item_dialog_out, null);
        final PopupWindow delOrderPopupWindow = new PopupWindow(itemView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        delOrderPopupWindow.setTouchable(true);
        // This empty drawable is replaced a few statements later by the black_50 color resource.
        delOrderPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delOrderPopupWindow.dismiss();
            }
        });
        // Returning false lets every touch continue to the popup's normal handling.
        delOrderPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // 设置背景颜色
        delOrderPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.black_50));
        TextView tv_sure = (TextView) itemView.findViewById(com.eltalin.soudian.R.id.tv_sure);
        TextView tv_cancel = (TextView) itemView.findViewById(com.eltalin.soudian.R.id.tv_cancel);
        //确认
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delOrderPopupWindow.dismiss();
                delOrder(context, orderNo, orderRefreshCallBack);
            }
        });
        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delOrderPopupWindow.dismiss();
            }
        });
        // Shown centered over the window of the given anchor view.
        delOrderPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * 删除订单
     */
    private static void delOrder(Context context, String orderNo, OrderRefreshCallBack orderRefreshCallBack) {
        // Same reply handling as the refund request: refresh on status 1, error toast on any other
        // parsed status, network toast on failure.
        ApiOrderActions.deleteOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                CommonRequestResultBean requestResultBean = new Gson().fromJson(result.result, CommonRequestResultBean.class);
                if (requestResultBean != null && requestResultBean.getStatus() != null && 1 == requestResultBean.getStatus()) {
                    if (orderRefreshCallBack != null) {
                        orderRefreshCallBack.onRefresh();
                    }
                } else if (requestResultBean != null) {
                    ToastUtil.showToast(context, requestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(context, R.string.Network_connection_error);
            }
        });
    }

    /**
     * 按订单状态：支付、确认收货、评价
     *
     * @param bean
     */
    public static void handlePayment(Context context, OrderListBean.DataBean bean, OrderRefreshCallBack orderRefreshCallBack) {
        // A null bean returns at once. Otherwise the order status picks the action, and any status
        // other than 1, 19, 29 or 9 does nothing.
        if (bean == null) return;
        switch (bean.getOrderStatus()) {
            case 1:
                //支付
                PayUtils.gotoPay(context, bean.getOrderNo() + "", bean.getTotalPrice() + "", null, bean.getCreateTime() + "");
                break;
            case 29:
            case 19:
                // Statuses 29 and 19 share the confirm-receipt request, which is skipped when the
                // order number is empty.
                if (TextUtils.isEmpty(bean.getOrderNo())) return;
                //确认收货
                ApiOrderActions.finishOrder(bean.getOrderNo(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        CommonRequestResultBean requestResultBean = new Gson().fromJson(result.result, CommonRequestResultBean.class);
                        if (requestResultBean != null && requestResultBean.getStatus() != null && 1 == requestResultBean.getStatus()) {
                            // A success toast is shown before the caller is asked to refresh.
                            ToastUtil.showToast(context, R.string.Confirm_success);
                            if (orderRefreshCallBack != null) {
                                orderRefreshCallBack.onRefresh();
                            }
                        } else if (requestResultBean != null) {
                            ToastUtil.showToast(context, requestResultBean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        NetTripUtil.showFailureMessage(context, R.string.Network_connection_error);
                    }
                });
                break;
            case 9:
                //评价
                if (!context.getPackageName().equals("com.eltalin.xiyandaojia")) {
                    ShopEvaluateUtils.gotoEvaluate(context, bean.getOrderNo() + "");
                }
                break;
        }
    }


    /**
     * Implemented by callers to reload their order data after a successful refund, delete or
     * confirm-receipt request.
     */
    public interface OrderRefreshCallBack {
        void onRefresh();
    }

    /**
     * Type strings compared with equals in gotoOrderListDetail; any other value, including empty,
     * takes the style-setting route.
     */
    public class ORDER_TYPE {
        public static final String TYPE_GROUP = "group";
        public static final String TYPE_PAOTUI = "paotui";
    }

}
