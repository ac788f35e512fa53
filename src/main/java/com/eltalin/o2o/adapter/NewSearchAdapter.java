/*
 * Binds one search-result row per shop: logo with an off-duty overlay, promotion tags, a
 * horizontal strip of the shop's goods, name, rating, monthly sales, minimum order, delivery fee
 * text, and an estimated time and distance from the user. The user's selected coordinates and the
 * language setting are read once at construction, so a change to either is only seen by a new
 * adapter. Promotion tags come from getGameString, which turns each rule of a game into one label
 * by game type; the distance comes from getJuli, which uses getDistance's spherical law-of-cosines
 * formula. The tag block and the distance block are each wrapped in their own try, so a failure
 * there leaves only that part of the row unchanged.
 */
package com.eltalin.o2o.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.navi.model.NaviLatLng;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.o2o.bean.GoodsInfoBean;
import com.eltalin.o2o.bean.NewSearchShopData;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uses BaseQuickAdapter, which inflates item_newsearch and calls convert for each DataBean.
 */
public class NewSearchAdapter extends BaseQuickAdapter<NewSearchShopData.DataBean, BaseViewHolder> {

    private String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();// 配送模式，3为配送费固定价格
    private final String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
    /**
     * Selected user position as stored strings; empty values make getJuli return -1.
     */
    private String mLat;//纬度
    private String mLng;//经度

