/*
 * Binds each shop entry of a RecyclerView list to a row showing the shop's image, name, sales,
 * promotion tags, activity lines, open state, delivery flag and, optionally, a horizontal strip of
 * its goods. The constructor reads display settings from shared preferences and resolves localized
 * labels once, so each bind reuses them. For the distance, convert tags the distance view with the
 * bean and calls calLengthAndPsMoney. That method takes saved user coordinates or a one-shot AMap
 * location fix and passes them to doDistance. doDistance measures either a riding route,
 * asynchronously, or a straight line, then writes the distance, the delivery fee from calPSMoney
 * and the estimated time from setTime.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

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
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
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
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row is bound in convert from one ShopListBeanV2.DataBean; the adapter keeps no per-row
 * state besides the view tag and the shared AMap clients below.
 */
public class BannerPreferredAdapter extends BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> {
    /**
     * Compared with "cn" in convert: "cn" shows getShopName as is, and any other value shows the
     * localized name taken from getShopNameLang.
     */
    private String sysSameLanguage;

    private String shopDeliveryPriceTypeStr;
    private Integer sellCountType;
    private String deliveryFlag;
    /**
     * "1" makes the VR label visible on every row; it is read once, so a changed preference
     * applies only to a new adapter.
     */
    private String hasVRPanoramic;
    /**
     * The "0" default stays if the preference block throws before this assignment, so no virtual
     * sales count is added in that case.
     */
    private String hasShowSellCount = "0";
    /**
     * When true, convert builds a new goods adapter for every bound row; otherwise the goods list
     * is hidden.
     */
    private boolean showGoods = false;
    private String currency;
    /**
     * These labels are resolved once from the common resources and later joined directly with
     * numbers, for example monthSaleCountStr + count + danLiang.
     */
    private String charging_fee;
    private String deliveryFee;
    private String freeDistribution;
    private String danLiang;
    private String monthSaleCountStr;
    private String saleCountStr;
    private String foodSafetyGrade;

    /**
     * The data list and the row layout go to BaseQuickAdapter; the context is used only during
     * construction, and later binds use mContext.
     */
    public BannerPreferredAdapter(List<ShopListBeanV2.DataBean> data, Context context, boolean showGoods) {
        super(R.layout.ubuy_item_home_shop_list, data);

        SharePreferenceUtils util = new SharePreferenceUtils(context);
        sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // All preference reads share one try block, so a failure in an early read leaves every
        // later field in the block at its default.
        try {
            shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
            sellCountType = SharePreferenceMethodUtils.getSellCountType();
            deliveryFlag = ShopUtils.getDeliveryFlag(context);
            hasVRPanoramic = SharePreferenceMethodUtils.getHasVRPanoramic();
            hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.showGoods = showGoods;

        currency = sysCommon.getMoneyFlag(context);
        charging_fee = context.getResources().getString(com.eltalin.common.R.string.charging_fee);
        deliveryFee = context.getResources().getString(com.eltalin.common.R.string.Delivery_Fee);
        freeDistribution = context.getResources().getString(com.eltalin.common.R.string.Free_distribution);
        danLiang = context.getResources().getString(com.eltalin.common.R.string.Single);
        monthSaleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume_month);
        saleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume);
        foodSafetyGrade = context.getResources().getString(com.eltalin.common.R.string.Food_safety_grade);

