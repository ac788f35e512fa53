/*
 * Binds each shop record of a nearby-shop list to one recycled row: image, localized name,
 * delivery and booking text, sales counts, activity labels, marketing tag, closed badge, comment,
 * average spend and an optional horizontal goods list. Distance, delivery fee and estimated time
 * are filled by a chain of calls, calLengthAndPsMoney then doDistance then calPSMoney and setTime,
 * and both the position lookup and the ride route search may answer asynchronously. Before those
 * calls start, the distance view is tagged with its bound item, and each callback drops its result
 * once the view shows another item. Display switches come from shared preferences, some cached in
 * the constructor and others reread on every bind. The adapter-wide deliveryFee label is reset and
 * possibly overridden per row before any fee text is built.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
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
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.R;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.o2o.widget.ShopUpDownHDView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each row is a ShopListBeanV2.DataBean bound through BaseViewHolder; the layout id comes from the
 * caller, so views that only some layouts contain are null-checked before use.
 */
public class NearbyShopAdapter extends BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> {
    /**
     * Only the value "1" lets the virtual order count be added to the sales figures; the default
     * "0" stays when the constructor's preference read fails before reaching it.
     */
    private String hasShowSellCount = "0";
    /**
     * Fixed for the life of the adapter; true makes every bind build a new goods adapter for the
     * row, false hides the goods list.
     */
    private boolean showGoods = false;
    /**
     * Compared with "cn" on each bind; any other value, including null, makes the shop name come
     * from the localized JSON instead of the plain name.
     */
    private String sysSameLanguage;
    /**
     * Cached once here and used by convert, where "3" selects per-shop distance pricing;
     * calPSMoney reads the same preference again on each call instead of using this copy.
     */
    private String shopDeliveryPriceTypeStr;
    private Integer sellCountType;
    /**
     * Default delivery service label for rows whose city agent gives none; it is not changed per
     * row, a local copy is overridden instead.
     */
    private String deliveryFlag;
    /**
     * Compared with "1" on every bind to show or hide the VR label.
     */
    private String hasVRPanoramic;
    /**
     * Currency symbol put before every price built in convert; calPSMoney asks sysCommon for it
     * again instead.
     */
    private String currency;
    private String charging_fee;
    /**
     * Shared label that convert resets to the default string and then replaces with the city
     * agent's name, so its value always belongs to the most recently bound row.
     */
    private String deliveryFee;
    private String freeDistribution;
    private String danLiang;
    private String monthSaleCountStr;
    private String saleCountStr;
    private String foodSafetyGrade;