    public NewSearchAdapter(List<NewSearchShopData.DataBean> data) {
        super(R.layout.item_newsearch, data);
        mLat = SharePreferenceMethodUtils.getUserSelectedLat();
        mLng = SharePreferenceMethodUtils.getUserSelectedLng();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewSearchShopData.DataBean item) {
        RoundedImageView rImg = helper.getView(R.id.item_newsearch_rimg);//商家头像是个圆角矩形
        RoundedImageView rImg_off = helper.getView(R.id.item_newsearch_rimg_dy);//非营业状态覆盖层
        RecyclerView rvGoods = helper.getView(R.id.item_newsearch_rv_goods);
        TextView tvPs = helper.getView(R.id.item_newsearch_tv_ps);// 配送 XX 起送 配送费
        FlowLayout flTags = helper.getView(R.id.item_newsearch_fl_hd);// 优惠活动标签
        //优惠活动标签
        if (flTags != null) {
            // Tags from gameList are gathered first and sorted; the showGameList fallback and the
            // discount tag are appended after sorting, so the discount tag always ends up last.
            ArrayList<ShopDetailsHD> tags = new ArrayList<ShopDetailsHD>();

            //根据商家优惠活动(gameList) 构造标签：ShopDetailsHD 并排序
            try {
                if (ValidateUtil.isAbsList(item.getGameList())) {
                    for (NewSearchShopData.DataBean.GameListBean gamesRule : item.getGameList()) {
                        if (gamesRule == null) {
                            continue;
                        }
                        List<NewSearchShopData.DataBean.GameListBean.RuleListBean> rules = gamesRule.getRuleList();
                        // A game needs a non-null type and a non-empty rule list to contribute any
                        // labels.
                        if (ValidateUtil.isAbsList(rules) && gamesRule.getGameType() != null) {
                            tags.addAll(getGameString(rules, gamesRule.getGameType()));
                        }
                    }
                }

                Collections.sort(tags);

                //根据showGameList 构造标签：ShopDetailsHD 使用排序后的gameList， 否则 后台传过来啥还是显示啥
                if (!ValidateUtil.isAbsList(tags)
                        && ValidateUtil.isAbsList(item.getShowGameList())) {
                    for (String hd : item.getShowGameList()) {
                        tags.add(new ShopDetailsHD(hd));
                    }
                }

                //商家折扣活动，折扣率在0到10之间时显示
                Double maxRate = item.getMaxDiscountRate();
                if (sysCommon.isHaveMaxDiscountRate()
                        && maxRate != null && maxRate > 0 && maxRate < 10) {
                    tags.add(new ShopDetailsHD(maxRate + GetTextUtil.getResText(mContext, R.string.Discount_flag)
                            + GetTextUtil.getResText(mContext, R.string.Start)));
                }

                if (tags.size() > 0) {
                    flTags.setVisibility(View.VISIBLE);
                    flTags.setDatas(tags, ShopHdItem.class);
                } else {
                    flTags.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGoods.setLayoutManager(layoutManager);
        // A fresh LinearLayoutManager and NewSearchGoodsAdapter are set on every bind, since the
        // nested RecyclerView is reused across shops.
        rvGoods.setAdapter(new NewSearchGoodsAdapter(item.getGoodsInfoVOList()));

        Glide.with(mContext).load(item.getImageUrl()).error(R.drawable.icon_no_pic).into(rImg);

        // Any isWork other than 1 shows the language-specific off-duty image over the logo.
        if (item.getIsWork() == 1) {
            rImg_off.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(IconUtil.getOffDutyIcon(sysSameLanguage)).into(rImg_off);
            rImg_off.setVisibility(View.VISIBLE);
        }


        // Lets the hosting list's child-click listener receive taps on the logo.
        helper.addOnClickListener(R.id.item_newsearch_rimg);
        helper.setText(R.id.item_newsearch_tv_star, item.getStar() + "");
        // Any language other than exactly "cn", including an unset one, shows the parsed localized
        // name with no fallback to getShopName.
        if (!"cn".equals(sysSameLanguage)) {
            helper.setText(R.id.item_newsearch_tv_shopname, LanguageUtils.getGsonString(item.getShopNameLang(), mContext));
        } else {
            helper.setText(R.id.item_newsearch_tv_shopname, item.getShopName());
        }
        helper.setText(R.id.item_newsearch_tv_xl, getString(com.eltalin.common.R.string.Monthly_Sale) + item.getMonthOrderCount());
        helper.setText(R.id.item_newsearch_tv_qs, getString(com.eltalin.common.R.string.charging_fee) + getString(com.eltalin.common.R.string.currency) + item.getStartFree());

        //是否配送 否:隐藏
        Integer isPeiSong = item.getIsPeiSong();
        // 1 - isPeiSong == 0 holds only when isPeiSong is 1; null or any other value hides the
        // delivery line.
        if (isPeiSong != null && 1 - isPeiSong == 0) {
            Double startFree = item.getStartFree();
            String mode = SharePreferenceMethodUtils.getShopDeliveryPriceType();
            Double userTotalDeliveryPrice = 0.0;
            userTotalDeliveryPrice = item.getYunfei();
            // Delivery price mode "3" replaces the per-shop freight with the fixed cost.
            if (!TextUtils.isEmpty(mode) && mode.equals("3")) {
                userTotalDeliveryPrice = item.getFixedCost();
            }

            if (item.getFreeYunFei() != null && item.getFreeYunFei() > 0) {
                tvPs.setVisibility(View.VISIBLE);

                // A freeYunFeiMoney of -1 with a positive threshold means delivery is fully waived
                // above freeYunFei, shown as free delivery with the threshold tip.
                if (item.getFreeYunFeiMoney() != null && item.getFreeYunFeiMoney() == -1d && item.getFreeYunFei() > 0) {
                    String tipText = "(" + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + DoubleUtil.removeZero(item.getFreeYunFei()) + GetTextUtil.getResText(mContext, R.string.Exempt) + ")";
                    tvPs.setText(sysCommon.getMoneyFlag(mContext) + startFree + mContext.getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + mContext.getResources().getString(com.eltalin.common.R.string.Free_distribution) + tipText);
                } else if (item.getFreeYunFeiMoney() != null && item.getFreeYunFeiMoney() != -1d) {
                    String tipText = "(" + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + DoubleUtil.removeZero(item.getFreeYunFei()) + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less) + DoubleUtil.removeZero(item.getFreeYunFeiMoney()) + ")";
                    // Otherwise the discount is subtracted from the fee: freight 5, discount 3,
                    // threshold 30 gives a fee of 2 with the tip for 30 and 3; freight 3 and
                    // discount 5 give -2, shown as free delivery.
                    Double deliveryCost = JYMathDoubleUtils.sub(userTotalDeliveryPrice, item.getFreeYunFeiMoney());
                    if (deliveryCost > 0) {
                        tvPs.setText(sysCommon.getMoneyFlag(mContext) + startFree + mContext.getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + mContext.getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + mContext.getResources().getString(com.eltalin.common.R.string.currency) + deliveryCost + tipText);
                    } else {
                        tvPs.setText(sysCommon.getMoneyFlag(mContext) + startFree + mContext.getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + mContext.getResources().getString(com.eltalin.common.R.string.Free_distribution) + tipText);
                    }
                } else {
                    // Threshold set but no discount amount: the raw fee, or free delivery when it
                    // is 0 or less.
                    tvPs.setText(sysCommon.getMoneyFlag(mContext) + startFree +
                            mContext.getResources().getString(com.eltalin.common.R.string.charging_fee) +
                            "/" +
                            (userTotalDeliveryPrice > 0 ? mContext.getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + mContext.getResources().getString(com.eltalin.common.R.string.currency) + userTotalDeliveryPrice : mContext.getResources().getString(com.eltalin.common.R.string.Free_distribution)));
                }
            } else {
                // No free-delivery threshold: same label as the case above, with the fee or free
                // delivery.
                tvPs.setVisibility(View.VISIBLE);
                tvPs.setText(sysCommon.getMoneyFlag(mContext) + startFree +
                        mContext.getResources().getString(com.eltalin.common.R.string.charging_fee) +
                        "/" +
                        (userTotalDeliveryPrice > 0 ? mContext.getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + mContext.getResources().getString(com.eltalin.common.R.string.currency) + userTotalDeliveryPrice : mContext.getResources().getString(com.eltalin.common.R.string.Free_distribution)));
            }

        } else {
            tvPs.setVisibility(View.GONE);
        }

        //两行基本没有风险直接try
        try {
            Double distance = getJuli(item.getLat(), item.getLng());
            // Estimated time is the distance in metres divided by 500 with scale 0, plus 30
            // minutes; e.g. 2 km gives 2000 / 500 = 4, then 34 minutes.
            helper.setText(R.id.item_newsearch_tv_time, DoubleUtil.sum(DoubleUtil.div(distance * 1000, 500, 0), 30) + getString(com.eltalin.common.R.string.Minutes));
            helper.setText(R.id.item_newsearch_tv_jl, distance + "km");
        } catch (Exception e) {

        }
    }


    //根据活动类型构造活动标签文字
    private ArrayList<ShopDetailsHD> getGameString(List<NewSearchShopData.DataBean.GameListBean.RuleListBean> rule, int gameType) {
        ArrayList<ShopDetailsHD> shopDetailsHDS = new ArrayList<>();
        if (!ValidateUtil.isAbsList(rule)) return shopDetailsHDS;

        for (NewSearchShopData.DataBean.GameListBean.RuleListBean ruleListBean : rule) {
            if (ruleListBean == null) continue;
            String name = "";
            String rang = "";
            String award = "";
            String xx_text = "";
            Double rang1 = ruleListBean.getRang();//范围
            Double award1 = ruleListBean.getAward();//优惠
            GoodsInfoBean goodsInfo = ruleListBean.getGoodsInfo();//商品
            if (goodsInfo != null) {
                if (ValidateUtil.isNotNull(ruleListBean.getGoodsInfo().getName())) {
                    name = ruleListBean.getGoodsInfo().getName();//商品名
                }
            }

            if (rang1 != null && award1 != null) {
                // getTrimDouble formats both amounts before they are placed in the label text.
                rang = StringUtils.getTrimDouble(rang1);
                award = StringUtils.getTrimDouble(award1);

                switch (gameType) {
                    case 1:
                        xx_text = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + rang +
                                GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less) + award;
                        break;
                    case 2:
                    case 4:
                        if (ValidateUtil.isNotNull(name)) {
                            xx_text = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + rang +
                                    GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Gift) + name;
                        }
                        break;
                    case 3:
                        xx_text = GetTextUtil.getResText(mContext, R.string.First_order_full) + rang +
                                GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less) + award;
                        break;
                }


                if (ValidateUtil.isNotNull(xx_text)) {
                    shopDetailsHDS.add(new ShopDetailsHD(xx_text));
                }

            }


        }

