/*
 * Routes a tap on a shop entry to the right shop screen, and holds a few shop display helpers.
 * Each gotoShop overload funnels into the twelve-argument version, which takes one of three paths.
 * A square-linked shop reached from a shop list opens PinDanShopListActvity. A cloud shop of the
 * square type chains two requests, initShopList and then getSquareInfo, before opening
 * AgentHomeActivity. Everything else asks StyleUtils for a template and opens the matching shop
 * home screen. The two later paths start their screens from callbacks, so the passed Context must
 * still be usable when responses arrive.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.LogUtils;
import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.ShopActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.R;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.activity.group.GroupShopInfoActivity;
import com.eltalin.o2o.activity.shop.AgentHomeActivity;
import com.eltalin.o2o.activity.shop.PinDanShopHomeActivity;
import com.eltalin.o2o.activity.shop.PinDanShopListActvity;
import com.eltalin.o2o.activity.shop.ShopHomeActivityV2_2;
import com.eltalin.o2o.activity.shop.ShopHomeActivityV2_3;
import com.eltalin.o2o.activity.shop.ShopHomeActivityV4;
import com.eltalin.o2o.activity.shop.UBuyNewShopHomeActivity;
import com.eltalin.o2o.activity.shop.UBuyShopHomeActivity;
import com.eltalin.o2o.bean.AgentShopListBean;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.SHOP_CLOUDTYPE;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

/**
 * 列表跳转店铺类
 */
public class ShopUtils {


    /**
     * 跳转商家，通过分类跳转商家时
     *
     * @param context
     * @param shopId               商家id
     * @param clickGoodsCategoryId 商品分类id
     */
    public static void gotoShop(Context context, String shopId, String clickGoodsCategoryId) {
        // Price, name, image and work state are null, the goods id is "", and fromShopList is
        // false, so the square-list branch can never be taken from here.
        gotoShop(context, shopId, null, null, null, null, clickGoodsCategoryId, "", null, false,null,null);
    }

    /**
     * 跳转商家
     *
     * @param context
     * @param shopId  商家id
     */
    public static void gotoShop(Context context, String shopId) {
        // Both click ids are empty strings rather than null, so the opened screen receives "" for
        // those extras.
        gotoShop(context, shopId, null, null, null, null, "", "", null, false,null,null);
    }

    /**
     * 跳转商家
     *
     * @param context
     * @param shopId  商家id
     */
    public static void gotoShop(Context context, String shopId, Integer cloudType, Integer cloudId) {
        // Forwarding cloudType and cloudId lets a square-type cloud shop take the initShopList
        // path instead of the style lookup.
        gotoShop(context, shopId, null, null, null, null, "", "", null, false,cloudType,cloudId);
    }

    /**
     * @param context
     * @param shopId         商家id
     * @param clickGoodsId   商品id
     */
    public static void gotoShop(Context context, String shopId, String clickGoodsCategoryId, String clickGoodsId,Integer cloudType,Integer cloudId) {
        // Passes both click ids and the cloud values, but no shop data, so fromShopList stays
        // false.
        gotoShop(context, shopId, null, null, null, null, clickGoodsCategoryId, clickGoodsId, null, false,cloudType,cloudId);
    }

    /**
     * 跳转商家
     *
     * @param context
     * @param shopId       商家id
     * @param distancePrice
     * @param shopName
     * @param imageUrl
     * @param isWork   是否营业中
     */
    public static void gotoShop(Context context, String shopId, Double distancePrice, String shopName, String imageUrl, Integer isWork,ShopListBeanV2.DataBean shopdata,boolean fromShopList,Integer cloudType,Integer cloudId) {
        // Apart from the full version, this is the only overload that can pass shop data with
        // fromShopList true and so reach the square-list branch; both click ids are "".
        gotoShop(context, shopId, distancePrice, shopName, imageUrl, isWork, "", "",shopdata,fromShopList, cloudType,cloudId);
    }
    public static void gotoShop(Context context, String shopId, Double distancePrice, String shopName, String imageUrl, Integer isWork,Integer cloudType,Integer cloudId) {
        // No shop data and fromShopList false, so only the cloud branch or the style lookup can be
        // reached.
        gotoShop(context, shopId, distancePrice, shopName, imageUrl, isWork, "", "",null,false,cloudType,cloudId);
    }

