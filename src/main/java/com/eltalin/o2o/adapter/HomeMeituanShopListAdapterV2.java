/*
 * Binds a list of shop records to recycled list rows and fills each row with the shop's image,
 * name, fees, rating, sales, distance, tags and activity labels. The constructors read display
 * preferences and localized labels into fields once. setData rebuilds the backing list in place,
 * rounding each score and flattening each shop's game rules into a list of activity names. getView
 * then combines those fields with each record to fill a row whose views are cached in a ViewHolder
 * kept on the row's tag. When the riding-distance setting is on, getView calls
 * calLengthAndPsMoney, which gets a position and passes it to doDistance for an asynchronous
 * riding route search; the callback writes the row only if its distance view is still tagged with
 * the same record, then stores the distance and, through calPSMoney, a delivery price on that
 * record.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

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
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.o2o.widget.ShopUpDownHDView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row views are inflated only when the list offers no convertView; otherwise the ViewHolder on the
 * recycled view's tag is reused, so every bind must reset any field it may have changed for an
 * earlier shop.
 */
public class HomeMeituanShopListAdapterV2 extends ShopListBaseAdapter {

    private Context context;
    private List<ShopListBeanV2.DataBean> list;
    private LayoutInflater inflater;
    /**
     * Compared against "cn" in getView: "cn" shows the plain shop name, and any other value,
     * including null, shows the localized name from getShopNameLang.
     */
    private String sysSameLanguage;
    /**
     * Delivery price type read from preferences once. Only "3" (distance based) changes how
     * getView computes the fee text; calPSMoney reads the preference again rather than using this
     * field.
     */
    private String shopDeliveryPriceTypeStr;
    private Integer sellCountType;
    /**
     * Label shown in tv_peisong for shops whose isSelfPost is 0. If it is empty, getView leaves
     * tv_peisong as it is.
     */
    private String deliveryFlag;
    /**
     * getView shows the VR entry only when this is "1".
     */
    private String hasVRPanoramic;
    /**
     * Keeps "0" if the preference read throws first, and then the extra showOrderCounts is not
     * added to the sales figures.
     */
    private String hasShowSellCount = "0";// 是否显示商铺真实销量
    /**
     * Currency prefix placed before every amount that getView builds.
     */
    private String currency;
    /**
     * The label fields below are localized strings read once in the constructor and joined with
     * numbers in getView, for example monthSaleCountStr + count + danLiang.
     */
    private String charging_fee;
    private String deliveryFee;
    private String freeDistribution;
    private String danLiang;
    private String monthSaleCountStr;
    private String saleCountStr;
    private String foodSafetyGrade;

