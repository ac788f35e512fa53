/*
 * Opens the goods detail screen with the shop, delivery and pricing data as intent extras, and
 * works out a goods unit price after quantity-tier discounts. The two `getGoodsPrice` overloads
 * apply the same rule. The discount applies only when the buy count is positive, the stored
 * company-user state is 9, the cloud goods type is 8 or 9, and tier data exists. One overload
 * reads the tiers from a goods list bean; the other parses them from a cart item's JSON.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.activity.shop.ModSingleGoodActivityV2;
import com.eltalin.o2o.bean.ShopCategoryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoodsUtils {
    /**
     * Same as the full overload, with no required-category list.
     */
    public static void gotoGoodsDetail(Context context, Long shopId, String shopName, Integer markId, Long agentId, Integer hasOrder, Long categoryId, Long goodsId,
                                       Integer number, String lat, String lng, String yunfei, Double shopYunfei, Double startfree, Double distancePrice,
                                       Double packetPrice, Double goodsPacketPrice, Double fixedCost, Double withinDistance, Double oneKmCost, Double freeYunFei,
                                       Double freeYunFeiMoney, Boolean isGroup, String type, Integer isPeiSong, Integer isDaoDian,
                                       Integer isAppointment, Integer appointAfterDate, String appointAfterTime, Long expectDeliveryTime,
                                       String imageUrl, String imageUrlB) {
        gotoGoodsDetail(context, shopId, shopName, markId, agentId, hasOrder, categoryId, goodsId, number, lat, lng, yunfei, shopYunfei, startfree, distancePrice, packetPrice,
                goodsPacketPrice, fixedCost, withinDistance, oneKmCost, freeYunFei, freeYunFeiMoney, isGroup, type, isPeiSong, isDaoDian, isAppointment, appointAfterDate,
                appointAfterTime, expectDeliveryTime, imageUrl, imageUrlB, null);
    }

    public static void gotoGoodsDetail(Context context, Long shopId, String shopName,
                                       Integer markId, Long agentId, Integer hasOrder, Long categoryId, Long goodsId, Integer number, String lat, String lng, String yunfei,
                                       Double shopYunfei, Double startfree, Double distancePrice, Double packetPrice, Double goodsPacketPrice, Double fixedCost, Double withinDistance, Double oneKmCost,Double freeYunFei, Double freeYunFeiMoney,
                                       Boolean isGroup, String type,
                                       Integer isPeiSong, Integer isDaoDian,
                                       Integer isAppointment, Integer appointAfterDate,
                                       String appointAfterTime, Long expectDeliveryTime, String imageUrl, String imageUrlB, ArrayList<ShopCategoryBean> requiredCategoryList

    ) {
        // Each argument is stored as an extra under its own key, which the detail activity reads
        // by name. Null boxed arguments are stored as null extras rather than being skipped.
        Intent intent = new Intent(context,ModSingleGoodActivityV2.class);
        intent.putExtra("agentId", agentId);
        intent.putExtra("shopId", shopId);
        intent.putExtra("markId", markId);
        intent.putExtra("hasOrder",hasOrder);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("yunfei", yunfei);
        intent.putExtra("shopYunfei", shopYunfei);
        intent.putExtra("startfree", startfree);
        intent.putExtra("isGroup",isGroup);
        intent.putExtra("type", type);
        intent.putExtra("shopName", shopName);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("imageUrlB", imageUrlB);
        intent.putExtra("isPeiSong",isPeiSong);
        intent.putExtra("isDaoDian",isDaoDian);
        intent.putExtra("packetPrice",packetPrice);
        intent.putExtra("goodsPacketPrice",goodsPacketPrice);
        intent.putExtra("fixedCost",fixedCost);
        intent.putExtra("withinDistance",withinDistance);
        intent.putExtra("oneKmCost",oneKmCost);

        intent.putExtra("isAppointment", isAppointment);
        intent.putExtra("appointAfterDate", appointAfterDate);
        intent.putExtra("appointAfterTime", appointAfterTime);
        intent.putExtra("expectDeliveryTime", expectDeliveryTime);
        intent.putExtra("freeYunFei",freeYunFei);
        intent.putExtra("freeYunFeiMoney",freeYunFeiMoney);

        intent.putExtra("number", number);//购买数量
        intent.putExtra("lat", lat);
        // The longitude key is upper-case "LNG", unlike "lat" and every other key here.
        intent.putExtra("LNG", lng);
        intent.putExtra("distancePrice", distancePrice);

        // The "requiredCategory" extra is attached only when the list check passes. Otherwise the
        // receiver finds no such extra at all.
        if (ValidateUtil.isAbsList(requiredCategoryList)) {
            intent.putParcelableArrayListExtra("requiredCategory",requiredCategoryList);
        }
        context.startActivity(intent);


    }

    /**
     * Returns the base price unchanged unless all discount conditions hold.
     */
    public static Double getGoodsPrice(String goodsNumber, GoodsBean.DataBean.GoodsListBean goods) {
        double goodsPrice = goods.getPrice();
        int buyNumber = 0;
        try {
            // A count that does not parse as an integer, or a null count, leaves `buyNumber` at 0,
            // which turns off the discount.
            buyNumber = Integer.valueOf(goodsNumber);
        } catch (Exception e) {
        }
        int companyType = SharePreferenceMethodUtils.getCompanyUserState();

        if (buyNumber > 0 && companyType == 9) {
            if (goods.getCloudGoodType() != null && (goods.getCloudGoodType() == 8 || goods.getCloudGoodType() == 9)) {
                if (ValidateUtil.isAbsList(goods.getGoodsPriceNumberList())) {
                    List<GoodsBean.DataBean.GoodsListBean.NumPriceBean> priceBeans = goods.getGoodsPriceNumberList();
                    // The list is sorted in place by `NumPriceBean`'s own ordering. The loop below
                    // depends on that order.
                    Collections.sort(priceBeans);
                    // Every valid tier whose minimum is reached overwrites the price, so the last
                    // matching tier in sorted order wins. The maximum is only checked to be above
                    // the minimum and is not used as an upper bound. For example, if tiers are
                    // ordered by rising minimum with price 10, tiers (min 5, 10%) and (min 10,
                    // 20%), and a count of 12: the price becomes 9.0 and then 8.0, so 8.0 is
                    // returned.
                    for (GoodsBean.DataBean.GoodsListBean.NumPriceBean it : priceBeans) {
                        if (it != null && it.getMinNumber() != null && it.getMaxNumber() != null && it.getMaxNumber() > it.getMinNumber()
                                && it.getScalePrice() != null) {
                            if (buyNumber >= it.getMinNumber()) {
                                // `scalePrice` is a percentage off the base price: a scale of 15
                                // on a price of 20 gives 20 × 0.85 = 17.0.
                                goodsPrice = goods.getPrice() * (1 - (it.getScalePrice() / 100.0));
                            }
                        }
                    }
                }
            }
        }
        return goodsPrice;
    }

    /**
     * Cart-item version: the count is already an int, and the tiers are parsed from the item's
     * stored JSON instead of read from a list.
     */
    public static Double getGoodsPrice(int buyNumber, ShopCarBean goods) {
        double goodsPrice = goods.getPrice();
        int companyType = SharePreferenceMethodUtils.getCompanyUserState();
        if (buyNumber > 0 && companyType == 9) {
            if (goods.getCloudGoodType() != null && (goods.getCloudGoodType() == 8 || goods.getCloudGoodType() == 9)) {
                if (ValidateUtil.isNotNull(goods.getGoodsPriceNumberJson())) {
                    Gson gson = new Gson();
                    // The `TypeToken` is needed so Gson builds `NumPriceBean` elements rather than
                    // generic maps. The same sort-then-last-match rule as above follows.
                    ArrayList<GoodsBean.DataBean.GoodsListBean.NumPriceBean> priceBeans = gson.fromJson(goods.getGoodsPriceNumberJson(), new TypeToken<List<GoodsBean.DataBean.GoodsListBean.NumPriceBean>>() {
                    }.getType());
                    Collections.sort(priceBeans);
                    for (GoodsBean.DataBean.GoodsListBean.NumPriceBean it : priceBeans) {
                        if (it != null && it.getMinNumber() != null && it.getMaxNumber() != null
                                && it.getMaxNumber() > it.getMinNumber()
                                && it.getScalePrice() != null) {
                            if (buyNumber >= it.getMinNumber()) {
                                goodsPrice = goods.getPrice() * (1 - (it.getScalePrice() / 100.0));
                            }
                        }
                    }
                }
            }
        }
        return goodsPrice;
    }
}