        return shopDetailsHDS;
    }

    /**
     * Shorthand for reading a string resource with the adapter's context.
     */
    private String getString(int resId) {
        return GetTextUtil.getResText(mContext, resId);
    }

    /**
     * Returns -1 when the user's position is missing, else the distance in km passed through
     * changeDouble1; non-numeric stored coordinates throw from parseDouble, which convert's try
     * absorbs.
     */
    private double getJuli(double lat1, double lng1) {
        double juli = -1;
        //只有有了用户自身定位才计算距离
        if (!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLng)) {
            NaviLatLng startPoint = new NaviLatLng(lat1, lng1);
            NaviLatLng endPoint = new NaviLatLng(Double.parseDouble(mLat), Double.parseDouble(mLng));
            juli = DoubleUtil.changeDouble1(getDistance(startPoint, endPoint));
        }
        return juli;
    }

    /**
     * 取两点间距离
     * @param from 点1
     * @param to 点2
     * @return 距离(千米)
     */
    public static double getDistance(NaviLatLng from, NaviLatLng to) {
        // 地球半径
        double R = 6371;
        // 0.017453292519943295 is π/180, turning degrees into radians.
        double lon1 = from.getLongitude() * 0.017453292519943295;
        double lon2 = to.getLongitude() * 0.017453292519943295;
        double lat1 = from.getLatitude() * 0.017453292519943295;
        double lat2 = to.getLatitude() * 0.017453292519943295;
        double lonRad = lon2 - lon1;
        // 余弦定理
        double distance = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lonRad)) * R;
        return distance;
    }
}