    /**
     * Leaves list null until setData runs, so getCount reports 0 until then.
     */
    public HomeMeituanShopListAdapterV2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        new SharePreferenceUtils(context);
        sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // The reads run in order inside one try. If one throws, the rest are skipped: an exception
        // from getSellCountType leaves deliveryFlag and hasVRPanoramic null and hasShowSellCount
        // at "0".
        try {
            shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
            sellCountType = SharePreferenceMethodUtils.getSellCountType();
            deliveryFlag = ShopUtils.getDeliveryFlag(context);
            hasVRPanoramic = SharePreferenceMethodUtils.getHasVRPanoramic();
            hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        currency = sysCommon.getMoneyFlag(context);
        charging_fee = context.getResources().getString(com.eltalin.common.R.string.charging_fee);
        deliveryFee = context.getResources().getString(com.eltalin.common.R.string.Delivery_Fee);
        freeDistribution = context.getResources().getString(com.eltalin.common.R.string.Free_distribution);
        danLiang = context.getResources().getString(com.eltalin.common.R.string.Single);
        monthSaleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume_month);
        saleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume);
        foodSafetyGrade = context.getResources().getString(com.eltalin.common.R.string.Food_safety_grade);
        // 获取经纬度
        try {
            // A location client is created up front. calLengthAndPsMoney replaces it each time it
            // needs a device fix, and a failed construction here leaves the field null.
            mLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the caller's list object rather than copying it, so a later setData clears and refills
     * that same list.
     */
    public HomeMeituanShopListAdapterV2(Context context, List<ShopListBeanV2.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        new SharePreferenceUtils(context);
        sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        try {
            shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
            sellCountType = SharePreferenceMethodUtils.getSellCountType();
            deliveryFlag = ShopUtils.getDeliveryFlag(context);
            hasVRPanoramic = SharePreferenceMethodUtils.getHasVRPanoramic();
            hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        currency = sysCommon.getMoneyFlag(context);
        charging_fee = context.getResources().getString(com.eltalin.common.R.string.charging_fee);
        deliveryFee = context.getResources().getString(com.eltalin.common.R.string.Delivery_Fee);
        freeDistribution = context.getResources().getString(com.eltalin.common.R.string.Free_distribution);
        danLiang = context.getResources().getString(com.eltalin.common.R.string.Single);
        monthSaleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume_month);
        saleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume);
        foodSafetyGrade = context.getResources().getString(com.eltalin.common.R.string.Food_safety_grade);
        // 获取经纬度
        try {
            mLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setData(List<ShopListBeanV2.DataBean> data1) {
        if (ValidateUtil.isAbsList(list)) {
            list.clear();
        } else {
            if (list == null) {
                list = new ArrayList<ShopListBeanV2.DataBean>();
            }
        }
        if (ValidateUtil.isAbsList(data1)) {
            for (int i = 0; i < data1.size(); i++) {
                ShopListBeanV2.DataBean shopListBean = data1.get(i);

                if (shopListBean != null) {
                    // 设置评分分数（只要一位小数）
                    if (shopListBean.getScore() != null && shopListBean.getScore() > 0) {
                        // The score is replaced with JYMathDoubleUtils.round(score, 1). Null, zero
                        // or negative scores are kept unchanged.
                        Double round = JYMathDoubleUtils.round(shopListBean.getScore(), 1);
                        shopListBean.setScore(round);
                    }

                    // Activity names are built only when the record does not already have them, so
                    // a record passed in again keeps its earlier list.
                    if (!ValidateUtil.isAbsList(shopListBean.getShowGameList())) {
                        List<ShopListBeanV2.DataBean.GameListBean> gameList = data1.get(i).getGameList();
                        if (ValidateUtil.isAbsList(gameList)) {
                            //商铺的游戏列表
                            List<String> shopGames = new ArrayList<String>();

                            // Every rule name of every game goes into the single shopGames list.
                            // For games A with rules [x, y] and B with rules [z], the result is
                            // [x, y, z]. Null games, null rules and names rejected by isNull are
                            // skipped.
                            for (int j = 0; j < gameList.size(); j++) {
                                if (gameList.get(j) != null) {
                                    //游戏的规则列表
                                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameList.get(j).getRuleList();
                                    if (ValidateUtil.isAbsList(ruleList)) {
                                        for (int k = 0; k < ruleList.size(); k++) {
                                            if (ruleList.get(k) != null) {
                                                String name = ruleList.get(k).getName();
                                                if (!ValidateUtil.isNull(name)) {
                                                    shopGames.add(name);
                                                }
                                            }
                                        }
                                        // This runs once for each game that has rules, each time
                                        // with the same growing list, so the record ends up
                                        // holding all names collected. If no game has a rule list,
                                        // showGameList stays as it was.
                                        shopListBean.setShowGameList(shopGames);
                                    }
                                }
                            }
                        }
                    }
                    // Null records are dropped here, so list positions count only non-null records
                    // from data1.
                    list.add(shopListBean);
                }
            }
        }
        // Asks the list to call getCount and getView again against the rebuilt data.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position below getCount(). There is no null or bounds check here.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position, so ids change when setData reorders or drops records.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        View view = null;
        // An empty list or an out-of-range position gets a freshly inflated empty layout instead
        // of a shop row.
        if (list != null && list.size() != 0 && position < list.size()) {
            final ShopListBeanV2.DataBean dataBean = list.get(position);
            if (dataBean == null) {
                // A null record returns a new empty layout and leaves convertView untouched.
                return inflater.inflate(com.eltalin.soudian.R.layout.item_common_empty, null);
            }
            if (convertView == null) {
                // First use of a row: the views are looked up once and cached in a ViewHolder on
                // the tag, so recycled rows skip findViewById.
                convertView = inflater.inflate(com.eltalin.soudian.R.layout.meituan_item_homev2_shop_list, null);
                holder = new ViewHolder();
                holder.iv_image = (ImageView) convertView.findViewById(com.eltalin.soudian.R.id.iv_image);
                holder.iv_image1 = (ImageView) convertView.findViewById(com.eltalin.soudian.R.id.iv_image1);
                holder.iv_image2 = (ImageView) convertView.findViewById(com.eltalin.soudian.R.id.iv_image2);
                holder.iv_image3 = (ImageView) convertView.findViewById(com.eltalin.soudian.R.id.iv_image3);
                holder.iv_image4 = (ImageView) convertView.findViewById(com.eltalin.soudian.R.id.iv_image4);
                holder.tv_name_address = (TextView) convertView.findViewById(com.eltalin.soudian.R.id.tv_name_address);
                holder.tv_score = (TextView) convertView.findViewById(com.eltalin.soudian.R.id.tv_score);
                holder.tv_orderCounts = (TextView) convertView.findViewById(com.eltalin.soudian.R.id.tv_orderCounts);
                holder.tv_appointmentTime = (TextView) convertView.findViewById(com.eltalin.soudian.R.id.tv_appointmentTime);
                holder.tv_delivery = (TextView) convertView.findViewById(com.eltalin.soudian.R.id.tv_delivery);
                holder.tv_distance = (TextView) convertView.findViewById(com.eltalin.soudian.R.id.tv_distance);
                holder.tv_pstime = (TextView) convertView.findViewById(com.eltalin.soudian.R.id.tv_pstime);
                holder.rb_xingxing = (RatingBar) convertView.findViewById(com.eltalin.soudian.R.id.rb_xingxing);
                holder.tv_peisong = (TextView) convertView.findViewById(com.eltalin.soudian.R.id.tv_peisong);
                holder.tv_safety_grade = (TextView) convertView.findViewById(com.eltalin.soudian.R.id.tv_safety_grade);
                holder.iv_dayang = (ImageView) convertView.findViewById(com.eltalin.soudian.R.id.iv_dayang);
                holder.tv_vr = convertView.findViewById(com.eltalin.soudian.R.id.tv_vr);
                holder.tv_shopTag = convertView.findViewById(com.eltalin.soudian.R.id.tv_shopTag);
                holder.cv_shopTag = convertView.findViewById(com.eltalin.soudian.R.id.cv_shopTag);
                holder.tv_isdaodian = convertView.findViewById(com.eltalin.soudian.R.id.tv_isdaodian);
                holder.tv_mouthsale = convertView.findViewById(com.eltalin.soudian.R.id.tv_mouthsale);
                holder.flShophd = convertView.findViewById(com.eltalin.soudian.R.id.fl_shophd);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 是否开启省流量模式
            // 是否显示图片缩略图
            if ("1".equals(SharePreferenceMethodUtils.getIsShowImageThumbnailUrl())
                    && ValidateUtil.isNotNull(dataBean.getImageThumbnailUrl())) {
                RequestListener requestListener = new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        // If the thumbnail fails, the full image is loaded into the same view
                        // instead.
                        Glide.with(MyApplication.getInstance())
                                .load(dataBean.getImageUrl())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .override(200, 200)
                                .error(com.eltalin.soudian.R.drawable.icon_no_pic)
                                .into(holder.iv_image);
                        // Returning true tells Glide the failure has been handled, so it does not
                        // show the error drawable over the fallback load.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b2) {
                        // Returning false lets Glide set the loaded thumbnail on the view as
                        // usual.
                        return false;
                    }
                };
                //如果是省流量模式，就加载缩略图
                Glide.with(MyApplication.getInstance())
                        .load(dataBean.getImageThumbnailUrl())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(200, 200)
                        .error(com.eltalin.soudian.R.drawable.icon_no_pic)
                        .listener(requestListener)
                        .into(holder.iv_image);
            } else {
                Glide.with(MyApplication.getInstance())
                        .load(dataBean.getImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(200, 200)
                        .error(com.eltalin.soudian.R.drawable.icon_no_pic)
                        .into(holder.iv_image);
            }


            holder.tv_name_address.setText(dataBean.getShopName());
            // The plain name set just above is replaced by the language-specific text whenever the
            // language is not "cn".
            if (!"cn".equals(sysSameLanguage)) {
                holder.tv_name_address.setText(LanguageUtils.getGsonString(dataBean.getShopNameLang(),context));
            } else {
                holder.tv_name_address.setText(dataBean.getShopName());
            }

            // Both texts are cleared because the row may be recycled. Only delivery shops
            // (isPeiSong 1) and in-store shops (isDaoDian 1) fill them again.
            holder.tv_delivery.setText("");
            holder.tv_appointmentTime.setText("");
            if (1 == dataBean.getIsPeiSong()) {
                Double freeDeliveryFee = 0.0; //够免配送费的配送费
                // 根据免配送费的金额来判断显示什么字符串把
                if (dataBean.getFreeYunFeiMoney() != null && dataBean.getFreeYunFeiMoney() == -1 && null != dataBean.getFreeYunFei() && dataBean.getFreeYunFei() > 0) {
                    Double freeYunFei = dataBean.getFreeYunFei(); // 免配送费金额
                    String freeDelivery = "";  // 免配送费文本
                    if (freeYunFei > 0) {
                        freeDelivery = "("
                                + GetTextUtil.getResText(context, com.eltalin.common.R.string.Satisfy)
                                + freeYunFei
                                + GetTextUtil.getResText(context, com.eltalin.soudian.R.string.Exempt)
                                + ")";
                    }
                    // Minimum order text: currency + startFree + charging_fee. A null startFree
                    // leaves only the currency and the label.
                    holder.tv_appointmentTime.setText(currency + (dataBean.getStartFree() != null ? dataBean.getStartFree() : "") + charging_fee);
                    holder.tv_delivery.setText(freeDistribution + freeDelivery);
                    holder.tv_delivery.setTextColor(ContextCompat.getColor(context, com.eltalin.common.R.color.blue_48B9));
                } else {
                    Double deliveryPrice = 0.0; // 配送费
                    // Only type "3" recomputes the fee from distance on the device. Every other
                    // type shows the server's yunfei.
                    if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {  //根据距离
                        // 需要重算配送费
                        double distance = 0.0;
                        distance = ShopUtils.getDistance(context, dataBean.getLat() + "", dataBean.getLng() + "");
                        Double distancePrice = 0.0;
                        // Past withinDistance, each started extra kilometre is charged in full:
                        // within 3, distance 4.2 gives 1.2, rounded up to 2, so fixedCost 5 with
                        // oneKmCost 1.5 gives 5 + 3 = 8. Otherwise the fee is fixedCost alone.
                        if (ValidateUtil.isAbsDouble(dataBean.getWithinDistance()) && distance > dataBean.getWithinDistance()) {
                            Double sub = JYMathDoubleUtils.sub(distance, dataBean.getWithinDistance());
                            //对sub向上取整
                            sub = Math.ceil(sub);
                            Double mul = JYMathDoubleUtils.mul(sub, dataBean.getOneKmCost());
                            Double str2Double = JYMathDoubleUtils.str2Double(dataBean.getFixedCost() + "");
                            distancePrice = JYMathDoubleUtils.add(str2Double, mul);
                        } else {
                            //不足一公里按一公里计算
                            distancePrice = dataBean.getFixedCost();
                        }
                        deliveryPrice = distancePrice;
                    } else {
                        deliveryPrice = dataBean.getYunfei();
                    }
                    holder.tv_appointmentTime.setText(currency + (dataBean.getStartFree() != null ? dataBean.getStartFree() : "") + charging_fee);
                    Double freeYunFei = dataBean.getFreeYunFei();
                    Double freeYunFeiMoney = dataBean.getFreeYunFeiMoney();
                    String freeDelivery = "";
                    // The reduction note is added only when both amounts are positive: freeYunFei
                    // 30 and freeYunFeiMoney 5 give "(Satisfy 30.0 Less 5.0)".
                    if (null != freeYunFei && freeYunFei > 0 && null != freeYunFeiMoney && freeYunFeiMoney > 0) {
                        freeDelivery = "("
                                + GetTextUtil.getResText(context, com.eltalin.common.R.string.Satisfy)
                                + freeYunFei
                                + GetTextUtil.getResText(context, com.eltalin.common.R.string.Less)
                                + freeYunFeiMoney
                                + ")";
                    }
                    // Shown in gray, as Delivery_Fee label + currency + computed price + optional
                    // note.
                    holder.tv_delivery.setText(deliveryFee + currency + deliveryPrice + freeDelivery);
                    holder.tv_delivery.setTextColor(ContextCompat.getColor(context, com.eltalin.common.R.color.gray_9));
                }
            } else if (null != dataBean.getIsDaoDian() && 1 == dataBean.getIsDaoDian()) {
                // Shops without delivery that accept in-store visits show the Book label followed
                // by appointmentTime instead of a minimum order.
                holder.tv_appointmentTime.setText(GetTextUtil.getResText(context, com.eltalin.soudian.R.string.Book) + dataBean.getAppointmentTime());
            }

            // hasVRPanoramic is a global setting, so every row shows or hides the VR entry the
            // same way.
            if (hasVRPanoramic.equals("1")) {
                holder.tv_vr.setVisibility(View.VISIBLE);
            } else {
                holder.tv_vr.setVisibility(View.GONE);
            }

            holder.tv_score.setText(dataBean.getScore() + "");
            try {
                // The star value is parsed through its string form. Any parse failure shows no
                // stars.
                float star = Float.parseFloat(dataBean.getStar()+"");
                holder.rb_xingxing.setRating(star);
            } catch (Exception e) {
                holder.rb_xingxing.setRating(0);
            }
            // 是否显示商铺真实销量
            int os = 0;
            // os is the extra showOrderCounts, counted only when the real-sales setting is "1";
            // otherwise it is 0. It is added to both the monthly and the total count.
            if (dataBean.getShowOrderCounts() != null && "1".equals(hasShowSellCount)) {
                os = dataBean.getShowOrderCounts();
            }
            String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
            if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
                // Monthly text is monthOrderCount + os, for example 120 + 30 gives
                // Sales_volume_month + "150" + Single. A zero count shows os alone.
                if (dataBean.getMonthOrderCount() != 0) {
                    int is2 = dataBean.getMonthOrderCount();
                    is2 = is2 + os;
                    holder.tv_mouthsale.setText(monthSaleCountStr + is2 + danLiang);
                } else {
                    holder.tv_mouthsale.setText(monthSaleCountStr + os + danLiang);
                }
                if (dataBean.getOrderCounts() != 0) {
                    int is1 = dataBean.getOrderCounts();
                    is1 = is1 + os;
                    holder.tv_orderCounts.setText(saleCountStr + is1 + danLiang);
                } else {
                    holder.tv_orderCounts.setText(saleCountStr + os + danLiang);
                }
            } else {
                // When the sales preference is not "1", both sales views are hidden.
                holder.tv_orderCounts.setVisibility(View.GONE);
                holder.tv_mouthsale.setVisibility(View.GONE);
            }
            // Only when the distance setting is 1 and the app version is above 4.4.55 is the
            // distance worked out on the device, and that happens asynchronously. Otherwise the
            // server length is used: under 1 km it is shown in meters (0.35 gives "350m"), from
            // 1 up to 50 km in km, and 50 km or more, or null, gives blank text.
            holder.tv_distance.setTag(dataBean);
            // The distance view's tag set just before this holds the record bound now; the route
            // callback compares against it to tell whether the row still shows this shop.
            if (1 - SharePreferenceMethodUtils.getIsRedingDistance() == 0 && SysSettingUtils.isOverVersion(context, SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)) {
                calLengthAndPsMoney(dataBean, holder.tv_distance, holder.tv_delivery);
            } else {
                if (dataBean.getLength() != null && dataBean.getLength() < 50) {
                    if (dataBean.getLength() < 1) {
                        // The double product is joined to the text with its decimal part, so a
                        // length of 0.5 shows as "500.0m".
                        holder.tv_distance.setText(dataBean.getLength() * 1000d + "m");
                    } else {
                        holder.tv_distance.setText(dataBean.getLength() + "km");
                    }
                } else {
                    holder.tv_distance.setText("");
                }
            }


            // Shows the in-store badge only when isDaoDian is exactly 1; null and all other values
            // hide it.
            if (null != dataBean.getIsDaoDian() && dataBean.getIsDaoDian() - 1 == 0) {
                holder.tv_isdaodian.setVisibility(View.VISIBLE);
            } else {
                holder.tv_isdaodian.setVisibility(View.GONE);
            }


            //展示商铺活动
            try {
                // Each activity name is wrapped in a ShopDetailsHD and handed to the scrolling
                // view with ShopHdItem as the item class. If anything here throws, the exception
                // is swallowed and the view keeps its previous state.
                List<String> showGameList = dataBean.getShowGameList();
                if (ValidateUtil.isAbsList(showGameList)) {
                    holder.flShophd.setVisibility(View.VISIBLE);
                    //定义一个装着活动名字的list
                    List<ShopDetailsHD> list = new ArrayList<>();
                    for (String s : showGameList) {
                        list.add(new ShopDetailsHD(s));
                    }
                    holder.flShophd.setDatas(list, ShopHdItem.class);
                } else {
                    holder.flShophd.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }


            if (dataBean.getShopTag() != null) {
                // Tags 1 to 6 each set a label and a card color, and 0 hides the card. A null tag
                // or any other value changes nothing, so the card keeps what the recycled row last
                // showed.
                switch (dataBean.getShopTag()) {
                    case 0://没有标签
                        holder.cv_shopTag.setVisibility(View.GONE);
                        break;
                    case 1://配送标签
                        holder.tv_shopTag.setText(GetTextUtil.getResText(context, com.eltalin.soudian.R.string.Yunfei_Free));
                        holder.cv_shopTag.setVisibility(View.VISIBLE);
                        holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
                        break;
                    case 2://买一送一
                        holder.tv_shopTag.setText(GetTextUtil.getResText(context, com.eltalin.soudian.R.string.Buy_and_get));
                        holder.cv_shopTag.setVisibility(View.VISIBLE);
                        holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.BuyAndSend));
                        break;
                    case 3://5折优惠
                        holder.tv_shopTag.setText(GetTextUtil.getResText(context, com.eltalin.soudian.R.string.Five_off));
                        holder.cv_shopTag.setVisibility(View.VISIBLE);
                        holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.HalfOff));
                        break;
                    case 4://商家优惠
                        holder.tv_shopTag.setText(GetTextUtil.getResText(context, com.eltalin.soudian.R.string.ShopDiscount));
                        holder.cv_shopTag.setVisibility(View.VISIBLE);
                        holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.Discount));
                        break;
                    case 5://新店
                        holder.tv_shopTag.setText(GetTextUtil.getResText(context, com.eltalin.soudian.R.string.New_Shop));
                        holder.cv_shopTag.setVisibility(View.VISIBLE);
                        holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.NewShop));
                        break;
                    case 6://品牌店
                        holder.tv_shopTag.setText(GetTextUtil.getResText(context, com.eltalin.soudian.R.string.Brand));
                        holder.cv_shopTag.setVisibility(View.VISIBLE);
                        holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.Brand));
                        break;
                }
            }

            // An empty or null level clears the text, so a recycled row never keeps another shop's
            // grade.
            if (!TextUtils.isEmpty(dataBean.getFoodSafeLevel())) {
                holder.tv_safety_grade.setText(foodSafetyGrade + dataBean.getFoodSafeLevel());
            } else {
                holder.tv_safety_grade.setText("");
            }
            // Shops not marked isWork 1 get an off-duty stamp whose image IconUtil picks from the
            // language setting.
            if (dataBean.getIsWork() == 1) {
                holder.iv_dayang.setVisibility(View.GONE);
            } else {
                Glide.with(context).load(IconUtil.getOffDutyIcon(sysSameLanguage)).into(holder.iv_dayang);
                holder.iv_dayang.setVisibility(View.VISIBLE);
            }
            // When deliveryFlag is empty, tv_peisong is left as it is. Otherwise only isSelfPost 0
            // shows the label, and 1, any other value or null hide it.
            if (!TextUtils.isEmpty(deliveryFlag)) {
                if (dataBean.getIsSelfPost() != null) {
                    if (dataBean.getIsSelfPost() == 0) {
                        holder.tv_peisong.setVisibility(View.VISIBLE);
                        holder.tv_peisong.setText(deliveryFlag);
                    } else if (1 == dataBean.getIsSelfPost()) {
                        holder.tv_peisong.setVisibility(View.GONE);
                    } else {
                        holder.tv_peisong.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_peisong.setVisibility(View.GONE);
                }
            }
            // The listener is set again on every bind so that it captures the record now shown.
            // Without a VR URL a toast is shown instead of opening the web view.
            holder.tv_vr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(dataBean.getVrUrl())) {
                        WebViewUtils.openNetWebView(context, dataBean.getVrUrl(), dataBean.getShopName());
                    } else {
                        ToastUtil.showToast(context, "此店铺尚未设置vr全景");
                    }
                }
            });
        } else {
            view = inflater.inflate(com.eltalin.soudian.R.layout.item_common_empty, null);
        }
        // view is set only in the empty-list branch. Every shop row returns the bound convertView.
        return view != null ? view : convertView;
    }

    /**
     * Shared by all rows. doDistance replaces it on every call, while each search keeps its own
     * listener and captured record.
     */
    private RouteSearch mRouteSearch;
    // 声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient;


    /**
     * 计算距离和配送费（超过4.4.55版本的人员使用）
     *
     * @param dataBean
     */
    private void calLengthAndPsMoney(final ShopListBeanV2.DataBean dataBean, final TextView distance, final TextView psmoney) {
        // A position saved in preferences is used directly. Only when either coordinate is empty
        // does a one-time device location fix supply it. That position is the route's end point
        // and the shop is its start.
        String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
        if (!TextUtils.isEmpty(userSelectedLat) && !TextUtils.isEmpty(userSelectedLng)) {
            Double destLat = JYMathDoubleUtils.str2Double(userSelectedLat);
            Double destLng = JYMathDoubleUtils.str2Double(userSelectedLng);

            doDistance(dataBean, distance, psmoney, destLat, destLng);
        } else {
            // 调用位置信息
            try {
                // A new client is created for each such row bind and replaces the field, so
                // several location requests can run at once.
                mLocationClient = new AMapLocationClient(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //设置定位模式为Hight_Accuracy高精度模式。
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置只定位一次,默认为false
            mLocationOption.setOnceLocation(true);
            //设置配置参数
            mLocationClient.setLocationOption(mLocationOption);
            //设置定位监听
            final AMapLocationClient locationClient = mLocationClient;
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // The client is destroyed as soon as its single fix arrives. A null fix or one
                    // rejected by isLatLng leaves the row's distance text unchanged.
                    locationClient.onDestroy();
                    if (aMapLocation != null && ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                        Double destLat = aMapLocation.getLatitude();
                        Double destLng = aMapLocation.getLongitude();
                        doDistance(dataBean, distance, psmoney, destLat, destLng);
                    }
                }
            });

            // The result arrives later in onLocationChanged. This method returns immediately.
            mLocationClient.startLocation();
        }
    }

    // RouteSearch init
    private void doDistance(final ShopListBeanV2.DataBean dataBean, final TextView tvdistance, final TextView tvpsMoney, Double destLat, Double destLng) {
        /**
         * destLat 终点纬度
         * destLng 终点经度
         */

        Double startLat = dataBean.getLat();
        // The shop's coordinates are the start point and the user's position is the destination of
        // a riding route query.
        Double startLng = dataBean.getLng();

        LatLonPoint mStartPoint = new LatLonPoint(startLat, startLng); //获取起点坐标
        LatLonPoint mEndPoint = new LatLonPoint(destLat, destLng); //获取终点坐标

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
        // 初始化routeSearch 对象
        try {
            // A new RouteSearch is built per call. If construction throws, the field keeps the
            // previous instance, or null if there was none.
            mRouteSearch = new RouteSearch(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener must be registered before calculateRideRouteAsyn starts the request. Only
        // the riding callback does any work.
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int i) {
                Log.d("高德骑行距离计算", String.valueOf(result));
                double dis = 0.0;
                // The distance is taken from the first path, and only when the code is 1000 and
                // paths exist. In every other case the shop keeps its length and the row shows no
                // distance. Example: a path of 2345 m becomes 2.345 before changeDouble1.
                if (i == 1000 && result.getPaths() != null && result.getPaths().size() > 0) {
                    // The first path's distance in meters is divided by 1000 to get kilometres,
                    // then passed through DoubleUtil.changeDouble1.
                    dis = JYMathDoubleUtils.div(JYMathDoubleUtils.str2Double(result.getPaths().get(0).getDistance() + ""), 1000.0d).doubleValue();
                    dis = DoubleUtil.changeDouble1(dis);
                } else {
                    // On a failed search the text is cleared only if the row still shows this
                    // record, so a row reused for another shop is not blanked.
                    if (tvdistance.getTag() == dataBean) {
                        tvdistance.setText("");
                    }
                    return;
                }
                if (tvdistance.getTag() != dataBean) {
                    // The row now shows another shop, so only the bean takes the distance.
                } else if (dis < 1) {
                    // Below one kilometre the value is shown as whole meters, so 0.4 gives "400m".
                    tvdistance.setText(Math.round(dis * 1000) + "m");
                } else {
                    tvdistance.setText(dis + "km");
                }
                // The route distance is stored on the record even when its row has moved on, and
                // calPSMoney then prices delivery from that same value.
                dataBean.setLength(dis);
                calPSMoney(dataBean, dis, tvpsMoney);
            }
        });
        // 网络请求，距离计算
        mRouteSearch.calculateRideRouteAsyn(query);
    }

    //计算配送费
    private void calPSMoney(final ShopListBeanV2.DataBean dataBean, double distance, final TextView tvPSMoney) {
        // Reads the price type from preferences again instead of using the cached field, and
        // stores the result only on the record through setDistancePrice.
        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {  //根据距离
            Double price = 0.0;
            // Type "3" uses the same rule as getView, with a null check on withinDistance instead:
            // within 2 and distance 3.5 gives 1.5, rounded up to 2 kilometres, so fixedCost 4 with
            // oneKmCost 1 gives 6.
            if (null != dataBean.getWithinDistance() && distance > dataBean.getWithinDistance()) {
                Double sub = JYMathDoubleUtils.sub(distance, dataBean.getWithinDistance());
                //对sub向上取整
                sub = Math.ceil(sub);
                Double mul = JYMathDoubleUtils.mul(sub, dataBean.getOneKmCost());
                price = JYMathDoubleUtils.add(dataBean.getFixedCost(), mul);
            } else {
                //不足一公里按一公里计算
                price = dataBean.getFixedCost();
            }
            dataBean.setDistancePrice(price);
        } else if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("2")) { //根据商圈
            // Type "2" takes the base price, free range and per-kilometre cost from preferences
            // instead of the record. Value "4", range "3" and pre "1.5" at distance 5.2 give 2.2,
            // rounded up to 3, so 4 + 4.5 = 8.5, which is then rounded to one place. Any other
            // type stores nothing.
            String shopDeliveryValue = SharePreferenceMethodUtils.getShopDeliveryValue();
            String shopDeliveryRange = SharePreferenceMethodUtils.getShopDeliveryRange();
            String shopDeliveryPre = SharePreferenceMethodUtils.getShopDeliveryPre();
            // 需要重算配送费
            Double fixedCost = JYMathDoubleUtils.str2Double(shopDeliveryValue);  // 基础价格
            Double startFree = JYMathDoubleUtils.str2Double(shopDeliveryRange); // 规定的成本距离
            Double oneKmCost = JYMathDoubleUtils.str2Double(shopDeliveryPre); // 每公里多少钱
            Double distancePrice = 0.0;
            if (distance > startFree) {
                Double sub = JYMathDoubleUtils.sub(distance, startFree);
                sub = Math.ceil(sub);
                Double mul = JYMathDoubleUtils.mul(sub, oneKmCost);
                distancePrice = JYMathDoubleUtils.add(fixedCost, mul);
                distancePrice = JYMathDoubleUtils.round(distancePrice, 1);
            } else {
                distancePrice = fixedCost;
            }
            // The price goes through its string form before it is stored, and 0.0 is stored if
            // that conversion throws.
            try {
                dataBean.setDistancePrice(JYMathDoubleUtils.str2Double(distancePrice + ""));
            } catch (Exception e) {
                dataBean.setDistancePrice(0.0);
            }
        }
    }

    /**
     * Holds the row's views looked up once at inflation. getView stores it as the row's tag and
     * reads it back for recycled rows.
     */
    class ViewHolder {
        ImageView iv_image, iv_image1, iv_image2, iv_image3, iv_image4;
        TextView tv_name_address;
        TextView tv_score;
        TextView tv_orderCounts;
        TextView tv_appointmentTime;
        TextView tv_delivery;
        TextView tv_distance;
        TextView tv_pstime;
        RatingBar rb_xingxing;
        TextView tv_peisong;
        TextView tv_safety_grade;
        ImageView iv_dayang;
        TextView tv_vr;
        TextView tv_shopTag;
        CardView cv_shopTag;
        TextView tv_isdaodian;
        TextView tv_mouthsale;
        ShopUpDownHDView flShophd;
    }

}