    /**
     * Reads the display switches and fixed strings once so binding does not repeat these lookups;
     * the caller's context is used here, and the location client made at the end is replaced by
     * calLengthAndPsMoney whenever a position lookup is needed.
     */
    public NearbyShopAdapter(int layoutId, @Nullable List<ShopListBeanV2.DataBean> datas, Context mContext, boolean showGoods) {
        super(layoutId, datas);
        // The instance is not kept; it is only constructed before any SharePreferenceMethodUtils
        // getter is read.
        new SharePreferenceUtils(mContext);
        sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // All five preference reads share one try block, so an exception leaves that read and
        // every read after it at the field's default.
        try {
            shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
            sellCountType = SharePreferenceMethodUtils.getSellCountType();
            this.deliveryFlag = ShopUtils.getDeliveryFlag(mContext);
            hasVRPanoramic = SharePreferenceMethodUtils.getHasVRPanoramic();
            hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The remaining assignments are outside the try block, so they run even when a preference
        // read has failed.
        this.showGoods = showGoods;
        this.currency = sysCommon.getMoneyFlag(mContext);
        // Label strings are resolved once from the caller's context; deliveryFee is resolved again
        // at the start of every bind because rows may overwrite it.
        charging_fee = mContext.getResources().getString(R.string.charging_fee);
        deliveryFee = mContext.getResources().getString(com.eltalin.soudian.R.string.Home_List_Delivery_Fee);
        freeDistribution = mContext.getResources().getString(R.string.Free_distribution);
        danLiang = mContext.getResources().getString(R.string.Single);
        monthSaleCountStr = mContext.getResources().getString(R.string.Sales_volume_month);
        saleCountStr = mContext.getResources().getString(R.string.Sales_volume);
        foodSafetyGrade = mContext.getResources().getString(R.string.Food_safety_grade);
        // A failure here is only printed, so mLocationClient stays null until calLengthAndPsMoney
        // creates one.
        try {
            mLocationClient = new AMapLocationClient(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final ShopListBeanV2.DataBean item) {
        // Rows are recycled, so every branch below has to set or reset text, colour and
        // visibility; anything a branch leaves alone still shows the previous shop's value.
        ImageView ivImage = helper.getView(com.eltalin.soudian.R.id.iv_image);//商家图片
        ImageView ivImage1 = helper.getView(com.eltalin.soudian.R.id.iv_image1);
        ImageView ivImage2 = helper.getView(com.eltalin.soudian.R.id.iv_image2);
        ImageView ivImage3 = helper.getView(com.eltalin.soudian.R.id.iv_image3);
        ImageView ivImage4 = helper.getView(com.eltalin.soudian.R.id.iv_image4);
        TextView tvNameAddress = helper.getView(com.eltalin.soudian.R.id.tv_name_address);//商家名称
        TextView tvScore = helper.getView(com.eltalin.soudian.R.id.tv_score);//综合评分
        TextView tvOrderCounts = helper.getView(com.eltalin.soudian.R.id.tv_orderCounts);//总销量
        TextView tvAppointmentTime = helper.getView(com.eltalin.soudian.R.id.tv_appointmentTime);//起送金额或预约时间
        TextView tvDelivery = helper.getView(com.eltalin.soudian.R.id.tv_delivery);//配送
        TextView tvDistance = helper.getView(com.eltalin.soudian.R.id.tv_distance);//距离
        TextView tvPstime = helper.getView(com.eltalin.soudian.R.id.tv_pstime);//配送时间
        RatingBar rbXingxing = helper.getView(com.eltalin.soudian.R.id.rb_xingxing);//星级
        TextView tvPeisong = helper.getView(com.eltalin.soudian.R.id.tv_peisong);//配送标识
        TextView tvSafetyGrade = helper.getView(com.eltalin.soudian.R.id.tv_safety_grade);//食安等级
        ImageView ivDayang = helper.getView(com.eltalin.soudian.R.id.iv_dayang);//已打烊
        TextView tvVr = helper.getView(com.eltalin.soudian.R.id.tv_vr);//可查看VR全景图
        TextView tvShopTag = helper.getView(com.eltalin.soudian.R.id.tv_shopTag);//最新营销标签
        CardView cvShopTag = helper.getView(com.eltalin.soudian.R.id.cv_shopTag);//最新营销标签
        TextView tvIsdaodian = helper.getView(com.eltalin.soudian.R.id.tv_isdaodian);//是否支持到店消费
        TextView tvMouthsale = helper.getView(com.eltalin.soudian.R.id.tv_mouthsale);//月销量
        ShopUpDownHDView flShophd = helper.getView(com.eltalin.soudian.R.id.fl_shophd);//商店活动
        RecyclerView rvGoods = helper.getView(com.eltalin.soudian.R.id.rv_goods);//商品列表

        TextView tvComment = helper.getView(com.eltalin.soudian.R.id.tv_comment);//顾客点评
        TextView tvConsumeavg = helper.getView(com.eltalin.soudian.R.id.tv_consumeavg);//人均消费

        //实时预定显示
        LinearLayout llYuding = helper.getView(com.eltalin.soudian.R.id.ll_yuding);
        // Together with tv_delivery_or, these may be absent from the layout, but only the booking
        // container is null-checked before the booking block.
        TextView tvYudingTime = helper.getView(com.eltalin.soudian.R.id.tv_yuding_time);//预定时间
        TextView tvDeliveryOr = helper.getView(com.eltalin.soudian.R.id.tv_delivery_or);//删除线原价


        {
            // Hidden first so that a recycled row never keeps a struck-through price from another
            // shop; it becomes visible again only when the city agent asks for it.
            tvDeliveryOr.setVisibility(View.GONE);
            deliveryFee = mContext.getResources().getString(com.eltalin.soudian.R.string.Home_List_Delivery_Fee);
            //处理局部的配送费
            if (item.getCityAgent()!=null){
                // The city agent's delivery label replaces the adapter-wide deliveryFee field.
                // That field is reset to the default label at the start of every bind.
                if (ValidateUtil.isNotNull(item.getCityAgent().getDeliveryPriceName())){
                    deliveryFee=item.getCityAgent().getDeliveryPriceName();
                }

                // The original delivery price is shown only when the flag equals "1" and a price
                // exists; the text is the currency symbol followed by the price, drawn with a
                // strike-through by OR-ing the flag into the current paint flags.
                if (ValidateUtil.isNotNull(item.getCityAgent().getIsPsOriginalPrice())&&item.getCityAgent().getIsPsOriginalPrice().equals("1")){
                    if (ValidateUtil.isNotNull(item.getCityAgent().getPsOriginalPrice())){
                        tvDeliveryOr.setText(sysCommon.getMoneyFlag(mContext)+item.getCityAgent().getPsOriginalPrice());
                        tvDeliveryOr.setPaintFlags(tvDeliveryOr.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tvDeliveryOr.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

        // The booking row can appear only for a closed shop (isWork 0), when the global booking
        // switch is "1" and autoClose is exactly 0; every other combination hides it.
        if (llYuding != null) {
            String userHasYD = SharePreferenceMethodUtils.getUserHasYD();//基础配置：是否允许显示实时预定
            if (item.getIsWork()==0&&ValidateUtil.isNotNull(userHasYD) && userHasYD.equals("1")){//营业状态为打烊中
                // A null autoClose counts as not zero and hides the row.
                if (item.getAutoClose()!=null&&item.getAutoClose()==0){
                    llYuding.setVisibility(View.VISIBLE);
                    // An empty work time still shows the row, with an empty time text, so a
                    // recycled row does not keep another shop's hours.
                    if (ValidateUtil.isNotNull(item.getWorktime())){
                        tvYudingTime.setText(item.getWorktime());
                    }else{
                        tvYudingTime.setText("");
                    }
                }else{
                    llYuding.setVisibility(View.GONE);
                }
            } else {
                llYuding.setVisibility(View.GONE);
            }
        }
        // Loaded through the application context, resized to 200 by 200 and cached at source; a
        // failed load shows the no-picture drawable.
        Glide.with(MyApplication.getInstance()).load(item.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200, 200).error(com.eltalin.soudian.R.drawable.icon_no_pic).into(ivImage);
        tvNameAddress.setText(item.getShopName());
        // The result of this choice replaces the name set just above, so the earlier setText has
        // no lasting effect.
        if (!"cn".equals(sysSameLanguage)) {
            tvNameAddress.setText(LanguageUtils.getGsonString(item.getShopNameLang(), mContext));
        } else {
            tvNameAddress.setText(item.getShopName());
        }

        // Collects the delivery condition text, such as a threshold and discount, built in the
        // delivery branch; it is later handed to calLengthAndPsMoney only when the condition
        // switch is "1".
        String extra = "";

        // Read on every bind; only "1" adds the condition text to the delivery label, here and
        // again in calLengthAndPsMoney.
        String isHomeShopListShowPsCondition = SharePreferenceMethodUtils.getIsHomeShopListShowPsCondition();

        // Reset to black because the fully-free branch turns the text blue and the row may be
        // reused for a shop that is not free.
        tvDelivery.setTextColor(ContextCompat.getColor(mContext,R.color.black));
        // Delivery shops (isPeiSong 1) get a fee label; otherwise a shop with in-store service
        // (isDaoDian 1) gets booking text and the delivery label is not touched.
        if (item.getIsPeiSong() != null && 1 == item.getIsPeiSong().intValue()) {
            // A reduction amount of -1 with a positive threshold marks fully free delivery; for a
            // threshold of 30 the condition becomes "(" + Satisfy + "30" + Exempt + ")", with the
            // number passed through DoubleUtil.removeZero.
            if (item.getFreeYunFeiMoney()!=null&&item.getFreeYunFeiMoney() == -1 && item.getFreeYunFei() != null && item.getFreeYunFei() > 0) {//完全免配送费
                Double freeYunfei = item.getFreeYunFei();
                String freeYunfeiStr = "";
                if (freeYunfei > 0) {
                    freeYunfeiStr = "(" +GetTextUtil.getResText(mContext,R.string.Satisfy)+ DoubleUtil.removeZero(freeYunfei) +GetTextUtil.getResText(mContext,com.eltalin.soudian.R.string.Exempt) + ")";
                    extra = freeYunfeiStr;
                }
                // Both branches show the minimum order amount as currency symbol, start price and
                // the charging_fee label.
                tvAppointmentTime.setText(currency + DoubleUtil.removeZero(item.getStartFree()) + charging_fee);
                if (ValidateUtil.isNotNull(isHomeShopListShowPsCondition) && isHomeShopListShowPsCondition.equals("1")) {//是否显示配送条件
                    tvDelivery.setText(freeDistribution + freeYunfeiStr);
                } else {
                    tvDelivery.setText(freeDistribution);
                }
                tvDelivery.setTextColor(ContextCompat.getColor(mContext, R.color.blue_48B9));
            } else {
                Double yunfei = 0.0d;
                // Type "3" prices delivery per shop from its distance; any other type takes the
                // fee stored on the item.
                if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                    String shopLat = item.getLat() + "";
                    String shopLng = item.getLng() + "";
                    double distance = ShopUtils.getDistance(mContext, shopLat, shopLng);
                    // Past the free distance, the extra kilometres are rounded up and charged per
                    // km: at 3.2 km with a free distance of 2, fixed cost 5 and 1.5 per km,
                    // ceil(1.2) is 2 and the fee is 5 + 2 × 1.5 = 8.
                    if (ValidateUtil.isAbsDouble(item.getWithinDistance()) && distance > item.getWithinDistance()) {
                        Double temKm = Math.ceil(JYMathDoubleUtils.sub(distance, item.getWithinDistance()));
                        yunfei = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(item.getFixedCost() + ""), JYMathDoubleUtils.mul(temKm, item.getOneKmCost()));

                    } else {
                        // Within the free distance, or when withinDistance fails isAbsDouble, only
                        // the fixed cost applies.
                        yunfei = item.getFixedCost();
                    }
                } else {
                    yunfei = item.getYunfei();
                }

                tvAppointmentTime.setText(currency + DoubleUtil.removeZero(item.getStartFree()) + charging_fee);
                // A partial reduction needs both a positive threshold and a positive reduction;
                // with 30 and 5 the condition becomes "(" + Satisfy + "30" + Less + "5" + ")".
                Double fullMeetYunfei = item.getFreeYunFei();//满多少费用起
                Double yunfeiPrice = item.getFreeYunFeiMoney();//减免的配送费用
                if (fullMeetYunfei != null && fullMeetYunfei > 0 && yunfeiPrice != null && yunfeiPrice > 0) {
                    String fullMeetYunfeiStr = "(" +GetTextUtil.getResText(mContext,R.string.Satisfy)+ DoubleUtil.removeZero(fullMeetYunfei) + GetTextUtil.getResText(mContext,R.string.Less) + DoubleUtil.removeZero(yunfeiPrice) + ")";
                    extra = fullMeetYunfeiStr;
                }//非完全免配送费

                // Only when the condition switch is "1" is the condition appended; the fee itself
                // is shown in both cases.
                if (ValidateUtil.isNotNull(isHomeShopListShowPsCondition) && isHomeShopListShowPsCondition.equals("1")) {
                    //条件选项卡是否显示 0否 1是
                    tvDelivery.setText(deliveryFee + currency + DoubleUtil.removeZero(yunfei) + extra);
                } else {
                    tvDelivery.setText(deliveryFee + currency + DoubleUtil.removeZero(yunfei));
                }
                tvDelivery.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
        } else if (1 == item.getIsDaoDian()) {//是否支持到店消费和预约
            // The booking text is the Book label followed by the shop's appointment time, put into
            // the same view that delivery shops use for the minimum order.
            tvAppointmentTime.setText(GetTextUtil.getResText(mContext,com.eltalin.soudian.R.string.Book) + item.getAppointmentTime());
        }
        // Uses the value cached by the constructor, so every row shows or hides the VR label the
        // same way.
        if (hasVRPanoramic.equals("1")) {
            tvVr.setVisibility(View.VISIBLE);
        } else {
            tvVr.setVisibility(View.GONE);
        }
        // The score is concatenated as it comes from the item, followed by the Score label.
        tvScore.setText(item.getScore() + GetTextUtil.getResText(mContext,com.eltalin.soudian.R.string.Score));
        int showOrderCounts = 0;//虚拟销量

        // The virtual count stays 0 unless the item has one and the sell-count switch cached in
        // the constructor is "1".
        if (item.getShowOrderCounts() != null) {
            if ("1".equals(hasShowSellCount)) {//如果允许显示虚拟销量，则给showOrderCounts赋值真实虚拟销量
                showOrderCounts = item.getShowOrderCounts();
            }
        }
        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
        if (ValidateUtil.isNotNull(isShowSales)&&isShowSales.equals("1")){
            // The virtual count is added to the real one: 120 monthly orders plus 30 virtual gives
            // "120 + 30 = 150" orders shown; with no real orders only the virtual count is shown.
            if (item.getMonthOrderCount()!=0){
                int tempCount = item.getMonthOrderCount() + showOrderCounts;
                tvMouthsale.setText(monthSaleCountStr+ tempCount + danLiang);
            }else{
                tvMouthsale.setText(monthSaleCountStr+ showOrderCounts + danLiang);
            }

            // Total sales follow the same rule as monthly sales, using the item's overall order
            // count.
            if (item.getOrderCounts()!=0){
                int tempCount = item.getOrderCounts() + showOrderCounts;
                tvOrderCounts.setText( saleCountStr+ tempCount + danLiang);
            }else{
                tvOrderCounts.setText( saleCountStr+ showOrderCounts + danLiang);
            }
        }else{
            // Both sales views are hidden when the global sales switch is not "1"; the branch
            // above does not set them visible again.
            tvOrderCounts.setVisibility(View.GONE);
            tvMouthsale.setVisibility(View.GONE);
        }
        // The condition text reaches calLengthAndPsMoney only when the switch is "1", so
        // calPSMoney appends nothing otherwise.
        if (ValidateUtil.isNotNull(isHomeShopListShowPsCondition) && isHomeShopListShowPsCondition.equals("1")) {
            calLengthAndPsMoney(item, tvDistance, tvDelivery, tvPstime, extra);
        } else {
            calLengthAndPsMoney(item, tvDistance, tvDelivery, tvPstime, "");
        }
        // Subtracting 1 and comparing with 0 tests isDaoDian equal to 1; a null value hides the
        // in-store label.
        if (item.getIsDaoDian() != null && (item.getIsDaoDian() - 1 == 0)) {
            tvIsdaodian.setVisibility(View.VISIBLE);
        } else {
            tvIsdaodian.setVisibility(View.GONE);
        }
        //商店活动↓
        try {
            // Activity labels are rebuilt for every bind from the item's game list; the whole
            // block is in a try, so any exception leaves the activity view as the previous bind
            // left it.
            ArrayList<ShopDetailsHD> hdList = new ArrayList<>();
            // Each game with rules and a non-null type adds the texts that getGameString produces;
            // null games are skipped.
            if (ValidateUtil.isAbsList(item.getGameList())) {//游戏活动
                List<ShopListBeanV2.DataBean.GameListBean> gameLists = item.getGameList();
                for (ShopListBeanV2.DataBean.GameListBean bean : gameLists) {
                    if (bean == null) continue;
                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = bean.getRuleList();
                    if (ValidateUtil.isAbsList(ruleList) && bean.getGameType() != null) {
                        ArrayList<ShopDetailsHD> temList = getGameString(ruleList, bean.getGameType());
                        hdList.addAll(temList);
                    }
                }
            }
            // Collections.sort uses the natural ordering of ShopDetailsHD, so that class must be
            // Comparable; items added after this line are not sorted.
            Collections.sort(hdList);//按照顺序排序
            // The server's ready-made texts are used only when no rule produced a label, so they
            // never mix with rule labels.
            if (!ValidateUtil.isAbsList(hdList) && ValidateUtil.isAbsList(item.getShowGameList())) {
                //没有可用的优惠规则时，直接使用接口返回的展示文案
                for (String text : item.getShowGameList()) {
                    hdList.add(new ShopDetailsHD(text));
                }
            }

            Double maxDiscountRate = item.getMaxDiscountRate();
            // A discount rate strictly between 0 and 10 adds a label such as "7.5" + Discount_flag
            // + Start; it is added after sorting, so it always comes last.
            if (sysCommon.isHaveMaxDiscountRate() && maxDiscountRate != null && maxDiscountRate > 0 && maxDiscountRate < 10) {
                //比如：7.5折起
                hdList.add(new ShopDetailsHD(maxDiscountRate + GetTextUtil.getResText(mContext,com.eltalin.soudian.R.string.Discount_flag) + GetTextUtil.getResText(mContext,com.eltalin.soudian.R.string.Start)));
            }

            // The activity view is hidden when the list is empty, so a recycled row never keeps
            // another shop's activities.
            if (hdList.size() > 0) {
                flShophd.setVisibility(View.VISIBLE);
                flShophd.setDatas(hdList, ShopHdItem.class);
            } else {
                flShophd.setVisibility(View.GONE);
            }
        } catch (Exception e) {//防止崩溃

        }
        //商店活动↑

        if (item.getShopTag() != null) {//最新营销标签
            // Tag 0, an unknown tag value and a null tag all hide the card.
            switch (item.getShopTag()) {
                case 0:
                    cvShopTag.setVisibility(View.GONE);
                    break;
                // Each known tag sets its own text and card colour and makes the card visible.
                case 1:
                    tvShopTag.setText(GetTextUtil.getResText(mContext,com.eltalin.soudian.R.string.Yunfei_Free));
                    cvShopTag.setVisibility(View.VISIBLE);
                    cvShopTag.setCardBackgroundColor(mContext.getResources().getColor(R.color.freePeiSong));
                    break;
                case 2:
                    tvShopTag.setText(GetTextUtil.getResText(mContext,com.eltalin.soudian.R.string.Buy_and_get));
                    cvShopTag.setVisibility(View.VISIBLE);
                    cvShopTag.setCardBackgroundColor(mContext.getResources().getColor(R.color.BuyAndSend));
                    break;
                case 3:
                    tvShopTag.setText(GetTextUtil.getResText(mContext,com.eltalin.soudian.R.string.Five_off));
                    cvShopTag.setVisibility(View.VISIBLE);
                    cvShopTag.setCardBackgroundColor(mContext.getResources().getColor(R.color.HalfOff));
                    break;
                case 4:
                    tvShopTag.setText(GetTextUtil.getResText(mContext,com.eltalin.soudian.R.string.ShopDiscount));
                    cvShopTag.setVisibility(View.VISIBLE);
                    cvShopTag.setCardBackgroundColor(mContext.getResources().getColor(R.color.Discount));
                    break;
                case 5:
                    tvShopTag.setText(GetTextUtil.getResText(mContext,com.eltalin.soudian.R.string.New_Shop));
                    cvShopTag.setVisibility(View.VISIBLE);
                    cvShopTag.setCardBackgroundColor(mContext.getResources().getColor(R.color.NewShop));
                    break;
                case 6:
                    tvShopTag.setText(GetTextUtil.getResText(mContext,com.eltalin.soudian.R.string.Brand));
                    cvShopTag.setVisibility(View.VISIBLE);
                    cvShopTag.setCardBackgroundColor(mContext.getResources().getColor(R.color.Brand));
                    break;
                default:
                    cvShopTag.setVisibility(View.GONE);
                    break;
            }
        } else {
            cvShopTag.setVisibility(View.GONE);
        }

        // An empty or null grade clears the text rather than hiding the view.
        if (!TextUtils.isEmpty(item.getFoodSafeLevel())) {
            tvSafetyGrade.setText(foodSafetyGrade + item.getFoodSafeLevel());
        } else {
            tvSafetyGrade.setText("");
        }

        // Open shops hide the badge; every other isWork value shows a closed icon chosen by
        // IconUtil from the system language.
        if (item.getIsWork() == 1) {//营业状态0打烊中1营业中
            ivDayang.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(IconUtil.getOffDutyIcon(SharePreferenceMethodUtils.getSysSameLanguage())).into(ivDayang);
            ivDayang.setVisibility(View.VISIBLE);
        }

        //处理单个商城配送服务名称（优先级）
        String rowDeliveryFlag = deliveryFlag;
        // A delivery label set on the city agent replaces the adapter-wide one for this row only,
        // through a local copy.
        if (item.getCityAgent() != null && ValidateUtil.isNotNull(item.getCityAgent().getDeliveryFlag())) {
            rowDeliveryFlag = item.getCityAgent().getDeliveryFlag();
        }

        // Nothing in this block changes the delivery badge when the chosen label is empty.
        if (!TextUtils.isEmpty(rowDeliveryFlag)) {
            // Only isSelfPost 0 shows the delivery label; 1, any other value and null hide it.
            if (item.getIsSelfPost() != null) {
                if (item.getIsSelfPost() == 0) {//配送店铺
                    tvPeisong.setVisibility(View.VISIBLE);
                    tvPeisong.setText(rowDeliveryFlag);
                } else if (1 == item.getIsSelfPost()) {//自取
                    tvPeisong.setVisibility(View.GONE);
                } else {
                    tvPeisong.setVisibility(View.GONE);
                }
            } else {
                tvPeisong.setVisibility(View.GONE);
            }
        }
        // A new listener is set on every bind, so the click always uses the item currently bound;
        // an empty VR URL makes the click do nothing.
        tvVr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getVrUrl())){
                    WebViewUtils.openNetWebView(mContext, item.getVrUrl(),item.getShopName());
                }
            }
        });

        //商品列表
        if (showGoods) {
            // Each bind creates a horizontal layout manager and a new goods adapter for the row,
            // so goods lists are never shared between rows.
            LinearLayoutManager layout_manager = new LinearLayoutManager(mContext);
            layout_manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvGoods.setLayoutManager(layout_manager);

            ShopListGoodsAdapter newSearchGoodsAdapter = new ShopListGoodsAdapter(item.getGoodsInfoVOList());
            newSearchGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // The goods entry is read from the inner adapter's data at the clicked
                    // position.
                    ShopListBeanV2.DataBean.GoodsInfoVOListBean goodsInfoVOListBean = newSearchGoodsAdapter.getData().get(position);
                    if (goodsInfoVOListBean != null) {
                        // When the global switch is on, the click opens the shop at the goods'
                        // category and id; otherwise it opens the goods detail page directly with
                        // data gathered from the shop row.
                        if (sysCommon.isClickGoodsToShop()){
                            ShopUtils.gotoShop(mContext, item.getId() + "", goodsInfoVOListBean.getCategoryId() + "", goodsInfoVOListBean.getId() + "",item.getCloudShopType(),item.getSquareId());
                        }else{
                            ShopListBeanV2.DataBean shopListBean = item;
                            if (shopListBean != null) {
                                String goodsTag = "";//商品标签
                                long agentId = 0;
                                // Null shop fields are turned into zero defaults before being
                                // passed on, so the detail page always gets numbers.
                                if (shopListBean.getAgentId()==null){
                                    agentId = 0;
                                }else{
                                    agentId = shopListBean.getAgentId();
                                }
                                String shopLng = shopListBean.getLng()+"";
                                String shopLat = shopListBean.getLat()+"";
                                double goodsPacketPrice = shopListBean.getPacketPrice();
                                /**
                                 * start_free	起送金额
                                 */
                                Double start_free = shopListBean.getStartFree() != null ? shopListBean.getStartFree() : 0;
                                // Left at 0 when absent: the free-delivery threshold and the
                                // reduction amount the detail page uses for fee display.
                                Double temYunfei = 0d;
                                Double freeYunFeiPrivate = 0d;
                                if (shopListBean.getFreeYunFei() != null) {
                                    temYunfei = shopListBean.getFreeYunFei();
                                }
                                if (shopListBean.getFreeYunFeiMoney() != null) {
                                    freeYunFeiPrivate = shopListBean.getFreeYunFeiMoney();
                                }
                                // Delivery and in-store flags both default to 0 when the item has
                                // none.
                                int isPeisong = 0;//配送
                                if (shopListBean.getIsPeiSong() != null) {
                                    isPeisong = shopListBean.getIsPeiSong();
                                }
                                int daoDian = 0;//到店
                                if (shopListBean.getIsDaoDian() != null) {
                                    daoDian = shopListBean.getIsDaoDian();
                                }
                                // Expected delivery time defaults to 0 when missing.
                                long sendTime = 0;
                                if (shopListBean.getExpectDeliveryTime() != null) {
                                    sendTime = shopListBean.getExpectDeliveryTime();
                                }
                                // Stored cart rows for this shop and the current user are searched
                                // for the clicked goods.
                                List<ShopCarBean> list = SysDBUtils.getInstance().getDbShopGoodsList(item.getId(),
                                        SharePreferenceMethodUtils.getShareUserName());
                                int carId = 0;
                                int carCount = 0;
                                // The goods id is matched by subtracting the ids; when several
                                // cart rows match, the last one supplies the mark id and the
                                // quantity, and a quantity of 0 or less is left as 0.
                                if (list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        //购物车中已有该商品时取其标识和数量
                                        if (list.get(i) != null && 0 == list.get(i).getGoodsId() - goodsInfoVOListBean.getId()) {
                                            carId = list.get(i).getMarkId();
                                            if (list.get(i).getNumber() > 0) {
                                                carCount = list.get(i).getNumber();
                                            }
                                        }
                                    }
                                }

                                // The arguments are positional, so their order has to match
                                // gotoGoodsDetails exactly; the fixed values here (1, 0, false,
                                // "1" and empty strings) are passed as they stand.
                                JumpUtil.gotoGoodsDetails(mContext,
                                        item.getId(),
                                        Long.parseLong(goodsInfoVOListBean.getCategoryId() + ""),
                                        goodsInfoVOListBean.getId(),
                                        item.getShopName(),
                                        carId,
                                        agentId,
                                        1,
                                        carCount,
                                        (shopLat),
                                        (shopLng),
                                        goodsTag,
                                        start_free,
                                        Double.valueOf(0),
                                        goodsPacketPrice,
                                        goodsInfoVOListBean.getPacketPrice(),
                                        item.getFixedCost(),
                                        item.getWithinDistance(),
                                        item.getOneKmCost(),
                                        temYunfei,
                                        freeYunFeiPrivate,
                                        false,
                                        "1",
                                        isPeisong,
                                        daoDian,
                                        0,
                                        0,
                                        "",
                                        sendTime,
                                        goodsInfoVOListBean.getImageUrl(),
                                        goodsInfoVOListBean.getImageUrlB(),
                                        null);
                            }
                        }
                    }
                }
            });
            // The inner adapter is attached only after its click listener is set.
            rvGoods.setAdapter(newSearchGoodsAdapter);
        } else {
            // Hidden when the adapter was made without goods; showGoods never changes, so no
            // branch has to make the list visible again.
            rvGoods.setVisibility(View.GONE);
        }


        //顾客点评（若点评无信息，则隐藏）
        if (tvComment != null) {
            // The default comment is shown wrapped in double quotes; a null or empty comment hides
            // the view.
            if (ValidateUtil.isNotNull(item.getDefaultComment())) {
                tvComment.setText("\"" + item.getDefaultComment() + "\"");
                tvComment.setVisibility(View.VISIBLE);
            } else {
                tvComment.setVisibility(View.GONE);
            }
        }
        //设置人均消费
        if (tvConsumeavg != null) {
            // Read on every bind; it selects which average to show, and a null, empty or unknown
            // mode leaves the view as it was.
            String shopConsumeAvg = SharePreferenceMethodUtils.getShopConsumeAvg();
            if (ValidateUtil.isNotNull(shopConsumeAvg)){
                switch (shopConsumeAvg){
                    // Mode "0" changes nothing, so the view keeps whatever visibility it had.
                    case "0":
                        break;
                    // Mode "1" shows only the standard average and hides the view when it is
                    // missing or not positive.
                    case "1":
                        if (item.getConsumeAvg() != null && item.getConsumeAvg() > 0) {
                            tvConsumeavg.setVisibility(View.VISIBLE);
                            tvConsumeavg.setText(GetTextUtil.getResText(mContext,com.eltalin.soudian.R.string.Person_Avg) + sysCommon.getMoneyFlag(mContext) + DoubleUtil.removeZero(item.getConsumeAvg()));
                        } else {
                            tvConsumeavg.setVisibility(View.GONE);
                        }
                        break;
                    // Mode "2" does the same with the relative average.
                    case "2":
                        if (item.getConsumeRelAvg() != null && item.getConsumeRelAvg() > 0) {
                            tvConsumeavg.setVisibility(View.VISIBLE);
                            tvConsumeavg.setText(GetTextUtil.getResText(mContext,com.eltalin.soudian.R.string.Person_Avg) + sysCommon.getMoneyFlag(mContext) + DoubleUtil.removeZero(item.getConsumeRelAvg()));
                        } else {
                            tvConsumeavg.setVisibility(View.GONE);
                        }
                        break;
                    // Mode "3" writes the relative average first and then lets a positive standard
                    // average overwrite it, so the standard value wins when both exist.
                    case "3":
                        if (item.getConsumeRelAvg() != null && item.getConsumeRelAvg() > 0) {
                            tvConsumeavg.setVisibility(View.VISIBLE);
                            tvConsumeavg.setText(GetTextUtil.getResText(mContext,com.eltalin.soudian.R.string.Person_Avg) + sysCommon.getMoneyFlag(mContext) + DoubleUtil.removeZero(item.getConsumeRelAvg()));
                        }
                        // The view is hidden only when both averages are missing or not positive.
                        if (item.getConsumeAvg() != null && item.getConsumeAvg() > 0) {
                            tvConsumeavg.setVisibility(View.VISIBLE);
                            tvConsumeavg.setText(GetTextUtil.getResText(mContext,com.eltalin.soudian.R.string.Person_Avg) + sysCommon.getMoneyFlag(mContext) + DoubleUtil.removeZero(item.getConsumeAvg()));
                        } else if (item.getConsumeRelAvg() == null || item.getConsumeRelAvg() <= 0) {
                            tvConsumeavg.setVisibility(View.GONE);
                        }
                        break;
                    case "4":
                        //相对均价与标准均价之和
                        double consumeAvg = 0D;
                        // Mode "4" shows the sum of the positive averages: a relative 20 and a
                        // standard 35 give 55, and only a zero sum hides the view.
                        if (item.getConsumeRelAvg() != null && item.getConsumeRelAvg() > 0){
                            consumeAvg = consumeAvg+item.getConsumeRelAvg();
                        }
                        if (item.getConsumeAvg() != null && item.getConsumeAvg() > 0) {
                            consumeAvg = consumeAvg+item.getConsumeAvg();
                        }
                        if (consumeAvg > 0) {
                            tvConsumeavg.setVisibility(View.VISIBLE);
                            tvConsumeavg.setText(GetTextUtil.getResText(mContext,com.eltalin.soudian.R.string.Person_Avg) + sysCommon.getMoneyFlag(mContext) + DoubleUtil.removeZero(consumeAvg));
                        } else {
                            tvConsumeavg.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Finds the user's position and passes it with the shop to doDistance. A stored selected
     * position is used at once; otherwise a one-shot location request is started and doDistance
     * runs later from its callback.
     */
    private void calLengthAndPsMoney(ShopListBeanV2.DataBean item, TextView tvDistance, TextView tvDelivery, TextView tvPstime, String extra) {
        // The item is stored on the distance view under its own id key; the asynchronous callbacks
        // compare this tag with their item to drop results for a row that has since been rebound.
        tvDistance.setTag(com.eltalin.soudian.R.id.tv_distance, item);
        String selectedLatStr = SharePreferenceMethodUtils.getUserSelectedLat();
        String selectedLngStr = SharePreferenceMethodUtils.getUserSelectedLng();
        // Either coordinate being empty starts a fresh location request for this row.
        if (TextUtils.isEmpty(selectedLatStr) || TextUtils.isEmpty(selectedLngStr)) {
            try {
                // Each request replaces the shared client field with a new client; if construction
                // throws, the previous client object stays in the field.
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One-shot high-accuracy mode makes the client report one fix and stop.
            mLocationOption.setOnceLocation(true);//设置为单次定位
            mLocationClient.setLocationOption(mLocationOption);
            // The listener keeps this exact client, so it stops and destroys its own client even
            // after a later bind has replaced the field.
            final AMapLocationClient locationClient = mLocationClient;
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // The client is shut down before the stale check, so it is released whether or
                    // not its result is still wanted.
                    locationClient.stopLocation();
                    locationClient.onDestroy();
                    if (tvDistance.getTag(com.eltalin.soudian.R.id.tv_distance) != item) {
                        return;
                    }
                    // Only a non-null fix with valid latitude and longitude reaches doDistance;
                    // otherwise the distance, fee and time views keep their earlier text.
                    if (amapLocation != null && ValidateUtil.isLatLng(amapLocation.getLatitude(), amapLocation.getLongitude())) {
                        doDistance(item, tvDistance, tvDelivery, tvPstime, amapLocation.getLatitude(), amapLocation.getLongitude(), extra);
                    }
                }
            });
            mLocationClient.startLocation();
        } else {
            // Stored coordinates are strings and are converted with str2Double before use.
            Double selectedLat = JYMathDoubleUtils.str2Double(selectedLatStr);
            Double selectedLng = JYMathDoubleUtils.str2Double(selectedLngStr);
            doDistance(item, tvDistance, tvDelivery, tvPstime, selectedLat, selectedLng, extra);
        }
    }

    /**
     * Shared route search object, replaced with a new instance on every ride-distance lookup.
     */
    private RouteSearch mRouteSearch;
    /**
     * Shared location client, created by the constructor and replaced by calLengthAndPsMoney for
     * each position lookup.
     */
    private AMapLocationClient mLocationClient = null;

    /**
     * Computes the shop-to-user distance in km and then fills the distance text, the delivery fee
     * and the estimated time. With the riding switch on and a server version that supports it, an
     * AMap ride route is searched asynchronously; otherwise a straight-line distance is used at
     * once.
     */
    private void doDistance(ShopListBeanV2.DataBean item, TextView tvDistance, TextView tvDelivery, TextView tvPstime, Double selectedLat, Double selectedLng, String extra) {

        double shopLat = item.getLat();
        double shopLng = item.getLng();

        // The switch must be exactly 1 and the server version check must pass; either failing
        // selects the straight-line branch.
        int isRidingDistance = SharePreferenceMethodUtils.getIsRedingDistance();
        //骑行距离计算开关
        if ((1 - isRidingDistance == 0) && SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)) {

            // The route starts at the shop and ends at the user's position.
            LatLonPoint mstartPoint = new LatLonPoint(shopLat, shopLng);//起点
            LatLonPoint mendpoint = new LatLonPoint(selectedLat, selectedLng);//终点
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mstartPoint, mendpoint);
            RouteSearch.RideRouteQuery rideRouteQuery = new RouteSearch.RideRouteQuery(fromAndTo);

            try {
                // A failed construction is only printed, and the previous route search object
                // stays in the field.
                mRouteSearch = new RouteSearch(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onRideRouteSearched(RideRouteResult result, int errorCode) {
                    // Logs the raw result under the route search tag; String.valueOf turns a null
                    // result into "null".
                    Log.d("高德骑行距离计算", String.valueOf(result));
                    // A result arriving after the view was rebound to another shop is dropped, so
                    // it cannot write into the wrong row.
                    if (tvDistance.getTag(com.eltalin.soudian.R.id.tv_distance) != item) {
                        return;
                    }
                    double distance = 0d;
                    // Only error code 1000 with at least one path gives a distance; the first
                    // path's metres are divided by 1000 and passed through changeDouble1, so 2345
                    // m becomes 2.345 before rounding, and any other outcome leaves the distance
                    // at 0.
                    if (errorCode == 1000 && result.getPaths() != null && result.getPaths().size() > 0) {
                        //米转换为公里
                        distance = DoubleUtil.changeDouble1(JYMathDoubleUtils.div(JYMathDoubleUtils.str2Double(result.getPaths().get(0).getDistance() + "").doubleValue(), 1000.0));
                    }
                    // Anything under 1 km is shown in metres by concatenating a double, so 0.8
                    // shows as "800m".
                    if (distance < 1) {//小于1000m，给单位改为m
                        tvDistance.setText(Math.round(distance * 1000) + "m");
                    } else {
                        tvDistance.setText(distance + "km");
                    }
                    // The computed km value is written back to the item, where later code can read
                    // it.
                    item.setLength(distance);

                    //计算配送费
                    calPSMoney(item, distance, tvDelivery, extra);

                    //计算时间(配送时间)
                    setTime(distance, tvPstime);
                }

                // Only the ride search is requested, so the bus, drive and walk callbacks are
                // empty.
                @Override
                public void onBusRouteSearched(BusRouteResult result, int errorCode) {
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
                }
            });
            // The search runs asynchronously, and this method returns before the distance text is
            // set.
            mRouteSearch.calculateRideRouteAsyn(rideRouteQuery);
        } else {
            // The straight-line distance is passed through changeDouble1 and treated as km from
            // here on.
            final double mDistance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(new NaviLatLng(shopLat, shopLng), new NaviLatLng(selectedLat, selectedLng)));
            // In this branch the fee is computed before the distance text is written; the ride
            // branch writes the text first.
            calPSMoney(item, mDistance, tvDelivery, extra);

            // Distances of 50 km or more clear the distance text, while the fee and time are still
            // computed; the ride branch has no such limit.
            if (mDistance < 50) {
                if (mDistance < 1) {//小于1000m，给单位改为m
                    tvDistance.setText(Math.round(mDistance * 1000) + "m");
                } else {
                    tvDistance.setText(mDistance + "km");
                }
            } else {
                tvDistance.setText("");
            }

            // The time estimate uses the same km value the fee was based on.
            setTime(mDistance, tvPstime);
        }
    }


    //骑行时间计算
    private void setTime(double mDistance, TextView tvPstime) {
        // Any exception is swallowed and leaves the previous time text in place.
        try {
            // Estimated minutes are metres divided by 500 at scale 0, plus a fixed 30: a distance
            // of 2.0 km gives 2000 / 500 = 4 and then 34 minutes.
            double time = DoubleUtil.sum(DoubleUtil.div(mDistance * 1000, 500, 0), 30);
            tvPstime.setText(NumberFormatUtil.getNoPointNum(time, false) + GetTextUtil.getResText(mContext,R.string.Minutes));
        } catch (Exception e) {
        }
    }

    //计算配送费
    private void calPSMoney(ShopListBeanV2.DataBean item, double mDistance, TextView tvDelivery, String extra) {
        // The pricing type is read from preferences again here, not taken from the constructor's
        // cached copy.
        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        String shopDeliveryValue = "";//起送公里内的配送费
        String shopDeliveryRange = "";//起送公里数
        String shopDeliveryPre = "";//配送费(元/公里)

        // Type "3" uses each shop's own fixed cost, free distance and per-km price; type "2" uses
        // platform-wide values from preferences; any other type changes neither the item nor the
        // label.
        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {//计算配送费
            /**
             * oneKmCost 加价每公里费用
             * withinDistance 加价的公里（个数）
             * fixedCost 默认配送费
             */
            Double temYunfei = 0d;
            // A null free distance falls through to the fixed cost; past it, the extra km are
            // rounded up, so at 4.1 km with 3 km free, fixed 5 and 2 per km the fee is 5 + 2 × 2 =
            // 9.
            if (item.getWithinDistance() != null && mDistance > item.getWithinDistance()) {//附加运费
                Double temKm = Math.ceil(JYMathDoubleUtils.sub(mDistance, item.getWithinDistance()));
                temYunfei = JYMathDoubleUtils.add(item.getFixedCost(), JYMathDoubleUtils.mul(temKm, item.getOneKmCost()));
            } else {//默认配送费
                temYunfei = item.getFixedCost();
            }
            // The computed fee is stored in the item's distancePrice field, and the display code
            // below reads it back from there.
            item.setDistancePrice(temYunfei);//复用distancePrice这个字段
            // The label is rewritten only when the cost display type is "2"; otherwise the text
            // convert built stays in place.
            String userShopDeliveryCostShowType = SharePreferenceMethodUtils.getUserShopDeliveryCostShowType();
            if (ValidateUtil.isNotNull(userShopDeliveryCostShowType) && userShopDeliveryCostShowType.equals("2")) {//详情
                // The fully-free test matches convert's: a reduction of -1 with a positive
                // threshold.
                if (item.getFreeYunFeiMoney()!=null&&item.getFreeYunFeiMoney() == -1 && item.getFreeYunFei() != null && item.getFreeYunFei() > 0) {//完全免配送费
                    tvDelivery.setText(GetTextUtil.getResText(mContext,R.string.Free_distribution) + extra);

                } else {//非完全免配送费
                    Double fullMeetYunfei = item.getFreeYunFei();//满多少费用起
                    Double yunfeiPrice = item.getFreeYunFeiMoney();//减免的配送费用
                    if (fullMeetYunfei != null && fullMeetYunfei > 0 && yunfeiPrice != null && yunfeiPrice > 0) {
                        // The reduction is subtracted from the distance fee: fee 8 with reduction
                        // 5 shows 3, while fee 4 with reduction 5 shows free delivery instead of a
                        // negative amount.
                        double delivery = temYunfei - yunfeiPrice;
                        if (delivery > 0) {
                            tvDelivery.setText(deliveryFee + sysCommon.getMoneyFlag(mContext) + DoubleUtil.removeZero(delivery) + extra);
                        } else {
                            tvDelivery.setText(GetTextUtil.getResText(mContext,R.string.Free_distribution) + extra);
                        }
                    } else {
                        // Without a reduction rule, a positive fee is shown with the shared
                        // deliveryFee label and the currency; a fee of 0 or less shows free
                        // delivery.
                        if (item.getDistancePrice() > 0) {
                            tvDelivery.setText(deliveryFee + sysCommon.getMoneyFlag(mContext) + DoubleUtil.removeZero(item.getDistancePrice()) + extra);
                        } else {
                            tvDelivery.setText(GetTextUtil.getResText(mContext,R.string.Free_distribution) + extra);
                        }
                    }
                }
            }
        } else if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("2")) {
            // Range, base value and per-km price are read from preferences as strings and
            // converted with str2Double.
            shopDeliveryRange = SharePreferenceMethodUtils.getShopDeliveryRange();
            shopDeliveryValue = SharePreferenceMethodUtils.getShopDeliveryValue();
            shopDeliveryPre = SharePreferenceMethodUtils.getShopDeliveryPre();
            //配送费=起送公里金额+每公里价格*（配送距离-起送公里）

            Double startPrice = JYMathDoubleUtils.str2Double(shopDeliveryValue);
            Double sendPrice = JYMathDoubleUtils.str2Double(shopDeliveryRange);
            Double fattyPrice = JYMathDoubleUtils.str2Double(shopDeliveryPre);
            // Past the range, the extra km are rounded up: range 3, base 5, 2 per km at 4.5 km
            // gives ceil(1.5) = 2 and 5 + 2 × 2 = 9, passed through JYMathDoubleUtils.round with
            // scale 1; within the range the base value string is used unchanged.
            if (mDistance > sendPrice) {//超过起送距离
                Double temKm = Math.ceil(JYMathDoubleUtils.sub(mDistance, sendPrice));//向上取整
                shopDeliveryValue = JYMathDoubleUtils.round(JYMathDoubleUtils.add(startPrice, JYMathDoubleUtils.mul(temKm, fattyPrice)), 1) + "";
            }
            // If converting the fee string throws, the item's distance price falls back to 0,
            // which the label shows as free delivery.
            try {
                item.setDistancePrice(JYMathDoubleUtils.str2Double(shopDeliveryValue));
            } catch (Exception e) {
                item.setDistancePrice(0d);
            }

            String userShopDeliveryCostShowType = SharePreferenceMethodUtils.getUserShopDeliveryCostShowType();
            // Display follows the same rules as type "3", using the fee stored in distancePrice.
            if (ValidateUtil.isNotNull(userShopDeliveryCostShowType) && userShopDeliveryCostShowType.equals("2")) {//详情
                if (item.getFreeYunFeiMoney()!=null&&item.getFreeYunFeiMoney() == -1 && item.getFreeYunFei() != null && item.getFreeYunFei() > 0) {//完全免配送费
                    tvDelivery.setText(GetTextUtil.getResText(mContext,R.string.Free_distribution) + extra);

                } else {//非完全免配送费
                    Double fullMeetYunfei = item.getFreeYunFei();//满多少费用起
                    Double yunfeiPrice = item.getFreeYunFeiMoney();//减免的配送费用
                    if (fullMeetYunfei != null && fullMeetYunfei > 0 && yunfeiPrice != null && yunfeiPrice > 0) {
                        // The fee stored just above is read back here, so the reduction is taken
                        // off the platform-computed fee.
                        double delivery = item.getDistancePrice() - yunfeiPrice;
                        if (delivery > 0) {
                            tvDelivery.setText(deliveryFee + sysCommon.getMoneyFlag(mContext) + DoubleUtil.removeZero(delivery) + extra);
                        } else {
                            tvDelivery.setText(GetTextUtil.getResText(mContext,R.string.Free_distribution) + extra);
                        }
                    } else {
                        if (item.getDistancePrice() > 0) {
                            tvDelivery.setText(deliveryFee + sysCommon.getMoneyFlag(mContext) + DoubleUtil.removeZero(item.getDistancePrice()) + extra);
                        } else {
                            tvDelivery.setText(GetTextUtil.getResText(mContext,R.string.Free_distribution) + extra);
                        }
                    }
                }
            }
        }
    }

    /**
     * 转化商家优惠格式
     */
    private ArrayList<ShopDetailsHD> getGameString(List<PlatformListBeanV2.DataBean.RuleListBean> ruleList, int gameType) {
        // Turns one game's rules into activity labels, one label per rule that yields non-empty
        // text; it returns an empty list for an empty or null rule list.
        ArrayList<ShopDetailsHD> list = new ArrayList<>();


        if (!ValidateUtil.isAbsList(ruleList)) {
            return list;
        }
        // Null rules are skipped, and so is any rule missing its range or award, so one incomplete
        // rule does not stop the others.
        for (PlatformListBeanV2.DataBean.RuleListBean bean : ruleList) {
            if (bean == null) continue;
            Double range = bean.getRang();
            Double award = bean.getAward();
            String goodsName = "";
            if (bean.getGoodsInfo() != null && ValidateUtil.isNotNull(bean.getGoodsInfo().getName())) {
                goodsName = bean.getGoodsInfo().getName();
            }
            if (range == null || award == null) continue;

            String prefix = "";//前缀
            String middle = "";//中间
            String suffix = "";//后缀
            // Range and award are formatted by StringUtils.getTrimDouble before being joined into
            // text.
            String rangeStr = StringUtils.getTrimDouble(range);
            String awardStr = StringUtils.getTrimDouble(award);
            Boolean isNewUser = false;
            switch (gameType) {
                // Type 1 is a spend-threshold reduction: range 30 and award 5 give Satisfy + "30"
                // + Less + "5".
                case 1:
                    prefix = GetTextUtil.getResText(mContext,R.string.Satisfy) + rangeStr;
                    suffix = GetTextUtil.getResText(mContext,R.string.Less) + awardStr;
                    break;
                // Type 2 is a threshold gift and yields text only when the rule names a gift item;
                // without one the rule is skipped.
                case 2:
                    if (ValidateUtil.isNotNull(goodsName)) {//有赠品时才展示优惠信息
                        prefix = GetTextUtil.getResText(mContext,R.string.Satisfy) + rangeStr;
                        suffix = GetTextUtil.getResText(mContext,R.string.Gift) + goodsName;
                    }
                    break;
                // Type 3 is a first-order reduction, built like type 1 with the First_order_full
                // label and marked as a new-user offer.
                case 3:
                    prefix = GetTextUtil.getResText(mContext,com.eltalin.soudian.R.string.First_order_full) + rangeStr;
                    suffix = GetTextUtil.getResText(mContext,R.string.Less) + awardStr;
                    isNewUser = true;
                    break;
                case 4:
                    if (ValidateUtil.isNotNull(goodsName)) {
                        awardStr = GetTextUtil.getResText(mContext,R.string.Gift) + goodsName;
                    }
                    isNewUser = true;
                    break;
                default:
                    break;
            }
            // Unknown game types leave every part empty, so no label is added for them.
            String text = prefix + middle + suffix;
            if (ValidateUtil.isNotNull(text)) {
                ShopDetailsHD shopDetailsHD = new ShopDetailsHD(text);
                // Game type, new-user flag and the formatted range and award are stored with the
                // text so the label can be ordered and shown with these details.
                shopDetailsHD.setGameType(gameType);
                shopDetailsHD.setNewUser(isNewUser);
                shopDetailsHD.setRange(rangeStr);
                shopDetailsHD.setAward(awardStr);
                list.add(shopDetailsHD);
            }
        }
        return list;
    }
}