    /**
     * 跳转商家
     *
     * @param context
     * @param shopId               商家id
     * @param distancePrice
     * @param shopName
     * @param imageUrl
     * @param isWork               是否营业中
     * @param clickGoodsCategoryId 商品分类id
     * @param clickGoodsId         商品id
     */
    public static void gotoShop(Context context, String shopId, Double distancePrice, String shopName, String imageUrl, Integer isWork, String clickGoodsCategoryId, String clickGoodsId,ShopListBeanV2.DataBean data,boolean fromShopList,Integer cloudType,Integer cloudId) {
        // The mode is read on every call, so a stored change takes effect on the next tap.
        String squareShopMode = SharePreferenceMethodUtils.getSquareShopMode();
        // All conditions must hold, and equals is reached only after ValidateUtil.isNotNull
        // passes. For example, fromShopList true, mode "1" and signSquareId 5 opens the square
        // list. A signSquareId of 0 or null falls through to the cloud check, and only a
        // square-type cloudType with a non-null cloudId goes to initShopList.
        if (fromShopList&&ValidateUtil.isNotNull(squareShopMode) && squareShopMode.equals("1") && data != null && data.getSignSquareId() != null && data.getSignSquareId() > 0) {
            //商圈模式，且为商圈关联店铺
            Intent intent = new Intent(context, PinDanShopListActvity.class);
            // Only the bean travels on this path; shopId, price, name and the click ids are not
            // put as extras.
            intent.putExtra("shopdata", data);
            context.startActivity(intent);
        }else if(cloudType!=null&&cloudType-SHOP_CLOUDTYPE.CLOUD_SHOP_TYPE_SQUARE==0&&cloudId!=null){
            //云店铺
            initShopList(context,cloudId+"",distancePrice,shopName,imageUrl,isWork,clickGoodsCategoryId,clickGoodsId);
        }
        else{
            //非商圈模式或者不从店铺列表跳转
            // The target activity is picked only when this callback returns, so startActivity runs
            // later than this call and uses the context captured here.
            StyleUtils.getStyleSetting(3,3, new StyleUtils.StyleCallback() {
                @Override
                public void onSuccess(StyleSettingBean.DataBean data) {
                    // The data here is the style bean, which shadows the shop data parameter of
                    // the enclosing method. Id 7 and any unlisted id open ShopHomeActivityV2_2, 6
                    // opens V2_3, 82 opens UBuyShopHomeActivity, 101 opens V4 and 105 opens
                    // UBuyNewShopHomeActivity.
                    int valueID = data.getStyleValueId();
                    Intent intent;
                    switch (valueID){
                        case 7:
                            intent = new Intent(context, ShopHomeActivityV2_2.class);
                            break;
                        case 6:
                            intent = new Intent(context, ShopHomeActivityV2_3.class);
                            break;
                        case 82:
                            intent = new Intent(context, UBuyShopHomeActivity.class);
                            break;
                        case 101:
                            intent = new Intent(context, ShopHomeActivityV4.class);
                            break;
                        case 105:
                            intent = new Intent(context, UBuyNewShopHomeActivity.class);
                            break;
                        default:
                            //默认模板
                            intent = new Intent(context, ShopHomeActivityV2_2.class);
                            break;
                    }
                    // Both callback paths put the same seven keys, so whichever screen is chosen
                    // reads shopId, distancePrice and the rest under identical names.
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("distancePrice", distancePrice);
                    intent.putExtra("shopName", shopName);
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("isWork", isWork);
                    intent.putExtra("clickGoodsCategoryId", clickGoodsCategoryId);
                    intent.putExtra("clickGoodsId", clickGoodsId);
                    context.startActivity(intent);
                }

                @Override
                public void onFiled(boolean filed) {
                    // When the style lookup fails, the screen is chosen by fallback order. A
                    // big-image list wins first and opens V2_3, even on system version 2. Version
                    // 2 opens V2_2, and anything else opens ShopActivity.
                    Intent intent;
                    //通过出现大图和小图来判断店铺列表是否为普通模式
                    if (sysCommon.isBigImgShopList()) {
                        //大图
                        intent = new Intent(context, ShopHomeActivityV2_3.class);
                    } else if (2 - SysMetaDataUtils.getSysVersion(context) == 0) {
                        //系统版本2
                        intent = new Intent(context, ShopHomeActivityV2_2.class);
                    } else {
                        //普通版本
                        intent = new Intent(context, ShopActivity.class);
                    }


                    // These keys mirror onSuccess, so every target screen gets the same extras
                    // whether the style call succeeds or fails.
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("distancePrice", distancePrice);
                    intent.putExtra("shopName", shopName);
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("isWork", isWork);
                    intent.putExtra("clickGoodsCategoryId", clickGoodsCategoryId);
                    intent.putExtra("clickGoodsId", clickGoodsId);
                    context.startActivity(intent);
                }
            });
        }
    }
    /**
     * 接口获得虚拟商圈列表
     */
    private static void initShopList(Context context,String cloudId,Double distancePrice,String shopName,String imageUrl,Integer isWork,String clickGoodsCategoryId, String clickGoodsId){
            // This is the first of two chained requests, and the screen only opens after
            // getSquareInfo also succeeds. A failure here opens nothing, because onFailure has no
            // body.
            ApiMineActions.getSquareShopList(cloudId,new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    LogUtils.eTag("虚拟店铺列表",arg0.result);
                    // The parse sits outside any try, so malformed JSON throws inside this
                    // callback.
                    AgentShopListBean listBean = new Gson().fromJson(arg0.result, AgentShopListBean.class);
                    if (listBean != null&&listBean.getStatus()!=null) {
                        // Only status 1 with non-null data continues; any other status ends
                        // silently without opening a screen.
                        if (listBean.getStatus()-1==0&&listBean.getData()!=null) {
                            // Copying into an ArrayList is required because
                            // putParcelableArrayListExtra accepts only an ArrayList of Parcelable
                            // items.
                            ArrayList<ShopInfoBean.InfoBean> arrayList = new ArrayList<>(listBean.getData());
                            for(ShopInfoBean.InfoBean data:arrayList){
                                if(data!=null){
                                    // Only a closed outer state (isWork 0) is pushed onto every
                                    // listed shop. For example, isWork 1 or null leaves each
                                    // shop's server value untouched.
                                    if(isWork!=null&&isWork==0){
                                        //跟随外层店铺状态，进入即判断
                                        data.setIsWork(isWork);
                                    }
                                }

                            }
                            // The intent is built but not started here. getSquareInfo adds shopId
                            // and squareId and then starts it, so this intent carries no shopId
                            // until that response arrives.
                            Intent intent = new Intent(context, AgentHomeActivity.class);

                            intent.putParcelableArrayListExtra("shopList", arrayList);

                            intent.putExtra("distancePrice", distancePrice);
                            intent.putExtra("shopName", shopName);
                            intent.putExtra("imageUrl", imageUrl);
                            intent.putExtra("isWork", isWork);
                            intent.putExtra("clickGoodsCategoryId", clickGoodsCategoryId);
                            intent.putExtra("clickGoodsId", clickGoodsId);
                            //连接request
                            getSquareInfo(context,intent,cloudId);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {

                }
            });
    }

    /**
     * 获取虚拟商铺信息
     * @param shopId
     */
    private static void getSquareInfo(Context context,Intent intent,String shopId) {
        // The shopId parameter here is the cloud id string handed over by initShopList, and it is
        // sent back as the squareId extra.
        ApiHomeActions.getSquareInfo(shopId+"", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try{
                    LogUtils.eTag("虚拟商圈信息", arg0.result, shopId);
                    ShopInfoBean bean = null;
                    // The inner try turns a parse error into a null bean and a quiet return. The
                    // outer try logs any later exception instead of letting it leave the callback.
                    try{
                        bean = new Gson().fromJson(arg0.result,ShopInfoBean.class);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if(bean==null){
                        return;
                    }
                    if(1==bean.getStatus()){
                        // Only status 1 with non-null info starts the screen. The shopId extra
                        // becomes the info id as a string, or "" when the id is null.
                        if(bean.getInfo()!=null){

                            //传送当前店铺id
                            intent.putExtra("shopId",bean.getInfo().getId()!=null?bean.getInfo().getId()+"":"");
                            intent.putExtra("squareId",shopId);
                            context.startActivity(intent);
                        }
                    }
                }catch (Exception e){
                    LogUtils.eTag("虚拟商圈信息失败",e.getMessage());
                    e.printStackTrace();
                }


            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // A request failure is only logged, and the prepared intent is never started.
                LogUtils.eTag("虚拟商圈信息失败",arg1);
            }
        });
    }
    /**
     * 跳转优惠购商家
     *
     * @param context
     * @param shopId  商家id
     */
    public static void goToGroupShop(Context context, long shopId) {
        // The key is "shopID", which differs in case from the "shopId" used by the gotoShop paths;
        // the long id is sent as a string.
        Intent intent = new Intent(context, GroupShopInfoActivity.class);

        intent.putExtra("shopID", shopId + "");

        context.startActivity(intent);
    }

