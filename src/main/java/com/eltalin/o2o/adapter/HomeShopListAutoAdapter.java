/*
 * Binds each shop from a ShopListBeanV2 list into a row of the home shop list, filling in image,
 * name, promotion labels, delivery and minimum-order text, rating, sales count, distance and
 * badges. The constructor reads display switches from shared preferences and caches localized
 * strings once, and convert reuses them for every row. getGameString turns each game's rules into
 * promotion labels. When riding distance is switched on, convert passes the row to
 * calLengthAndPsMoney, which takes the user's point from preferences or from a one-shot location
 * fix; doDistance then asks AMap for a ride route, and calPSMoney stores a distance-based delivery
 * fee on the item. Rows are recycled, so convert tags the distance view with its item, and the
 * asynchronous route result writes text only while that tag still matches.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.WarpLinearLayout;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeShopListAutoAdapter extends BaseQuickAdapter<ShopListBeanV2.DataBean,BaseViewHolder> {

    /**
     * Starts as "0", which convert reads as "don't add showOrderCounts". It keeps that value if an
     * earlier preference read in the constructor throws first.
     */
    private String hasShowSellCount="0";
    private Context context;
    private LayoutInflater inflater;
    /**
     * convert shows the plain shop name only when this equals "cn". Any other value, including
     * null, tries the localized name first.
     */
    private String sysSameLanguage;
    /**
     * Delivery pricing mode, read once here; "3" makes convert price delivery by distance.
     * calPSMoney reads the mode from preferences again on each call and does not use this field.
     */
    private String shopDeliveryPriceTypeStr;
    /**
     * In convert, 0 selects the monthly sales count; any other value selects total sales.
     */
    private Integer sellCountType;
    /**
     * Text shown on tv_peisong for shops whose isSelfPost is 0. When it is empty, convert doesn't
     * touch tv_peisong at all.
     */
    private String deliveryFlag;
    /**
     * Global switch: "1" shows the VR label on every row, and anything else hides it.
     */
    private String hasVRPanoramic;
    private String currency;
    private String charging_fee;
    private String deliveryFee;
    private String freeDistribution;
    private String danLiang;
    private String monthSaleCountStr;
    private String saleCountStr;
    private String foodSafetyGrade;
    /**
     * Created in the constructor and replaced by calLengthAndPsMoney each time it needs a location
     * fix, so it holds the client of the latest request.
     */
    private AMapLocationClient mLocationClient;
    private List<ShopListBeanV2.DataBean> list;

    public HomeShopListAutoAdapter(Context context, List<ShopListBeanV2.DataBean> list) {
        super(R.layout.item_home_shop_list_v2,list);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The instance isn't kept; it is created before the SharePreferenceMethodUtils reads that
        // follow.
        new SharePreferenceUtils(context);
        sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // The reads run in order inside one try, so if one throws, the fields after it keep their
        // defaults (null, or "0" for hasShowSellCount).
        try {
            shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
            sellCountType = SharePreferenceMethodUtils.getSellCountType();
            deliveryFlag= ShopUtils.getDeliveryFlag(context);
            hasVRPanoramic = SharePreferenceMethodUtils.getHasVRPanoramic();
            hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Currency mark and label texts are looked up once here, so convert only concatenates them
        // for each row.
        currency = sysCommon.getMoneyFlag(context);
        charging_fee = context.getResources().getString(com.eltalin.common.R.string.charging_fee);
        deliveryFee = context.getResources().getString(com.eltalin.common.R.string.Delivery_Fee);
        freeDistribution = context.getResources().getString(com.eltalin.common.R.string.Free_distribution);
        danLiang = context.getResources().getString(com.eltalin.common.R.string.Single);
        monthSaleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume_month);
        saleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume);
        foodSafetyGrade = context.getResources().getString(com.eltalin.common.R.string.Food_safety_grade);
        try {
            // This client is replaced by a fresh one whenever calLengthAndPsMoney falls back to a
            // location fix.
            mLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListBeanV2.DataBean item) {
        // Views are fetched from the BaseViewHolder on every bind; every field set below must be
        // reset in each branch, because a recycled row still shows the previous shop's values.
        ImageView iv_image = helper.getView(R.id.iv_image);
        ImageView iv_image1 = helper.getView(R.id.iv_image1);
        ImageView iv_image2 = helper.getView(R.id.iv_image2);
        ImageView iv_image3 = helper.getView(R.id.iv_image3);
        ImageView iv_image4 = helper.getView(R.id.iv_image4);
        TextView tv_name_address = helper.getView(R.id.tv_name_address);
        TextView tv_score = helper.getView(R.id.tv_score);
        TextView tv_orderCounts = helper.getView(R.id.tv_orderCounts);
        TextView tv_appointmentTime = helper.getView(R.id.tv_appointmentTime);
        TextView tv_delivery = helper.getView(R.id.tv_delivery);
        TextView tv_distance = helper.getView(R.id.tv_distance);
        RatingBar rb_xingxing = helper.getView(R.id.rb_xingxing);
        TextView tv_peisong = helper.getView(R.id.tv_peisong);
        TextView tv_safety_grade = helper.getView(R.id.tv_safety_grade);
        ImageView iv_dayang = helper.getView(R.id.iv_dayang);
        TextView tv_vr = helper.getView(R.id.tv_vr);
        TextView tv_shopTag = helper.getView(R.id.tv_shopTag);
        CardView cv_shopTag = helper.getView(R.id.cv_shopTag);
        FlowLayout flowLayoutHD = helper.getView(R.id.item_newsearch_fl_hd);
        TextView tv_isdaodian = helper.getView(R.id.tv_isdaodian);
            // Loads through the application context at a fixed 200x200 size, and shows icon_no_pic
            // when loading fails.
            Glide.with(MyApplication.getInstance()).load(item.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(200, 200)
                    .error(R.drawable.icon_no_pic).into(iv_image);
        // Set first as a default; the language check further down writes the final name.
        tv_name_address.setText(item.getShopName());
//        显示营销活动标签
        ArrayList<ShopDetailsHD> hdList = new ArrayList<>();
        try {
            if (ValidateUtil.isAbsList(item.getGameList())) {
                // Null games are skipped, and so are games without rules, so only rule-based games
                // feed getGameString.
                for (ShopListBeanV2.DataBean.GameListBean gameListDTO : item.getGameList()) {
                    if (gameListDTO == null)
                        continue;
                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameListDTO.getRuleList();
                    if (ValidateUtil.isAbsList(ruleList)) {
                        // getGameString takes a primitive int, so a null game type must be skipped
                        // here before it is unboxed in the call.
                        if (gameListDTO.getGameType() == null)
                            continue;
                        hdList.addAll(getGameString(ruleList, gameListDTO.getGameType()));
                    }
                }
            }
            // Sorts by ShopDetailsHD's own ordering, before the fallback texts and the discount
            // label are added, so those keep their position at the end.
            Collections.sort(hdList);
            //没有规则活动时显示默认的活动文字
            if (!ValidateUtil.isAbsList(hdList)) {
                // Fallback only: the server's plain showGameList texts are used only when no rule
                // produced a label.
                if (ValidateUtil.isAbsList(item.getShowGameList())) {
                    for (String content : item.getShowGameList()) {
                        hdList.add(new ShopDetailsHD(content));
                    }
                }

            }

            //将店铺折扣放在字段的后面
            Double maxDiscountRate = item.getMaxDiscountRate();
            // Shown only when the system feature is on and the rate lies strictly between 0 and
            // 10. For example, 8.5 gives "8.5" followed by the Discount_flag and Start texts,
            // appended last.
            if (sysCommon.isHaveMaxDiscountRate() && maxDiscountRate != null && maxDiscountRate > 0 && maxDiscountRate < 10) {
                String discount = maxDiscountRate + GetTextUtil.getResText(mContext, R.string.Discount_flag) + GetTextUtil.getResText(mContext, R.string.Start);
                hdList.add(new ShopDetailsHD(discount));
            }
            // An exception anywhere in this try block is swallowed, and the flow layout keeps
            // whatever visibility and labels it had.
            if (hdList.size() > 0) {
                flowLayoutHD.setVisibility(View.VISIBLE);
                flowLayoutHD.setDatas(hdList,ShopHdItem.class);
            } else {
                flowLayoutHD.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }


        // Localized names come from the JSON in getShopNameLang through LanguageUtils. An empty
        // result falls back to the plain shop name.
        if (!"cn".equals(sysSameLanguage)) {
            String nameByLanguage = LanguageUtils.getGsonString(item.getShopNameLang(), context);
            if (ValidateUtil.isNotNull(nameByLanguage)) {
                tv_name_address.setText(nameByLanguage);
            } else {
                tv_name_address.setText(item.getShopName());
            }
        } else {
            tv_name_address.setText(item.getShopName());
        }

        // Three mutually exclusive cases: delivery shops get a minimum-order text and a fee text,
        // in-store-only shops get a booking time, and all others get both texts cleared.
        if (1 == item.getIsPeiSong()) {
            Double distancePrice = 0D;
            // A freeYunFeiMoney of -1 with a positive threshold means free delivery above that
            // amount. For example, freeYunFei 30 gives the Free_distribution text plus "(" +
            // Satisfy + "30.0" + Exempt + ")", in blue.
            if (item.getFreeYunFeiMoney() != null && item.getFreeYunFeiMoney() == -1 && item.getFreeYunFei() != null && item.getFreeYunFei() > 0) {
                String satisfy = "";
                Double freeYunFei = item.getFreeYunFei();
                if (freeYunFei > 0) {
                    satisfy = "(" + GetTextUtil.getResText(context, com.eltalin.common.R.string.Satisfy) + freeYunFei + GetTextUtil.getResText(context, R.string.Exempt) + ")";
                }
                // A null startFree leaves only the currency mark and charging_fee text.
                tv_appointmentTime.setText(currency + (item.getStartFree() != null ? item.getStartFree() : "") + charging_fee);
                tv_delivery.setText(freeDistribution + satisfy);
                tv_delivery.setTextColor(ContextCompat.getColor(context, com.eltalin.common.R.color.blue_48B9));
            } else {
                // Pricing mode "3" charges by straight-line distance from ShopUtils.getDistance to
                // the shop's coordinates; any other mode uses the item's flat yunfei.
                if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {//按距离收费
                    //    fixedCost=distancePrice , withinDistance 附加公里 oneKmCost
                    double distance = ShopUtils.getDistance(context, item.getLat() + "", item.getLng() + "");
                    // For example, distance 3.2, withinDistance 2, fixedCost 5 and oneKmCost 2
                    // give ceil(1.2) = 2 extra km, 2 * 2 = 4, and a fee of 9.0. At or below
                    // withinDistance, the fee is fixedCost alone.
                    if (ValidateUtil.isAbsDouble(item.getWithinDistance()) && distance > item.getWithinDistance()) {
                        Double kil = JYMathDoubleUtils.sub(distance, item.getWithinDistance());
                        Double roundup = Math.ceil(kil);//再上取整
                        //(距店铺距离-用户设置的公里数（withinDistance）)向上取整*公里数单价（oneKmCost）
                        Double add = JYMathDoubleUtils.str2Double(item.getFixedCost() + "");
                        Double mul = JYMathDoubleUtils.mul(roundup, item.getOneKmCost());
                        distancePrice = JYMathDoubleUtils.add(add, mul);
                    } else {
                        distancePrice = item.getFixedCost();
                    }
                } else {
                    distancePrice = item.getYunfei();
                }

                tv_appointmentTime.setText(currency + (item.getStartFree() != null ? item.getStartFree() : "") + charging_fee);
                String satisfy = "";
                Double freeYunFei = item.getFreeYunFei();
                Double freeYunFeiMoney = item.getFreeYunFeiMoney();
                // The "(Satisfy X Less Y)" suffix needs both the threshold and the reduction to be
                // positive. For example, 30 and 5 give "(" + Satisfy + "30.0" + Less + "5.0" +
                // ")".
                if (freeYunFei != null && freeYunFei > 0 && freeYunFeiMoney != null && freeYunFeiMoney > 0) {
                    satisfy = "(" + GetTextUtil.getResText(context, com.eltalin.common.R.string.Satisfy) + freeYunFei + GetTextUtil.getResText(context, com.eltalin.common.R.string.Less) + freeYunFeiMoney + ")";
                }
                // The fee is shown grey, so a row recycled from the free-delivery case loses that
                // case's blue colour.
                tv_delivery.setText(deliveryFee + currency + distancePrice + satisfy);
                tv_delivery.setTextColor(ContextCompat.getColor(context, com.eltalin.common.R.color.gray_9));
            }
        } else if (item.getIsDaoDian() != null && 1 == item.getIsDaoDian()) {
            // Shops that only accept in-store bookings show the booking time and no delivery text.
            tv_appointmentTime.setText(GetTextUtil.getResText(context, R.string.Book) + "" + item.getAppointmentTime());
            tv_delivery.setText("");
        } else {
            // Cleared so that a recycled row doesn't keep another shop's delivery or booking text.
            tv_appointmentTime.setText("");
            tv_delivery.setText("");
        }
        if (hasVRPanoramic.equals("1")) {
            tv_vr.setVisibility(View.VISIBLE);
        } else {
            tv_vr.setVisibility(View.GONE);
        }
        tv_score.setText("" + item.getScore());
        // The star value is parsed from its string form, so any value that doesn't parse, such as
        // a null rendered as "null", shows a rating of 0.
        try {
            rb_xingxing.setRating(Float.parseFloat(item.getStar() + ""));
        } catch (Exception e) {
            rb_xingxing.setRating(0);
        }
        int showOrderCounts = 0;
        // The extra showOrderCounts is added to the real count only when the hasShowSellCount
        // switch is "1"; otherwise 0 is added.
        if (item.getShowOrderCounts() != null&&"1".equals(hasShowSellCount)) {
            showOrderCounts=item.getShowOrderCounts();
        }
        // Unlike the other switches, this one is read from preferences on every bind.
        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
        if(ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
            // For example, a monthOrderCount of 12 with showOrderCounts 5 shows the
            // Sales_volume_month text + "17" + the Single text.
            if (sellCountType == 0) {
                if (item.getMonthOrderCount() != 0) {
                    int count = item.getMonthOrderCount() + showOrderCounts;
                    tv_orderCounts.setText(monthSaleCountStr + count + danLiang);
                } else {
                    tv_orderCounts.setText(monthSaleCountStr + showOrderCounts + danLiang);
                }
            } else {//店铺总销量
                if (item.getOrderCounts() != 0) {
                    int count = item.getOrderCounts() + showOrderCounts;
                    tv_orderCounts.setText(saleCountStr + count + danLiang);
                } else {
                    tv_orderCounts.setText(saleCountStr + showOrderCounts + danLiang);
                }
            }
        }else {
            tv_orderCounts.setVisibility(View.GONE);
        }

        int isRedingDistance = SharePreferenceMethodUtils.getIsRedingDistance();
        // The tag marks which item this view shows, so the asynchronous ride-route result in
        // doDistance can tell whether the row has since been rebound to another shop.
        tv_distance.setTag(item);
        // Riding distance is used only when the preference equals 1 and the server version
        // supports it; otherwise the item's own length is shown.
        if (1 - isRedingDistance == 0 && SysSettingUtils.isOverVersion(context, SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)) {
            calLengthAndPsMoney(item, tv_distance, tv_delivery);
        } else if (item.getLength() != null && item.getLength() < 50) {//距离50公里以下才显示距离
            if (item.getLength() < 1) {
                tv_distance.setText(Math.round(item.getLength() * 1000) + "m");
            } else {
                tv_distance.setText(item.getLength() + "km");
            }
        } else {
            tv_distance.setText("");
        }
        if (item.getIsDaoDian() != null && 1 - item.getIsDaoDian() == 0) {
            tv_isdaodian.setVisibility(View.VISIBLE);
        } else {
            tv_isdaodian.setVisibility(View.GONE);
        }
// 店铺标签 0：普通店铺，1：免配送店铺，2：买送店铺，3：五折店铺，4：优惠店铺，5：新店铺，6：品牌店铺
        if (item.getShopTag() != null) {
            // A tag outside 0 to 6, or a null tag, leaves the badge card as it was.
            switch (item.getShopTag()) {
                case 0:
                    cv_shopTag.setVisibility(View.GONE);
                    break;
                case 1:
                    tv_shopTag.setText("免配");
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
                    break;
                case 2:
                    tv_shopTag.setText("买送");
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.BuyAndSend));
                    break;
                case 3:
                    tv_shopTag.setText("五折");
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.HalfOff));
                    break;
                case 4:
                    tv_shopTag.setText("优惠");
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.Discount));
                    break;
                case 5:
                    tv_shopTag.setText("新店");
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.NewShop));
                    break;
                case 6:
                    tv_shopTag.setText("品牌");
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.Brand));
                    break;
            }
        }
        if (!TextUtils.isEmpty(item.getFoodSafeLevel())) {
            tv_safety_grade.setText(foodSafetyGrade + item.getFoodSafeLevel());
        } else {
            tv_safety_grade.setText("");
        }
        // iv_dayang is hidden when isWork is 1 and shown for any other value.
        if (item.getIsWork()==1){
            iv_dayang.setVisibility(View.GONE);
        } else {
            iv_dayang.setVisibility(View.VISIBLE);
        }
        // isSelfPost 0 shows the delivery flag text; 1, any other value, or null hides it.
        if (!TextUtils.isEmpty(deliveryFlag)){
            if (item.getIsSelfPost()!=null){
                if (item.getIsSelfPost()==0){
                    tv_peisong.setVisibility(View.VISIBLE);
                    tv_peisong.setText(deliveryFlag);
                }else if (1==item.getIsSelfPost()){
                    tv_peisong.setVisibility(View.GONE);
                }else {
                    tv_peisong.setVisibility(View.GONE);
                }
            }else {
                tv_peisong.setVisibility(View.GONE);
            }
        }
        // A new listener replaces the previous one on each bind, so the click always refers to the
        // shop bound last. A non-empty vrUrl opens in a web view titled with the shop name;
        // otherwise a toast says the shop has no VR panorama set up.
        tv_vr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getVrUrl())) {
                    WebViewUtils.openNetWebView(context, item.getVrUrl(), item.getShopName());
                }else {
                    ToastUtil.showToast(context, "此店铺尚未设置vr全景");
                }

            }
        });
    }

    /**
     * Builds one label per usable rule, formatted by the game type. Null rules are skipped, and so
     * are rules without a range or an award. Types 1 and 3 produce reduction texts, 2 and 4
     * produce gift texts, and any other type produces nothing.
     */
    private ArrayList<ShopDetailsHD> getGameString(List<PlatformListBeanV2.DataBean.RuleListBean> ruleList, int gameType) {
        ArrayList<ShopDetailsHD> hdList = new ArrayList<>();
        if (!ValidateUtil.isAbsList(ruleList)) return hdList;
        for (PlatformListBeanV2.DataBean.RuleListBean ruleListDTO : ruleList) {
            if (ruleListDTO == null) continue;
            String content = "";
            Double minPrice = ruleListDTO.getRang();
            Double minusPrice = ruleListDTO.getAward();
            String prodStr = "";
            if (ruleListDTO.getGoodsInfo() != null && ValidateUtil.isNotNull(ruleListDTO.getGoodsInfo().getName())) {
                prodStr = ruleListDTO.getGoodsInfo().getName();
            }
            // Both values are required even for the gift types, which use only the range, so a
            // gift rule without an award is dropped.
            if (minPrice == null || minusPrice == null) continue;
            String minPriceStr = StringUtils.getTrimDouble(minPrice);
            String minusPriceStr = StringUtils.getTrimDouble(minusPrice);
            switch (gameType) {
                case 3:
                    //首单满减
                    content = GetTextUtil.getResText(mContext, R.string.First_order_full) + minPriceStr + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less) + minusPriceStr;
                    break;
                // Gift games need a goods name; without one, content stays empty and the rule is
                // dropped below.
                case 2:
                case 4:
                    if (ValidateUtil.isNotNull(prodStr)) {
                        content = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + minPriceStr + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Gift) + prodStr;
                    }
                    break;
                // For example, rang 50 and award 10 produce Satisfy + the trimmed "50" form + Less
                // + the trimmed "10" form.
                case 1:
                    content = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + minPriceStr + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less) + minusPriceStr;
                    break;
            }
            // Empty content, from an unknown type or a gift without a goods name, adds no label.
            if (ValidateUtil.isNotNull(content)) {
                hdList.add(new ShopDetailsHD(content));
            }
        }
        return hdList;
    }


    class ViewHolder {
        ImageView iv_image;
        ImageView iv_dayang;
        ImageView iv_image1;
        ImageView iv_image2;
        ImageView iv_image3;
        ImageView iv_image4;
        TextView tv_name_address;
        TextView tv_score;
        TextView tv_orderCounts;
        TextView tv_appointmentTime;
        TextView tv_delivery;
        TextView tv_distance;
        RatingBar rb_xingxing;
        TextView tv_peisong;
        TextView tv_safety_grade;
        TextView tv_vr;
        TextView tv_shopTag;
        TextView tv_isdaodian;
        CardView cv_shopTag;
        WarpLinearLayout ll_nearby_shop;
        RecyclerView recyclerView;
    }

    /**
     * Holds the RouteSearch of the latest doDistance call; each call's listener keeps its own item
     * and view.
     */
    private RouteSearch mRouteSearch;

    /**
     * Gets the start point for the ride route. Saved coordinates are used straight away; otherwise
     * a one-shot high-accuracy fix is requested, and the route search starts only when that fix
     * arrives.
     */
    private void calLengthAndPsMoney(final ShopListBeanV2.DataBean list, final TextView tvdistance, final TextView tvPsMoney) {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        // Both saved coordinates must be non-empty; if either is missing, the location fallback
        // runs.
        if (!TextUtils.isEmpty(lat)&&!TextUtils.isEmpty(lng)){
            Double startLat = JYMathDoubleUtils.str2Double(lat);
            Double startLng = JYMathDoubleUtils.str2Double(lng);
            doDistance(list,tvdistance,tvPsMoney,startLat,startLng);
        }else {
            try {
                // A new client per request keeps rows that request locations at the same time from
                // sharing one client.
                mLocationClient = new AMapLocationClient(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 高精度模式
            mLocationOption.setOnceLocation(true);// 设置是否只定位一次,默认为false
            mLocationClient.setLocationOption(mLocationOption);
            // Captured in a local variable, so the listener destroys the client of this request
            // even if mLocationClient has since been replaced by another row's request.
            final AMapLocationClient locationClient = mLocationClient;
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Destroyed on the first callback, whatever the outcome. A null fix, or one
                    // that fails isLatLng, ends here with no route search, and the distance view
                    // keeps its text.
                    locationClient.onDestroy();
                    if (aMapLocation != null) {
                        if (ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                            doDistance(list,tvdistance,tvPsMoney ,aMapLocation.getLatitude(),aMapLocation.getLongitude());
                        }
                    }
                }
            });
            mLocationClient.startLocation();
        }


    }

    /**
     * The ride route runs from the shop to the user's point, even though the parameter names
     * suggest the opposite. The result arrives on the listener and is then written to the item, and
     * to the captured TextView while it still shows that item.
     */
    private void doDistance(final ShopListBeanV2.DataBean list, final TextView tvdistance, final TextView tvPsMoney, Double startLat, Double startLng) {
        double endLat = list.getLat();
        double endLng = list.getLng();

        LatLonPoint mStartPoint = new LatLonPoint(endLat, endLng);
        LatLonPoint mEndPoint = new LatLonPoint(startLat, startLng);

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);

        try {
            // A new RouteSearch is created for each call, with its own listener, so results are
            // delivered to the row and item that asked for them.
            mRouteSearch = new RouteSearch(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the ride callback has a body; the bus, drive and walk callbacks are empty because
        // only a ride query is made.
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int code) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int code) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int code) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int code) {
                // A failed search may deliver a null result, which this line logs as "null".
                Log.d("高德骑行距离计算", String.valueOf(result));

                double distance = 0;
                // 1000 为查询成功
                if (code == 1000 && result.getPaths() != null && result.getPaths().size() > 0) {
                    // The first path's distance is in metres and is converted to kilometres here.
                    // On any failure the item keeps its length and fee, and the row shows no
                    // distance.
                    distance = DoubleUtil.changeDouble1(JYMathDoubleUtils.div(JYMathDoubleUtils.str2Double("" + result.getPaths().get(0).getDistance()), 1000.0));
                } else {
                    if (tvdistance.getTag() == list) {
                        tvdistance.setText("");
                    }
                    return;
                }
                if (tvdistance.getTag() != list) {
                    // The row now shows another shop, so only the item takes the distance.
                } else if (distance < 1) {
                    tvdistance.setText(Math.round(distance * 1000) + "m");
                } else {
                    tvdistance.setText(distance + "km");
                }
                // The measured distance is stored on the item even when the row has moved on, and
                // calPSMoney prices delivery from it.
                list.setLength(distance);
                calPSMoney(list, distance, tvPsMoney);
            }
        });
        // Returns straight away; the result arrives later through onRideRouteSearched.
        mRouteSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
    }

    /**
     * 计算配送费
     */
    private void calPSMoney(final ShopListBeanV2.DataBean list, double distance, final TextView tvPsMoney) {
        // Reads the pricing mode fresh from preferences. Mode "3" uses the item's own tariff, mode
        // "2" uses a global tariff from preferences, and any other mode leaves the item's price
        // untouched. The result goes to the item through setDistancePrice.
        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {//按距离收费
            Double distancePrice = 0D;
            //    fixedCost=distancePrice , withinDistance 附加公里 oneKmCost
            if (list.getWithinDistance() != null && distance > list.getWithinDistance()) {
                Double kil = JYMathDoubleUtils.sub(distance, list.getWithinDistance());
                Double roundup = Math.ceil(kil);//再上取整
                //(距店铺距离-用户设置的公里数（withinDistance）)向上取整*公里数单价（oneKmCost）
                Double mul = JYMathDoubleUtils.mul(roundup, list.getOneKmCost());
                distancePrice = JYMathDoubleUtils.add(list.getFixedCost(), mul);
            } else {
                distancePrice = list.getFixedCost();
            }
            list.setDistancePrice(distancePrice);
        } else if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("2")) {
            // The global tariff: a base value, a range included in that base, and a price per
            // extra kilometre, all stored as strings.
            String shopDeliveryValue = SharePreferenceMethodUtils.getShopDeliveryValue();
            String shopDeliveryRange = SharePreferenceMethodUtils.getShopDeliveryRange();
            String shopDeliveryPre = SharePreferenceMethodUtils.getShopDeliveryPre();
            Double value = JYMathDoubleUtils.str2Double(shopDeliveryValue);
            Double range = JYMathDoubleUtils.str2Double(shopDeliveryRange);
            Double pre = JYMathDoubleUtils.str2Double(shopDeliveryPre);
            // For example, value 4, range 3, pre 1.5 and distance 5.2 give ceil(2.2) = 3, 3 * 1.5
            // = 4.5, and 8.5 after rounding to one decimal.
            if (distance > range) {
                Double kil = JYMathDoubleUtils.sub(distance, range);
                Double roundup = Math.ceil(kil);//再上取整
                Double mul = JYMathDoubleUtils.mul(roundup, pre);
                Double add = JYMathDoubleUtils.add(value, mul);
                // The result is turned back into a string, so both paths pass through the same
                // parsing step below.
                shopDeliveryValue = JYMathDoubleUtils.round(add, 1) + "";
            }
            // Within range, the raw preference string is parsed; if parsing throws, the price
            // falls back to 0.
            try {
                list.setDistancePrice(JYMathDoubleUtils.str2Double(shopDeliveryValue));
            } catch (Exception e) {
                list.setDistancePrice(0D);
            }
        }
    }
}
