/*
 * Opens goods, cart and order detail screens by building explicit intents and starting them from
 * the given Context. Most helpers just copy a caller-supplied Bundle into the intent.
 * gotoDetailsActivity first fetches the order through ApiOrderActions, parses the JSON reply with
 * Gson inside the xUtils success callback, and then picks one of five detail activities. The
 * choice depends on the style argument, the self-pickup flag and the order status. Each chosen
 * screen receives only the order number under the key "orderNum", so it must load everything else
 * itself.
 */
package com.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.o2o.activity.order.EgglaPSNoMapOrderDetailsActivity;
import com.eltalin.o2o.activity.order.EgglaPSWithMapOrderDetailsActivity;
import com.eltalin.o2o.activity.order.EgglaZTOrderDetailsActivity;
import com.eltalin.o2o.activity.order.UbuyPsOrderDetailsActivity;
import com.eltalin.o2o.activity.order.UbuyZqOrderDetailsActivity;
import com.eltalin.o2o.activity.shop.EgglaGoodsDetailsActivity;
import com.eltalin.o2o.activity.shop.EgglaGoodsReviewAcytivity;
import com.eltalin.o2o.activity.shop.EgglaShoppCarActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class EgglaStartActivityUtil {


    /**
     * 自取
     */
    public static void gotoZTDetailsActivity(Context context, Bundle data) {
        // The Bundle's entries become intent extras, so the details screen reads the keys the
        // caller set, such as "orderNum" when called from gotoDetailsActivity.
        Intent intent = new Intent(context, EgglaZTOrderDetailsActivity.class);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    /**
     * 不需要地图 的配送（待接单，配送中）如快递或直接
     */
    public static void gotoPSNoMapDetailsActivity(Context context, Bundle data) {
        Intent intent = new Intent(context, EgglaPSNoMapOrderDetailsActivity.class);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    /**
     * 需要地图 的 配送（配送中，取货中）订餐等
     */
    public static void gotoPSWithMapDetailsActivity(Context context, Bundle data) {
        Intent intent = new Intent(context, EgglaPSWithMapOrderDetailsActivity.class);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    /**
     * 跳转到订单详情界面 根据orderNo 获取其相关信息，跳到相应页面
     */
    public static void gotoDetailsActivity(Context context, String orderNum) {
        // Style 25 differs from 83, so this overload never opens UbuyZqOrderDetailsActivity or
        // UbuyPsOrderDetailsActivity.
        gotoDetailsActivity(context, orderNum, 25);
    }

    /**
     * 跳转到订单详情界面 根据orderNo 获取其相关信息，跳到相应页面
     */
    public static void gotoDetailsActivity(Context context, String orderNum, Integer style) {
        // A null or empty number returns before any request is made. Otherwise the screen is
        // chosen later in the callback, so this method returns before any activity starts.
        if (TextUtils.isEmpty(orderNum))
            return;
        //获取订单详情后做跳转处理
        ApiOrderActions.getOrderInfo(orderNum, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla订单详情", responseInfo.result);
                OrderDetailBean orderDetailBean;
                try {
                    // A reply that Gson cannot parse throws JsonParseException, and the callback
                    // then returns without opening anything.
                    orderDetailBean = new Gson().fromJson(responseInfo.result, OrderDetailBean.class);
                } catch (JsonParseException e) {
                    return;
                }
                // Only a reply with status 1 and a non-null info object leads to navigation; any
                // other reply is dropped.
                if (orderDetailBean != null && 1 == orderDetailBean.getStatus() && orderDetailBean.getInfo() != null) {
                    OrderDetailBean.InfoBean orderInfo = orderDetailBean.getInfo();
                    // style is unboxed only after the null check. For example, 83 gives 0 and
                    // takes this branch, while null or the default 25 falls to the gotoZT/gotoPS
                    // helpers below.
                    if (style != null && style - 83 == 0) {
                        //读取ubuy订单详情
                        if (orderInfo.getIsZiQu() != null && (orderInfo.getIsZiQu() == 1 || orderInfo.getIsZiQu() == 2)) {
                            //自取
                            Bundle bundle = new Bundle();
                            // Self-pickup is chosen when isZiQu is 1 or 2. A null or any other
                            // value, such as 0, counts as delivery, and the same test is repeated
                            // in the else branch.
                            bundle.putString("orderNum", orderInfo.getOrderNo());
                            Intent intent = new Intent(context, UbuyZqOrderDetailsActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);

                        } else {
                            //配送
                            Bundle bundle = new Bundle();
                            bundle.putString("orderNum", orderInfo.getOrderNo());
                            Intent intent = new Intent(context, UbuyPsOrderDetailsActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    } else {
                        //读取eggla订单详情
                        if (orderInfo.getIsZiQu() != null && (orderInfo.getIsZiQu() == 1 || orderInfo.getIsZiQu() == 2)) {
                            //自取
                            Bundle bundle = new Bundle();
                            bundle.putString("orderNum", orderInfo.getOrderNo());
                            gotoZTDetailsActivity(context, bundle);

                        } else {
                            //配送
                            Bundle bundle = new Bundle();
                            bundle.putString("orderNum", orderInfo.getOrderNo());
                            // Delivery orders with status 3, 4, 41 or 9 open the screen without a
                            // map. Every other status, for example 5, opens the map version.
                            if (orderInfo.getOrderStatus() == 3
                                    || orderInfo.getOrderStatus() == 4
                                    || orderInfo.getOrderStatus() == 41
                                    || orderInfo.getOrderStatus() == 9) {
                                //待接单，配送中
                                gotoPSNoMapDetailsActivity(context, bundle);
                            } else {
                                gotoPSWithMapDetailsActivity(context, bundle);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });

    }


    /**
     * 商品详情界面
     */
    public static void gotoGoodsDetails(Context context, Bundle data) {
        Intent intent = new Intent(context, EgglaGoodsDetailsActivity.class);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    /**
     * Unlike the other helpers, this takes a single id and puts it straight into the intent under
     * the key "goodsId".
     */
    public static void gotoGoodsReviews(Context context, String goodsId) {
        Intent intent = new Intent(context, EgglaGoodsReviewAcytivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }


    /**
     * 购物车页面*/
    public static void gotoShoppingCarActivity(Context context, Bundle data) {
        Intent intent = new Intent(context, EgglaShoppCarActivity.class);
        intent.putExtras(data);
        context.startActivity(intent);
    }


}