    /**
     *
     * @param context
     * @param price  小计
     * @param shippingType   配送类型
     * @param deliveryFee   商家配送费
     * @param scan_delivery_price 配送类型为3时的配送费
     * @param delivery_amount 减免配送费所需金额
     * @param freeThreshold 减免的配送费，-1为免配送费
     */
    public static void doDeliveryPrice(Context context, Double price, String shippingType, Double deliveryFee, Double scan_delivery_price, Double delivery_amount, Double freeThreshold, TextView totalDeliverPrice) {
        // The price and delivery_amount values are unboxed in comparisons, so they must be
        // non-null. Example: shippingType "2", deliveryFee 5, delivery_amount 30, price 40 and
        // freeThreshold 2 give 5 - 2 = 3, which is shown. Price 20 is below 30 and keeps the full
        // 5, and freeThreshold -1 gives 0, which hides the view.
        if (price > 0D) {
            Double realDeliveryPrice = 0D;
            if (!TextUtils.isEmpty(shippingType) && shippingType.equals("3")) {
                realDeliveryPrice = scan_delivery_price;
            } else {
                realDeliveryPrice = deliveryFee;
            }
            // A delivery_amount of 0 or less skips every reduction, so the full fee for the
            // shipping type is charged.
            if(delivery_amount>0){
                if (price >= delivery_amount) {
                    if (-1 != freeThreshold) {

                        if (freeThreshold > 0D) {
                            realDeliveryPrice = JYMathDoubleUtils.sub(realDeliveryPrice, freeThreshold);
                            // The fee is clamped at zero. For example, a fee of 3 with a reduction
                            // of 5 gives -2, which becomes 0, and the label is hidden.
                            if (realDeliveryPrice < 0D) {
                                realDeliveryPrice = 0D;
                            }
                        } else {
                            //没有减免，收取全额配送费
                        }
                    } else {
                        //免配送费
                        realDeliveryPrice = 0D;
                    }
                }
            }

            if (realDeliveryPrice > 0) {
                totalDeliverPrice.setVisibility(View.VISIBLE);
                // The text joins the label, the money flag and the Double's own string form, so a
                // fee of 3 displays as 3.0.
                totalDeliverPrice.setText(context.getResources().getString(R.string.Delivery_Fee) + sysCommon.getMoneyFlag(context) + realDeliveryPrice);
            } else {
                totalDeliverPrice.setVisibility(View.GONE);
            }
        } else {
            // A subtotal of zero or less hides the fee whatever the other arguments are.
            totalDeliverPrice.setVisibility(View.GONE);
        }
    }
    /**
     * 获取距离我的距离
     */
    public static double getDistance(Context context,String shopLat,String shopLng) {
        // Returns 0 when either saved user coordinate is empty or when the distance computation
        // throws. Otherwise it returns the DistributionUtils distance passed through
        // DoubleUtil.changeDouble1.
        Double distance = 0D;

        SharePreferenceUtils spu = new SharePreferenceUtils(context);
        String userLat = spu.getString("userSelectedLat", "");
        String userLng = spu.getString("userSelectedLng", "");

        boolean b = !TextUtils.isEmpty(userLat) && !TextUtils.isEmpty(userLng);
        if (b) {
            // The start point is the shop and the end point is the user's selected location, and
            // each coordinate string is parsed with str2Double.
            NaviLatLng startPoint = new NaviLatLng(JYMathDoubleUtils.str2Double(shopLat), JYMathDoubleUtils.str2Double(shopLng));
            NaviLatLng endPoint = new NaviLatLng(JYMathDoubleUtils.str2Double(userLat), JYMathDoubleUtils.str2Double(userLng));
            try {
                distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startPoint, endPoint));
            } catch (Exception e) {
                distance = 0D;
            }
        }
        return distance;
    }
    /**
     * 获取配送标识，有配送说明且开启多语言时返回对应语言的配送说明
     */
    public static String getDeliveryFlag(Context context) {
        // Starts from the stored delivery flag. It switches to the language-specific text from
        // LanguageUtils.getGsonString only when both the delivery note and the same-language
        // setting are non-empty.
        String deliveryFlag = SharePreferenceMethodUtils.getDelivery_flag();
       if( ValidateUtil.isNotNull(SharePreferenceMethodUtils.getDeliveryNote())&&ValidateUtil.isNotNull(SharePreferenceMethodUtils.getSysSameLanguage())){
           deliveryFlag=LanguageUtils.getGsonString(SharePreferenceMethodUtils.getDeliveryNote(),context);
       }
        return deliveryFlag;
    }

    public static void gotoPinDanShopHome(Context context,ArrayList<ShopListBeanV2.DataBean> shopList) {
        // The list is passed under "shopList", the same key initShopList uses for
        // AgentHomeActivity, so its items must be Parcelable.
        Intent intent = new Intent(context, PinDanShopHomeActivity.class);
        intent.putParcelableArrayListExtra("shopList",shopList);
        context.startActivity(intent);
    }
}