        // A location client is created up front; calLengthAndPsMoney replaces it whenever a row
        // needs a device fix.
        try {
            mLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListBeanV2.DataBean item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        ImageView ivImage1 = helper.getView(R.id.iv_image1);
        ImageView ivImage2 = helper.getView(R.id.iv_image2);
        ImageView ivImage3 = helper.getView(R.id.iv_image3);
        ImageView ivImage4 = helper.getView(R.id.iv_image4);
        TextView tvName = helper.getView(R.id.tv_name_address);
        TextView tvScore = helper.getView(R.id.tv_score);
        TextView tvOrderCounts = helper.getView(R.id.tv_orderCounts);
        TextView tvAppointmentTime = helper.getView(R.id.tv_appointmentTime);
        TextView tvDelivery = helper.getView(R.id.tv_delivery);
        TextView tvDistance = helper.getView(R.id.tv_distance);
        TextView tvPstime = helper.getView(R.id.tv_pstime);
        RatingBar rb = helper.getView(R.id.rb_xingxing);
        TextView tvPeisong = helper.getView(R.id.tv_peisong);
        TextView tvSafetyGrade = helper.getView(R.id.tv_safety_grade);
        ImageView ivDayang = helper.getView(R.id.iv_dayang);
        TextView vr = helper.getView(R.id.tv_vr);
        TextView shopTag = helper.getView(R.id.tv_shopTag);
        CardView tvshopTag = helper.getView(R.id.cv_shopTag);
        TextView isdaodian = helper.getView(R.id.tv_isdaodian);
        TextView mouthSale = helper.getView(R.id.tv_mouthsale);
        ShopUpDownHDView shophd = helper.getView(R.id.fl_shophd);
        RecyclerView rvGoods = helper.getView(R.id.rv_goods);
        ImageView svScore = helper.getView(R.id.sv_score);
        LinearLayout llGame = helper.getView(R.id.ll_game);
        LinearLayout ll_psflag = helper.getView(R.id.ll_psflag);
        // The star icon is rebuilt and tinted gray_80 on each bind; VectorDrawableCompat.create
        // can return null, and in that case the image is left as it is.
        VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(mContext.getResources(), R.drawable.svg_star, mContext.getTheme());
        if (vectorDrawable != null) {
            vectorDrawable.setTint(mContext.getResources().getColor(R.color.gray_80));
            svScore.setImageDrawable(vectorDrawable);
        }


        // The application context keeps the Glide request away from any Activity lifecycle; images
        // are decoded at 200x200, and icon_no_pic appears on failure.
        Glide.with(MyApplication.getInstance()).load(item.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(200, 200)//设置图片大小
                .error(R.drawable.icon_no_pic).into(ivImage);

        tvName.setText(item.getShopName());
        if (!"cn".equals(sysSameLanguage)) {
            tvName.setText(LanguageUtils.getGsonString(item.getShopNameLang(), mContext));
        } else {
            tvName.setText(item.getShopName());
        }


        // Delivery, booking and distance texts are cleared before the asynchronous distance work,
        // so a recycled row does not show the previous shop's values while it waits.
        tvDelivery.setText("");
        tvAppointmentTime.setText("");
        tvDistance.setText("");
          // The bean itself is the tag; the location and route callbacks compare it by identity to
          // know the row has not been rebound to another shop.
          tvDistance.setTag(item);
          calLengthAndPsMoney(item,tvDistance,tvDelivery,tvPstime);

        // Booking time is shown only for in-store shops with no delivery and no canZhiYou; a null
        // isDaoDian here does not show the booking time.
        if ((item.getIsPeiSong() == null || item.getIsPeiSong() == 0) && item.getIsDaoDian() != null && 1 == item.getIsDaoDian() && (item.getCanZhiYou() == null || item.getCanZhiYou() == 0)) {
            tvAppointmentTime.setText(GetTextUtil.getResText(mContext, R.string.Book) + item.getAppointmentTime());
        }

        //hasVRPanoramic 0 不显示 1 显示
        if (hasVRPanoramic.equals("1")) {
            vr.setVisibility(View.VISIBLE);
        } else {
            vr.setVisibility(View.GONE);
        }

        // The score value is joined to the Score label without a separator, so a score of 4.5
        // shows as "4.5" followed by that label.
        tvScore.setText(item.getScore() + GetTextUtil.getResText(mContext, R.string.Score));
        // The virtual count is added to both the monthly and the total sales, and only when
        // hasShowSellCount is "1". For example, monthOrderCount 12 with showOrderCounts 30 shows
        // 42; a null or zero monthOrderCount shows 30 alone.
        int virtualCount = 0;
        if (item.getShowOrderCounts() != null) {
            if ("1".equals(hasShowSellCount)) {
                virtualCount = item.getShowOrderCounts();
            }
        }
        // This preference is read on every bind, unlike the settings cached in the constructor.
        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
        if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
            if (item.getMonthOrderCount() != null && item.getMonthOrderCount() != 0) {
                int countMonth = item.getMonthOrderCount() + virtualCount;
                mouthSale.setText(monthSaleCountStr + countMonth + danLiang);
            } else {
                //销量为0的 也要显示月销量
                mouthSale.setText(monthSaleCountStr + virtualCount + danLiang);
            }

            if (item.getOrderCounts() != null && item.getOrderCounts() != 0) {
                int count = item.getOrderCounts() + virtualCount;
                tvOrderCounts.setText(saleCountStr + count + danLiang);
            } else {
                tvOrderCounts.setText(saleCountStr + virtualCount + danLiang);
            }
        } else {
            tvOrderCounts.setVisibility(View.GONE);
            mouthSale.setVisibility(View.GONE);
        }

        // 1 - isDaoDian == 0 holds only when isDaoDian is 1; a null value hides the in-store
        // label.
        if (item.getIsDaoDian() != null && 1 - item.getIsDaoDian() == 0) {
            isdaodian.setVisibility(View.VISIBLE);
        } else {
            isdaodian.setVisibility(View.GONE);
        }

        // Activity lines come from gameList rules first. Null games, and games without rules or a
        // game type, are skipped. Only when no rule produces text does showGameList fill the list,
        // one entry per raw string. Any exception is swallowed and leaves the activity views as
        // they were.
        try {
            ArrayList<ShopDetailsHD> shopdetailsList = new ArrayList<>();
            if (ValidateUtil.isAbsList(item.getGameList())) {
                // llGame becomes visible whenever gameList is non-empty, even if none of its rules
                // produce a line.
                llGame.setVisibility(View.VISIBLE);

                List<ShopListBeanV2.DataBean.GameListBean> gameList = item.getGameList();
                for (ShopListBeanV2.DataBean.GameListBean bean : gameList) {
                    if (bean == null) {
                        continue;
                    }
                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = bean.getRuleList();
                    if (!ValidateUtil.isAbsList(ruleList) || bean.getGameType() == null) {
                        continue;
                    }
                    ArrayList<ShopDetailsHD> temp = getGameString(ruleList, bean.getGameType());
                    shopdetailsList.addAll(temp);
                }
            } else {
                llGame.setVisibility(View.GONE);
            }

            if (shopdetailsList.size() > 0) {
                shophd.setVisibility(View.VISIBLE);
                shophd.setDatas(shopdetailsList, ShopHdItem.class);
            } else {
                List<String> showGameList = item.getShowGameList();
                if (ValidateUtil.isAbsList(showGameList)) {
                    for (String s : showGameList) {
                        ShopDetailsHD hd = new ShopDetailsHD(s);
                        shopdetailsList.add(hd);
                    }
                }
                if (shopdetailsList.size() > 0) {
                    shophd.setVisibility(View.VISIBLE);
                    shophd.setDatas(shopdetailsList, ShopHdItem.class);
                } else {
                    shophd.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }

        //0.无标签 1.免运费 2.买赠 3.打5折 4.商家优惠券 5.新店促销 6.品牌  默认不显示标签
        if (item.getShopTag() != null) {
            // Tag 0 hides the card, tags 1 to 6 set both the text and the card color, and any
            // other value leaves the card as it was last bound.
            switch (item.getShopTag()) {
                case 0:
                    tvshopTag.setVisibility(View.GONE);
                    break;
                case 1:
                    shopTag.setText(GetTextUtil.getResText(mContext, R.string.Yunfei_Free));
                    tvshopTag.setVisibility(View.VISIBLE);
                    tvshopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
                    break;
                case 2:
                    shopTag.setText(GetTextUtil.getResText(mContext, R.string.Buy_and_get));
                    tvshopTag.setVisibility(View.VISIBLE);
                    tvshopTag.setCardBackgroundColor(mContext.getResources().getColor(R.color.BuyAndSend));
                    break;
                case 3:
                    shopTag.setText(GetTextUtil.getResText(mContext, R.string.Five_off));
                    tvshopTag.setVisibility(View.VISIBLE);
                    tvshopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.HalfOff));
                    break;
                case 4:
                    shopTag.setText(GetTextUtil.getResText(mContext, R.string.ShopDiscount));
                    tvshopTag.setVisibility(View.VISIBLE);
                    tvshopTag.setCardBackgroundColor(mContext.getResources().getColor(R.color.Discount));
                    break;
                case 5:
                    shopTag.setText(GetTextUtil.getResText(mContext, R.string.New_Shop));
                    tvshopTag.setVisibility(View.VISIBLE);
                    tvshopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.NewShop));
                    break;
                case 6:
                    shopTag.setText(GetTextUtil.getResText(mContext, R.string.Brand));
                    tvshopTag.setVisibility(View.VISIBLE);
                    tvshopTag.setCardBackgroundColor(mContext.getResources().getColor(R.color.Brand));
                    break;
                default:
                    break;
            }
        } else {
            tvshopTag.setVisibility(View.GONE);
        }


        // This runs after the tag switch, so a shop with canZhiYou 1 always shows the Shop_ZY_Flag
        // text in the freePeiSong color, whatever its shopTag.
        if (item.getCanZhiYou() != null && 1 - item.getCanZhiYou() == 0) {
            shopTag.setText(GetTextUtil.getResText(mContext, R.string.Shop_ZY_Flag));
            tvshopTag.setVisibility(View.VISIBLE);
            tvshopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
        }

        // The grade is appended to the cached Food_safety_grade label; an empty or null level
        // clears the text.
        if (!TextUtils.isEmpty(item.getFoodSafeLevel())) {
            tvSafetyGrade.setText(foodSafetyGrade + item.getFoodSafeLevel());
        } else {
            tvSafetyGrade.setText("");
        }

        // Only isWork 1 hides the off-duty image; null or any other value loads the off-duty icon
        // for the current system language.
        if (item.getIsWork() != null && item.getIsWork() == 1) {
            //正常营业
            ivDayang.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(IconUtil.getOffDutyIcon(SharePreferenceMethodUtils.getSysSameLanguage())).into(ivDayang);
            ivDayang.setVisibility(View.VISIBLE);
        }
        // The delivery flag needs isPeiSong 1 and a non-null isSelfPost. Only isSelfPost 0 leaves
        // ll_psflag visible with the Platform label; 1 and every other value hide it.
        if (item.getIsSelfPost() != null && item.getIsPeiSong() != null && 1 - item.getIsPeiSong() == 0) {
          //配送标签
            if (item.getIsSelfPost() == 0) {
                // 0平台配送
                tvPeisong.setVisibility(View.VISIBLE);
                tvPeisong.setText(mContext.getResources().getString(R.string.Platform));
                ll_psflag.setVisibility(View.VISIBLE);
            } else if (1 == item.getIsSelfPost()) {
                //1商家配送
                tvPeisong.setVisibility(View.VISIBLE);
                tvPeisong.setVisibility(View.GONE);
                tvPeisong.setText(mContext.getResources().getString(com.eltalin.common.R.string.Merchant));
                ll_psflag.setVisibility(View.GONE);
            }else{
                ll_psflag.setVisibility(View.GONE);
            }
        } else {
            ll_psflag.setVisibility(View.GONE);
        }

        // The listener is set again on every bind, so it always captures the bean currently shown
        // in the row; an empty VR URL makes the tap do nothing.
        vr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getVrUrl())) {
                    WebViewUtils.openNetWebView(mContext, item.getVrUrl(), item.getShopName());
                }
            }
        });

        // Each bind creates a new horizontal layout manager and goods adapter from
        // getGoodsInfoVOList, replacing whatever the recycled row held.
        if (showGoods) {
            LinearLayoutManager ms = new LinearLayoutManager(mContext);
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvGoods.setLayoutManager(ms);
            ShopListGoodsAdapter newSearchGoodsAdapter = new ShopListGoodsAdapter(item.getGoodsInfoVOList());
            newSearchGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the goods adapter's own data, not this adapter's shop
                    // list.
                    ShopListBeanV2.DataBean.GoodsInfoVOListBean bean = newSearchGoodsAdapter.getData().get(position);
                    if (bean != null) {
                        // When sysCommon.isClickGoodsToShop is true, a tap opens the shop
                        // positioned at the goods' category and id. Otherwise it opens the goods
                        // detail page with the shop's delivery parameters.
                        if (sysCommon.isClickGoodsToShop()) {
                            ShopUtils.gotoShop(mContext, item.getId() + "", bean.getCategoryId() + "", bean.getId() + "", item.getCloudShopType(), item.getSquareId());
                        } else {
                            if (item != null) {
                                // Null wrapper fields on the shop are replaced by zero here before
                                // they are passed on as primitives or non-null values.
                                long agentId = item.getAgentId() == null ? 0 : item.getAgentId();
                                String str = "" + item.getLng();
                                String slat = "" + item.getLat();
                                double packetPrice = item.getPacketPrice();

                                Double double0 = 0.0;
                                Double freeYunFei = item.getFreeYunFei() != null ? item.getFreeYunFei() : double0;//购满xxx元免配送费  xxx金额
                                Double freeYunFeiMoney = item.getFreeYunFeiMoney() != null ? item.getFreeYunFeiMoney() : double0;  //直接减配送费的金额 减xxx元配送费

                                int psState = 0;
                                if (item.getIsPeiSong() != null) {
                                    psState = item.getIsPeiSong();
                                }
                                int daoDianState = 0;
                                if (item.getIsDaoDian() != null) {
                                    daoDianState = item.getIsDaoDian();
                                }

                                Long long0 = 0L;
                                Long expectDeliveryTime = item.getExpectDeliveryTime() != null ? item.getExpectDeliveryTime() : long0;
                                Double startFree = 0.0;
                                if (item.getStartFree() != null) {
                                    startFree = item.getStartFree();
                                }

                                // Looks up this user's local cart rows for the shop. The markId
                                // comes from the last row whose goodsId equals the tapped goods
                                // id, and buyCount from the last such row with a positive number.
                                // Both stay 0 when nothing matches.
                                List<ShopCarBean> dbShopGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(item.getId(), SharePreferenceMethodUtils.getShareUserName());
                                int markId = 0;
                                int buyCount = 0;
                                if (dbShopGoodsList.size() > 0) {
                                    for (int i = 0; i < dbShopGoodsList.size(); i++) {
                                        if (dbShopGoodsList.get(i) != null && 0 == dbShopGoodsList.get(i).getGoodsId() - bean.getId()) {
                                            markId = dbShopGoodsList.get(i).getMarkId();
                                            if (0 < dbShopGoodsList.get(i).getNumber()) {
                                                buyCount = dbShopGoodsList.get(i).getNumber();
                                            }
                                        }
                                    }
                                }
                                // The category id is turned into a long through its string form.
                                // Latitude (slat) is passed before longitude (str), so the
                                // argument order must match gotoGoodsDetails exactly.
                                JumpUtil.gotoGoodsDetails(mContext, item.getId(), Long.parseLong(bean.getCategoryId() + ""),
                                        bean.getId(), item.getShopName(), markId,
                                        agentId, 1, buyCount, slat, str, "",
                                        startFree, 0.0, packetPrice, bean.getPacketPrice(), item.getFixedCost(), item.getWithinDistance(), item.getOneKmCost(),
                                        freeYunFei, freeYunFeiMoney, false, "1", psState, daoDianState, 0, 0, "", expectDeliveryTime, bean.getImageUrl(), bean.getImageUrlB(), null);
                            }
                        }
                    }
                }
            });
            rvGoods.setAdapter(newSearchGoodsAdapter);
        } else {
            // The list is only hidden here; setting showGoods to true does not make it visible
            // again, because that branch never sets visibility.
            rvGoods.setVisibility(View.GONE);
        }

    }

    /**
     * These clients are shared by every row. Each bind replaces them, and each listener keeps its
     * own row's views and bean, so late callbacks write only while the row still shows that bean.
     */
    private AMapLocationClient mLocationClient;
    private RouteSearch mRouteSearch;
    /**
     * Saved user-selected coordinates win when both strings are non-empty. Otherwise a new
     * one-shot, high-accuracy AMap location request is started for this row.
     */
    private void calLengthAndPsMoney(ShopListBeanV2.DataBean dataBean, TextView tvDistance, TextView tvdelivery,TextView tvpstime) {
        String latstr = SharePreferenceMethodUtils.getUserSelectedLat();
        String lngstr = SharePreferenceMethodUtils.getUserSelectedLng();
        if (!TextUtils.isEmpty(latstr) && !TextUtils.isEmpty(lngstr)) {
            doDistance(dataBean, tvDistance,tvdelivery,tvpstime, JYMathDoubleUtils.str2Double(latstr), JYMathDoubleUtils.str2Double(lngstr));
        } else {
            try {
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);//设置单次定位
            mLocationClient.setLocationOption(option);
            // The listener captures the client it was created with, because another bind may
            // replace mLocationClient before this callback arrives; destroying the field instead
            // would stop the wrong client.
            final AMapLocationClient client = mLocationClient;
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // The client is destroyed on the first callback, before any check, since it
                    // was set up for a single fix.
                    client.onDestroy();
                    // The fix is used only if the row still shows this bean and the coordinates
                    // pass ValidateUtil.isLatLng; otherwise the distance stays blank.
                    if (location != null && tvDistance.getTag() == dataBean) {
                        if (ValidateUtil.isLatLng(location.getLatitude(), location.getLongitude())) {
                            doDistance(dataBean, tvDistance,tvdelivery,tvpstime, location.getLatitude(), location.getLongitude());
                        }
                    }
                }
            });
            mLocationClient.startLocation();
        }
    }

    /**
     * A riding route is used only when the riding-distance preference is 1 and
     * SysSettingUtils.isOverVersion reports support; every other case uses the straight-line
     * distance computed synchronously.
     */
    private void doDistance(ShopListBeanV2.DataBean dataBean, TextView tvDistance, TextView tvdelivery,TextView tvpstime, Double userSelectedLat, Double userSelectedLng) {
        double shoplat = dataBean.getLat();
        double shoplng = dataBean.getLng();

      if(1-SharePreferenceMethodUtils.getIsRedingDistance()==0&&SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)){
          //骑行计算距离
          LatLonPoint shopBeanPoint = new LatLonPoint(shoplat, shoplng);
          LatLonPoint userPoint = new LatLonPoint(userSelectedLat, userSelectedLng);
          RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(shopBeanPoint, userPoint);
          RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);

          try {
              // A new RouteSearch is created for each call; the listener below keeps its own row
              // views and bean, so results can arrive in any order.
              mRouteSearch = new RouteSearch(mContext);
          } catch (Exception e) {
              e.printStackTrace();
          }
          mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
              @Override
              public void onBusRouteSearched(BusRouteResult result, int i) {
              }

              @Override
              public void onDriveRouteSearched(DriveRouteResult result, int i) {
              }

              @Override
              public void onWalkRouteSearched(WalkRouteResult result, int i) {
              }

              @Override
              public void onRideRouteSearched(RideRouteResult result, int i) {
                  Log.d("高德骑行距离计算", String.valueOf(result));
                  // Any other result code, or an empty path list, keeps the bean's length, and the
                  // row shows no distance, fee or time (convert blanked the first two).
                  double v = 0;//高德返回单位 米，> 1000 为千米
                  // 1000 is the AMap search success code. The path distance in metres is divided
                  // by 1000 to get kilometres before it is passed through
                  // DoubleUtil.changeDouble1.
                  if (i == 1000 && result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                      RidePath ridePath = result.getPaths().get(0);
                      v = DoubleUtil.changeDouble1(JYMathDoubleUtils.div(JYMathDoubleUtils.str2Double(ridePath.getDistance() + ""), 1000.0));
                  } else {
                      if (tvDistance.getTag() == dataBean) {
                          tvpstime.setText("");
                      }
                      return;
                  }
                  // This second tag check is needed because only the failure branch above checked
                  // the tag before returning.
                  if (tvDistance.getTag() != dataBean) {
                      return;
                  }
                  // Under 1 km the value is shown in metres, with double formatting: 0.5 shows as
                  // "500m" and 1.5 as "1.5km".
                  if (v < 1) {
                      tvDistance.setText(Math.round(v * 1000) + "m");
                  } else {
                      tvDistance.setText(v + "km");
                  }

                  // Only the riding branch stores the computed length on the bean; the
                  // straight-line branch leaves it unchanged.
                  dataBean.setLength(v);
                  // A fee is computed only for delivery shops (isPeiSong 1) or canZhiYou shops;
                  // for other shops the delivery text stays blank.
                  if ((dataBean.getIsPeiSong() != null && 1 == dataBean.getIsPeiSong()) || (dataBean.getCanZhiYou() != null && 1 - dataBean.getCanZhiYou() == 0)) {
                      calPSMoney(dataBean, v, tvdelivery);
                  }
                  setTime(v,tvpstime);
              }
          });
          mRouteSearch.calculateRideRouteAsyn(query);
      }else{
          // No tag check is needed here: this branch runs synchronously from convert, or from the
          // location listener just after its own tag check.
          double mDistance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(new NaviLatLng(shoplat, shoplng),
                  new NaviLatLng(userSelectedLat, userSelectedLng)));
          if ((dataBean.getIsPeiSong() != null && 1 == dataBean.getIsPeiSong()) || (dataBean.getCanZhiYou() != null && 1 - dataBean.getCanZhiYou() == 0)) {
              calPSMoney(dataBean, mDistance, tvdelivery);
          }
          // Values under 1 km are shown in whole metres, for example 0.34 becomes "340m".
          if (mDistance < 1) {
              tvDistance.setText(Math.round(mDistance * 1000) + "m");
          } else {
              tvDistance.setText(mDistance + "km");
          }
          setTime(mDistance,tvpstime);
      }
    }

    /**
     * With a distance of 2.0 km the time is 2000 / 500 = 4, plus 30, so 34 is shown before the
     * Minutes label. Any exception leaves the previous text in place.
     */
    private void setTime(double distance,TextView tvpsTime){
        try {
            // 每500米1分钟，另加30分钟
            double mins = DoubleUtil.sum(DoubleUtil.div(distance * 1000.0, 500.0, 0), 30.0);
            tvpsTime.setText(NumberFormatUtil.getNoPointNum(mins, false)+
                    GetTextUtil.getResText(mContext,com.eltalin.common.R.string.Minutes));
        }catch (Exception e){

        }
    }

    /**
     * Price type "3" uses the shop's own rules, type "2" uses platform-wide values from
     * preferences, and any other type sets neither the fee nor the text. The fee text is written
     * only when the cost show type is "2".
     */
    private void calPSMoney(ShopListBeanV2.DataBean dataBean, double distancetemp, TextView tvdelivery) {
        //获取 计算配送费的方式
        String priceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        if (!TextUtils.isEmpty(priceType) && priceType.equals("3")) {
            //withinDistance 内 只需fixedCost的固定配送费  超出部分 每公里oneKmCost
            Double yunfei = 0.0;
            // Example: withinDistance 3, fixedCost 5, oneKmCost 2 and distance 4.2 give ceil(1.2)
            // = 2 extra kilometres, so the fee is 5 + 2 × 2 = 9. A null withinDistance always
            // charges fixedCost.
            if (dataBean.getWithinDistance() != null && distancetemp > dataBean.getWithinDistance()) {
                //收费公里数（距离-withinDistance）向上取整
                Double subtract = Math.ceil(JYMathDoubleUtils.sub(distancetemp, dataBean.getWithinDistance()));
                yunfei = JYMathDoubleUtils.add(dataBean.getFixedCost(), JYMathDoubleUtils.mul(subtract, dataBean.getOneKmCost()));
            } else {
                //withinDistance 内 不用计算 直接使用固定费用
                yunfei = dataBean.getFixedCost();
            }
            // The fee is stored on the bean even when the show type below keeps it out of the row
            // text.
            dataBean.setDistancePrice(yunfei); //distancePrice 存送达费==yunfei

            String showType = SharePreferenceMethodUtils.getUserShopDeliveryCostShowType();
            if (ValidateUtil.isNotNull(showType) && showType.equals("2")) {
                // The text is the starting-fee label, currency and startFree (empty if null)
                // followed by two spaces; the delivery fee part is added only for isPeiSong 1, so
                // shops that are only canZhiYou show just the starting fee.
                String temp = charging_fee + sysCommon.getMoneyFlag(mContext) + (dataBean.getStartFree() != null ? dataBean.getStartFree() : "")+"  ";
                if (dataBean.getIsPeiSong() != null && 1 == dataBean.getIsPeiSong()) {
                    temp += deliveryFee + sysCommon.getMoneyFlag(mContext) + DoubleUtil.removeZero(yunfei);
                }
                tvdelivery.setText(temp);
                tvdelivery.setTextColor(mContext.getResources().getColor(R.color.gray_80));
            }
        } else if (!TextUtils.isEmpty(priceType) && priceType.equals("2")) {

            String yunfei1 = SharePreferenceMethodUtils.getShopDeliveryValue(); //固定配送费
            String kmstr1 = SharePreferenceMethodUtils.getShopDeliveryRange(); //固定配送距离

            String yunfei2 = SharePreferenceMethodUtils.getShopDeliveryPre(); //超出固定配送距离 每公里加收 配送费
            // Example: a value of 4, a range of 3 and a per-km charge of 1.5 at 5.1 km give
            // ceil(2.1) = 3, so the fee is 4 + 3 × 1.5 = 8.5, rounded to one decimal. Within the
            // range, the stored value string is used as it is.
            Double str2Double = JYMathDoubleUtils.str2Double(yunfei1);
            Double kmstr = JYMathDoubleUtils.str2Double(kmstr1);
            Double add1km = JYMathDoubleUtils.str2Double(yunfei2);
            if (distancetemp > kmstr) {
                //超出公里数向上取整
                Double subtract = Math.ceil(JYMathDoubleUtils.sub(distancetemp, kmstr));
                Double aDouble = JYMathDoubleUtils.add(str2Double, JYMathDoubleUtils.mul(subtract, add1km));
                yunfei1 = JYMathDoubleUtils.round(aDouble, 1) + "";
            }

            try {
                // The fee travels as a string and is parsed back here; a parse failure stores 0.0.
                dataBean.setDistancePrice(JYMathDoubleUtils.str2Double(yunfei1));
            } catch (Exception e) {
                dataBean.setDistancePrice(0.0);
            }

            String showType = SharePreferenceMethodUtils.getUserShopDeliveryCostShowType();
            if (ValidateUtil.isNotNull(showType) && showType.equals("2")) {
                String temp = charging_fee + sysCommon.getMoneyFlag(mContext) + (dataBean.getStartFree() != null ? dataBean.getStartFree() : "")+"  ";
                if (dataBean.getIsPeiSong() != null && 1 == dataBean.getIsPeiSong()) {
                    temp += deliveryFee + sysCommon.getMoneyFlag(mContext) + DoubleUtil.removeZero(dataBean.getDistancePrice());
                }
                tvdelivery.setText(temp);
                tvdelivery.setTextColor(mContext.getResources().getColor(R.color.gray_80));
            }

        }
    }

    /**
     * Builds one activity line for each rule that has both rang and award. Type 1 reads Satisfy,
     * rang, Less, award; type 3 uses the first-order label instead. Types 2 and 4 use Satisfy,
     * rang, Gift and the goods name, and only when that name is non-empty. Other types produce
     * nothing.
     */
    private ArrayList<ShopDetailsHD> getGameString(List<PlatformListBeanV2.DataBean.RuleListBean> ruleList, int gameType) {
        ArrayList<ShopDetailsHD> returnList = new ArrayList<>();
        if (!ValidateUtil.isAbsList(ruleList)) {
            return returnList;
        }
        for (PlatformListBeanV2.DataBean.RuleListBean bean : ruleList) {
            if (bean == null) {
                continue;
            }

            Double jinE = bean.getRang();   //满xxx
            Double jianE = bean.getAward();   //减xxx
            String gsStr = bean.getGoodsInfo() != null && ValidateUtil.isNotNull(bean.getGoodsInfo().getName()) ? bean.getGoodsInfo().getName() : "";
            //    1:满减
            //    3:首单满减
            //    2、4:满赠
            String str = "";

            // Gift types need a non-null award here too, even though their text never shows it; a
            // gift rule with a null award is dropped.
            if (jinE != null && jianE != null) {
                String jinEStr = StringUtils.getTrimDouble(jinE);   //满xxx
                String jianEStr = StringUtils.getTrimDouble(jianE);   //减xxx
                switch (gameType) {
                    case 1:
                        str = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + jinEStr + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less) + jianEStr;
                        break;
                    case 2:
                    case 4:
                        if (ValidateUtil.isNotNull(gsStr)) {
                            str = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + jinEStr + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Gift) + gsStr;
                        }
                        break;
                    case 3:
                        str = GetTextUtil.getResText(mContext, R.string.First_order_full) + jinEStr + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less) + jianEStr;
                        break;
                    default:
                        break;

                }

            }
            // Rules whose text stays empty are left out, so the result can be shorter than
            // ruleList, or empty.
            if (ValidateUtil.isNotNull(str)) {
                ShopDetailsHD detailsHD = new ShopDetailsHD(str);
                returnList.add(detailsHD);
            }
        }
        return returnList;
    }
}
