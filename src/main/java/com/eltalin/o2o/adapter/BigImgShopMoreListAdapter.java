/*
 * Binds shop rows for a big-image shop list: each row shows the shop picture, localized name,
 * rating, sales count, promotion labels, closed state, delivery info, distance and an estimated
 * delivery time. Display settings and label strings are read once in the constructor, while
 * setData rounds scores, flattens each shop's game rules into label names and hands a reused list
 * to the base adapter. For every row, convert fills the views and calls calLengthAndPsMoney, which
 * takes the user's saved coordinates or asks AMap for a single location. doDistance then measures
 * a riding route or a straight line, and calPSMoney stores a delivery price on the bean. The row's
 * distance view is tagged with its bean so asynchronous callbacks can tell when the row has been
 * reused for another shop.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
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
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.List;

public class BigImgShopMoreListAdapter extends BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> {

    /**
     * Compared with "1" in convert; any other value means the extra showOrderCounts is not added
     * to the sales figure. It stays "0" if a preference read in the constructor throws before
     * reaching it.
     */
    private String hasShowSellCount = "0";//是否显示隐藏销量
    /**
     * Replaced by a new RouteSearch on every riding-distance lookup, so it refers only to the most
     * recent search.
     */
    private RouteSearch mRouteSearch;
    private Context context;
    private String currency, charging_fee, deliveryFee, freeDistribution, danLiang, monthSaleCountStr,
            saleCountStr, foodSafetyGrade;
    private LayoutInflater inflater;
    private Integer sellCountType;    // 0 代表显示月销量，其他的显示销量
    private String deliveryFlag;//配送方标识
    private String shopDeliveryPriceTypeStr;
    private String sysSameLanguage;
    private String hasVRPanoramic;//VR全景图标识
    /**
     * The adapter's own backing list, created on first use by setData and refilled in place;
     * setData passes this list, not the caller's, to setNewData.
     */
    private List<ShopListBeanV2.DataBean> list;
    /**
     * Created in the constructor and overwritten with a new client each time a row needs a
     * location; each listener destroys the client it was registered on, not whatever this field
     * holds by then.
     */
    private AMapLocationClient mLocationClient;

    /**
     * Preferences and label strings are cached here once, so settings changed later are not seen
     * by an adapter that already exists.
     */
    public BigImgShopMoreListAdapter(Context context, List<ShopListBeanV2.DataBean> data) {
        super(R.layout.item_home_bigimg_shop_list, data);
        this.context = context;
        inflater = LayoutInflater.from(context);
        new SharePreferenceUtils(context);
        sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // If one read throws, the reads after it in this block are skipped and those fields keep
        // their defaults.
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

        // Label prefixes are resolved once and concatenated with values in convert, e.g.
        // deliveryFee + currency + yunfei.
        charging_fee = context.getResources().getString(com.eltalin.common.R.string.charging_fee);
        deliveryFee = context.getResources().getString(com.eltalin.common.R.string.Delivery_Fee);
        freeDistribution = context.getResources().getString(com.eltalin.common.R.string.Free_distribution);
        danLiang = context.getResources().getString(com.eltalin.common.R.string.Single);
        monthSaleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume_month);
        saleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume);
        foodSafetyGrade = context.getResources().getString(com.eltalin.common.R.string.Food_safety_grade);
        // If creation fails the field stays null; the location path in calLengthAndPsMoney creates
        // its own client before using it.
        try {
            mLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the shown rows from the given list, mutating each bean in place (score, label
     * names) before copying it into the adapter's list.
     */
    public void setData(List<ShopListBeanV2.DataBean> list) {
        // A list that passes isAbsList is cleared; otherwise it is created only when null, so the
        // same instance is reused across calls.
        if(ValidateUtil.isAbsList(this.list)){
            this.list.clear();
        }else {
            if(this.list == null){
                this.list = new ArrayList<>();
            }
        }
        if(ValidateUtil.isAbsList(list)){
            for(int i = 0; i < list.size(); i++) {
                ShopListBeanV2.DataBean dataBean = list.get(i);
                if(dataBean != null){
                    // Only positive scores are rounded to one decimal place; null or zero scores
                    // are kept as they are.
                    if(dataBean.getScore() != null && dataBean.getScore() > 0){
                        dataBean.setScore(JYMathDoubleUtils.round(dataBean.getScore(), 1));
                    }
                    //按照后台返回的顺序显示标签
                    if(!ValidateUtil.isAbsList(dataBean.getShowGameList())){
                        // Only shops without a prepared label list get one here; nameList gathers
                        // rule names from every game in backend order, e.g. game A with rules r1,
                        // r2 and game B with rule r3 give [r1, r2, r3].
                        List<ShopListBeanV2.DataBean.GameListBean> gameList = list.get(i).getGameList();
                        if(ValidateUtil.isAbsList(gameList)){
                            List<String> nameList = new ArrayList<>();
                            for(int k = 0; k < gameList.size(); k++) {
                                if(gameList.get(k) != null){
                                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameList.get(k).getRuleList();
                                    if(ValidateUtil.isAbsList(ruleList)){
                                        for(int j = 0; j < ruleList.size(); j++) {
                                            if(ruleList.get(j) != null){
                                                String ruleName = ruleList.get(j).getName();
                                                if(!ValidateUtil.isNull(ruleName)){
                                                    nameList.add(ruleName);
                                                }
                                            }
                                        }
                                        // The same nameList object is set after each game that has
                                        // rules, so the bean ends up with all names gathered;
                                        // games without rules add nothing.
                                        dataBean.setShowGameList(nameList);
                                    }
                                }
                            }
                        }
                    }
                    // Null beans are dropped; every other bean is kept even when it has no labels.
                    this.list.add(dataBean);
                }
            }
        }
        // Hands the refilled adapter list to the base adapter, which replaces its data and
        // redraws.
        setNewData(this.list);
    }

    /**
     * Fills one recycled row view from a bean; views are reused, so any field not reset here can
     * still show the previous shop's value.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ShopListBeanV2.DataBean bean) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        ImageView ivImage1 = helper.getView(R.id.iv_image1);
        ImageView ivImage2 = helper.getView(R.id.iv_image2);
        ImageView ivImage3 = helper.getView(R.id.iv_image3);
        ImageView ivImage4 = helper.getView(R.id.iv_image4);
        ImageView ivDayang = helper.getView(R.id.iv_dayang);
        TextView tvShopTag = helper.getView(R.id.tv_shopTag);
        CardView cvShopTag = helper.getView(R.id.cv_shopTag);
        TextView tvNameAddress = helper.getView(R.id.tv_name_address);
        TextView tvOrderCounts = helper.getView(R.id.tv_orderCounts);
        TextView tvAppointmentTime = helper.getView(R.id.tv_appointmentTime);
        TextView tvDelivery = helper.getView(R.id.tv_delivery);
        TextView tvDistance = helper.getView(R.id.tv_distance);
        TextView tvPeisong = helper.getView(R.id.tv_peisong);
        FlowLayout flShophd = helper.getView(R.id.fl_shophd);
        TextView tvSafetyGrade = helper.getView(R.id.tv_safety_grade);
        TextView tvPstime = helper.getView(R.id.tv_pstime);
        ImageView img_peisong = helper.getView(R.id.img_peisong);
        TextView tv_score = helper.getView(R.id.tv_score);
        // A null score is shown as "1" rather than left blank.
        if(bean.getScore() != null){
            tv_score.setText(bean.getScore() + "");
        }else{
            tv_score.setText("1");
        }
        // Loads the shop image through the application-level Glide context, resized to 200x200,
        // with icon_no_pic shown when loading fails.
        Glide.with(MyApplication.getInstance())
                .load(bean.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(200, 200)
                .error(R.drawable.icon_no_pic)
                .into(ivImage);
        tvNameAddress.setText(bean.getShopName());

        // For any language setting other than "cn", the name comes from the bean's per-language
        // value via LanguageUtils, replacing the plain name set just above.
        if (!"cn".equals(sysSameLanguage)) {
            tvNameAddress.setText(LanguageUtils.getGsonString(bean.getShopNameLang(), context));
        } else {
            tvNameAddress.setText(bean.getShopName());
        }

        // Both texts are cleared first because a reused row may carry the last shop's fee or
        // booking label.
        tvDelivery.setText("");
        tvAppointmentTime.setText("");
        // Delivery takes precedence: a shop with both isPeiSong and isDaoDian equal to 1 shows
        // only the fee, never the booking label.
        if (Integer.valueOf(1).equals(bean.getIsPeiSong())) {//如果支持配送
            tvDelivery.setText(deliveryFee + currency + bean.getYunfei());
            tvDelivery.setTextColor(ContextCompat.getColor(context, com.eltalin.common.R.color.gray_10));
        } else if (Integer.valueOf(1).equals(bean.getIsDaoDian())) {//到店
            tvAppointmentTime.setText(GetTextUtil.getResText(mContext, R.string.Book));
        }

        // Example: monthOrderCount 120 with showOrderCounts 30 and hasShowSellCount "1" shows the
        // month label, 150 and the unit; with a zero or null month count only the 30 is shown.
        int showOrderCounts = 0;
        if (bean.getShowOrderCounts() != null && "1".equals(hasShowSellCount)) {
            showOrderCounts = bean.getShowOrderCounts();
        }
        // Read on every bind, unlike the settings cached in the constructor.
        String showsale = SharePreferenceMethodUtils.getIsShowSales();
        if (ValidateUtil.isNotNull(showsale) && showsale.equals("1")) {
            if (sellCountType == 0) {
                if (bean.getMonthOrderCount() == null || bean.getMonthOrderCount() == 0) {
                    tvOrderCounts.setText(monthSaleCountStr + showOrderCounts + danLiang);
                } else {
                    int monthCount = bean.getMonthOrderCount() + showOrderCounts;
                    tvOrderCounts.setText(monthSaleCountStr + monthCount + danLiang);
                }
            } else {//显示总销量，忽略月销量字段
                if (bean.getOrderCounts() == null || bean.getOrderCounts() == 0) {
                    tvOrderCounts.setText(saleCountStr + showOrderCounts + danLiang);
                } else {
                    int saleCount = bean.getOrderCounts() + showOrderCounts;
                    tvOrderCounts.setText(saleCountStr + saleCount + danLiang);
                }
            }
        } else {
            //开关关闭时隐藏
            tvOrderCounts.setVisibility(View.GONE);
        }

        //计算距离
        tvDistance.setTag(bean);
        // The tag set just above marks which shop this row shows; asynchronous callbacks started
        // from here compare it with their own bean before writing text.
        calLengthAndPsMoney(bean, tvDistance, tvDelivery);

        // INVISIBLE keeps the label area's space when a shop has no labels; any exception while
        // building labels is swallowed and the row is still bound.
        try{
            //按照后台返回的顺序显示标签
            if(ValidateUtil.isAbsList(bean.getShowGameList())){
                flShophd.setVisibility(View.VISIBLE);
                List<String> gameList = bean.getShowGameList();
                ArrayList<Object> hdobjects = new ArrayList<>();
                for (String str : gameList) {
                    hdobjects.add(new ShopDetailsHD(str));
                }
                flShophd.setDatas(hdobjects, ShopHdItem.class);
            }else {
                flShophd.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){}

        // Values 1 to 6 pick a label text and card color, 0 hides the card; a null tag or any
        // other value leaves the card as the previous bind left it.
        if(bean.getShopTag() != null){
            switch (bean.getShopTag()){
                case 0:
                    cvShopTag.setVisibility(View.GONE);
                    break;
                case 1:
                    tvShopTag.setText(GetTextUtil.getResText(context, R.string.Yunfei_Free));
                    cvShopTag.setVisibility(View.VISIBLE);
                    cvShopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
                    break;
                case 2:
                    tvShopTag.setText(GetTextUtil.getResText(context, R.string.Buy_and_get));
                    cvShopTag.setVisibility(View.VISIBLE);
                    cvShopTag.setCardBackgroundColor(context.getResources().getColor(R.color.BuyAndSend));
                    break;
                case 3:
                    tvShopTag.setText(GetTextUtil.getResText(context, R.string.Five_off));
                    cvShopTag.setVisibility(View.VISIBLE);
                    cvShopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.HalfOff));
                    break;
                case 4:
                    tvShopTag.setText(GetTextUtil.getResText(context, R.string.ShopDiscount));
                    cvShopTag.setVisibility(View.VISIBLE);
                    cvShopTag.setCardBackgroundColor(context.getResources().getColor(R.color.Discount));
                    break;
                case 5:
                    tvShopTag.setText(GetTextUtil.getResText(context, R.string.New_Shop));
                    cvShopTag.setVisibility(View.VISIBLE);
                    cvShopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.NewShop));
                    break;
                case 6:
                    tvShopTag.setText(GetTextUtil.getResText(context, R.string.Brand));
                    cvShopTag.setVisibility(View.VISIBLE);
                    cvShopTag.setCardBackgroundColor(context.getResources().getColor(R.color.Brand));
                    break;
            }
        }

        // The grade line is emptied for shops without a food safety level so a reused row does not
        // keep an old grade.
        if (!TextUtils.isEmpty(bean.getFoodSafeLevel())) {
            tvSafetyGrade.setText(foodSafetyGrade + bean.getFoodSafeLevel());
        } else {
            tvSafetyGrade.setText("");
        }
        // Any isWork value other than 1 counts as closed and shows an off-duty icon chosen by the
        // language setting.
        if (bean.getIsWork() == 1) {//营业中
            ivDayang.setVisibility(View.GONE);
        } else {//已打烊
            Glide.with(mContext)
                    .load(IconUtil.getOffDutyIcon(sysSameLanguage))
                    .into(ivDayang);
            ivDayang.setVisibility(View.VISIBLE);
        }

        // With an empty delivery flag the third-party delivery views are not touched; otherwise
        // they show only when isSelfPost is 0.
        if(!TextUtils.isEmpty(deliveryFlag)){
            if (bean.getIsSelfPost() != null) {//是否自配
                if (bean.getIsSelfPost() == 0) {
                    tvPeisong.setVisibility(View.VISIBLE);
                    img_peisong.setVisibility(View.VISIBLE);
                    tvPeisong.setText(deliveryFlag);
                } else if (1 == bean.getIsSelfPost()) {//是自配隐藏第三方标识
                    tvPeisong.setVisibility(View.GONE);
                    img_peisong.setVisibility(View.GONE);
                } else {
                    tvPeisong.setVisibility(View.GONE);
                    img_peisong.setVisibility(View.GONE);
                }
            } else {
                tvPeisong.setVisibility(View.GONE);
                img_peisong.setVisibility(View.GONE);
            }
        }
        // Estimated time is length in km times 1000, divided by 500 with scale 0, plus 30, e.g.
        // length 2 gives 2000/500 = 4 and 34.0 minutes; any exception leaves the old text.
        try{
            double psTime = DoubleUtil.div(bean.getLength()*1000,500,0);
            double ps = DoubleUtil.sum(psTime, 30);
            tvPstime.setText(ps+getString(com.eltalin.common.R.string.Minutes));
        }catch (Exception e){}
    }
    /**
     * Resolves a string through GetTextUtil with the adapter's context.
     */
    private String getString(int resId) {
        return GetTextUtil.getResText(context, resId);
    }
    /**
     * Saved user coordinates are used straight away; only when either is empty does the row wait
     * on a single high-accuracy AMap location.
     */
    private void calLengthAndPsMoney(ShopListBeanV2.DataBean dataBean, TextView tvdistance, TextView tvpsMoney) {
        String selectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String selectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
        if (!TextUtils.isEmpty(selectedLat) && !TextUtils.isEmpty(selectedLng)) {
            doDistance(dataBean, tvdistance, tvpsMoney, JYMathDoubleUtils.str2Double(selectedLat),
                    JYMathDoubleUtils.str2Double(selectedLng));
        } else {
            // A new client is made per call, so several rows bound before their results arrive
            // each run their own request.
            try {
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mLocationOption);
            // The listener captures this local rather than the field, because later binds
            // overwrite mLocationClient.
            final AMapLocationClient client = mLocationClient;
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    client.onDestroy();
                    // A fix for a row now showing another shop is ignored too.
                    if (aMapLocation != null && tvdistance.getTag() == dataBean) {
                        // A location failing isLatLng leaves the row's distance and the bean's fee
                        // unchanged.
                        if (ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                            doDistance(dataBean, tvdistance, tvpsMoney, aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        }
                    }
                }
            });
            // startLocation returns at once; distance and fee for this row are written only from
            // the listener.
            mLocationClient.startLocation();
        }
    }
    /**
     * Computes the shop-to-user distance in km and from it the bean's delivery price, writing the
     * distance text either at once (straight line) or later (riding route).
     */
    private void doDistance(final ShopListBeanV2.DataBean dataBean, final TextView tvdistance,
                            final TextView tvpsMoney, Double userLat, Double userLng) {
        double shopLat = dataBean.getLat();
        double shopLng = dataBean.getLng();
        double distanceShow = 0;
        // The riding route is used only when the riding-distance setting equals 1 and the server
        // version supports it; every other case takes the straight-line branch.
        if (1 - SharePreferenceMethodUtils.getIsRedingDistance() == 0 && SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)) {
            // The route runs from the shop to the user.
            LatLonPoint startPoint = new LatLonPoint(shopLat, shopLng);
            LatLonPoint endPoint = new LatLonPoint(userLat, userLng);
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    startPoint, endPoint);
            final RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
            try {
                mRouteSearch = new RouteSearch(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only riding searches are issued, so only onRideRouteSearched does any work.
            mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

                }

                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                    Log.d("高德骑行距离计算",String.valueOf(rideRouteResult));
                    double dis = 0;
                    // 1000 is AMap's success code. On any other code, or with no paths, the bean
                    // keeps its length and fee and the row shows no distance.
                    if (i == 1000 && rideRouteResult.getPaths() != null && rideRouteResult.getPaths().size() > 0) {
                        // 取返回规划路径中的第一条
                        RidePath ridePath = rideRouteResult.getPaths().get(0);
                        // 起点到终点距离
                        dis = JYMathDoubleUtils.div(JYMathDoubleUtils.str2Double(ridePath.getDistance() + ""), 1000);
                        // ridePath distance is in metres; dividing by 1000 gives km, e.g. 2350 m
                        // becomes 2.35 before changeDouble1 is applied.
                        dis = DoubleUtil.changeDouble1(dis);
                    } else {
                        if (tvdistance.getTag() == dataBean) {
                            tvdistance.setText("");
                        }
                        return;
                    }
                    if (tvdistance.getTag() != dataBean) {
                        // The row now shows another shop, so only the bean takes the distance.
                    } else if (dis < 1) {
                        // Under 1 km the value is shown in metres, e.g. 0.8 km becomes "800m".
                        tvdistance.setText(Math.round(dis * 1000) + "m");
                    } else {
                        tvdistance.setText(dis + "km");
                    }
                    // The stored length feeds the delivery-time estimate the next time this shop
                    // is bound, since convert reads getLength before this callback arrives.
                    dataBean.setLength(dis);
                    // The fee is recalculated with the riding distance even when the row now shows
                    // another shop.
                    calPSMoney(dataBean, dis, tvpsMoney);
                }

            });
            // The search is asynchronous. Distance text, the bean's length and its fee are written
            // only in onRideRouteSearched, the text while the view passed in still shows this shop.
            mRouteSearch.calculateRideRouteAsyn(query);
        } else {
            // Straight-line distance, treated as km; unlike the riding branch, the bean's length
            // is not updated here.
            NaviLatLng shopLatLng = new NaviLatLng(shopLat, shopLng);
            NaviLatLng userLatLng = new NaviLatLng(userLat, userLng);
            distanceShow = DistributionUtils.getDistance(shopLatLng, userLatLng);
            distanceShow = DoubleUtil.changeDouble1(distanceShow);
            calPSMoney(dataBean, distanceShow, tvpsMoney);
            // Example: 0.8 shows "800.0m", 12.3 shows "12.3km", and 50 or more shows nothing; the
            // fee above is set for every distance.
            if (distanceShow < 50) {
                if (distanceShow < 1) {
                    distanceShow = distanceShow * 1000;
                    tvdistance.setText(distanceShow + "m");
                } else {
                    tvdistance.setText(distanceShow + "km");
                }
            } else {
                tvdistance.setText("");
            }
        }
    }


    /**
     * Stores a delivery price on the bean according to the pricing type setting; types other than
     * "2" and "3" leave the bean's price unchanged.
     */
    private void calPSMoney(ShopListBeanV2.DataBean dataBean, double distanceShow, TextView tvpsMoney) {
        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        //由距离计算出的配送费
        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) { //2 阶梯值、 3 自动计算
            // Per-shop pricing: e.g. withinDistance 3, distance 4.2, fixedCost 5 and oneKmCost 2
            // give ceil(1.2) = 2 extra km and 5 + 2 × 2 = 9; at or within 3 km the price is
            // fixedCost alone.
            Double distancePrice = 0.0;
            if (dataBean.getWithinDistance() != null && distanceShow > dataBean.getWithinDistance()) {
                // 向上取整
                Double distance = Math.ceil(JYMathDoubleUtils.sub(distanceShow, dataBean.getWithinDistance()));
                distancePrice = JYMathDoubleUtils.add(dataBean.getFixedCost(), JYMathDoubleUtils.mul(distance, dataBean.getOneKmCost()));
            } else {
                //这边有个坑，如果距离小于配置距离，需要维护出该距离的配送费
                distancePrice = dataBean.getFixedCost();
            }
            // Also runs when withinDistance is null, in which case the price is fixedCost.
            dataBean.setDistancePrice(distancePrice);
        } else if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("2")) {
            // Tiered pricing uses app-wide values from preferences, not the shop's own fields.
            String shopPrice = SharePreferenceMethodUtils.getShopDeliveryValue(); // 价格
            String withinDistance = SharePreferenceMethodUtils.getShopDeliveryRange(); // 公里
            String shopDeliveryPre = SharePreferenceMethodUtils.getShopDeliveryPre(); // 递增金额
            // 阶梯计价
            Double onePrice = JYMathDoubleUtils.str2Double(shopPrice);
            Double oneDistance = JYMathDoubleUtils.str2Double(withinDistance);
            Double onePre = JYMathDoubleUtils.str2Double(shopDeliveryPre);
            // e.g. base 6, range 3 and increment 1.5 at 5.4 km give ceil(2.4) = 3 and 6 + 4.5 =
            // 10.5; at or within the range the base price string is kept.
            if (distanceShow > oneDistance) {
                // 向上取整
                Double distance = Math.ceil(JYMathDoubleUtils.sub(distanceShow, oneDistance));
                shopPrice = "" + JYMathDoubleUtils.round(JYMathDoubleUtils.add(onePrice, JYMathDoubleUtils.mul(distance, onePre)), 1);
            }
            // If the price string cannot be converted, the price falls back to 0.0.
            try {
                dataBean.setDistancePrice(JYMathDoubleUtils.str2Double(shopPrice));
            } catch (Exception e) {
                dataBean.setDistancePrice(0.0);
            }
        }
    }

}
