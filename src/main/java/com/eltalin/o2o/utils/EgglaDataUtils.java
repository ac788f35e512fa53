/*
 * Turns goods records from several response types into ShopCarBean cart entries, and holds a few
 * pieces of app-wide static state. Each conversion copies goods-level data (ids, price, images,
 * stock, purchase limits, tax, first spec and attribute) from the record, and shop-level data
 * (name, delivery options, location, fees, appointment and weight costs) from a shop record. Some
 * overloads take the shop record as an argument. Others read the static shop info set through
 * setShopInfoBean, so they must run after it is set or they return null. The class also gathers a
 * review's image URLs, picks the currency label by app style, stores the ZQ type choice and its
 * permission flag, and checks stored preferences for the company-user rule.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.home.PreferenceGoodsListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.bean.EatMenuDetailBean;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.bean.EgglaSearchBean;
import com.eltalin.soudian.R;

import java.util.ArrayList;

/**
 * Every member is static, so the shop info, ZQ type and permission flag kept here are shared by
 * all callers until something overwrites them.
 */
public class EgglaDataUtils {

    /**
     * Shop record used by the one-argument paseShopCar overloads and by paseEatMenuShopCar. While
     * it is null, those methods build nothing and return null.
     */
    private static ShopInfoBean shopInfoBean;

    public static ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    /**
     * Replaces the shared shop for every later one-argument conversion; setting null makes those
     * conversions return null.
     */
    public static void setShopInfoBean(ShopInfoBean shopInfoBean) {
        EgglaDataUtils.shopInfoBean = shopInfoBean;
    }

    /**
     * Unlike the static fields in this class, this flag is not held in memory here; every read and
     * write goes straight to SharePreferenceMethodUtils.
     */
    public static boolean isIsZY() {
        return SharePreferenceMethodUtils.getIsZYShop();
    }

    public static void setIsZY(boolean isZY) {
        SharePreferenceMethodUtils.putIsZYShop(isZY);
    }

    /**
     * Builds a cart entry for a home-category goods record, using the shared static shop info for
     * every shop-level value. Returns null when setShopInfoBean has not supplied a shop.
     */
    public static ShopCarBean paseShopCar(EgglaHomeClassGoods.DataBean dataBean) {
        String goodsName = dataBean.getName();
        // A missing stock becomes 0 instead of being passed on as null.
        Integer stock = 0;
        if (dataBean.getStock() != null) {
            stock = dataBean.getStock();
        }
        ShopCarBean shopCarBean = null;
        // This tests the static field. Inside the block, the local InfoBean declared below shadows
        // it, so every later shopInfoBean getter reads the InfoBean returned by getInfo().
        if (shopInfoBean != null) {
            Integer minBuyCount = dataBean.getMinBuyCount();
            // The starting quantity is minBuyCount only when it is above 1, otherwise 1. For
            // example, 3 gives 3, while null, 0, 1 or -2 all give 1.
            int buyNum = 1;
            if (null != minBuyCount) {
                if (1 < minBuyCount && minBuyCount > 0) {
                    buyNum = minBuyCount;
                }
            }
            // getShopInfoBean() returns the same static field just checked, so this dereference
            // only runs when that field is non-null.
            ShopInfoBean.InfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean().getInfo();

            // The user name is read from preferences on each call. The literal 0, 0l and 0.0
            // arguments are fixed starting values. The shop's yunfei and startFree and the goods
            // weight are passed as strings made by concatenation with an empty string.
            shopCarBean = new ShopCarBean(0, SharePreferenceMethodUtils.getShareUserName(),
                    dataBean.getShopId(), dataBean.getCategoryId(),
                    dataBean.getId(), 0l, shopInfoBean.getShopName(),
                    dataBean.getImageUrl(), dataBean.getImageUrlB(),
                    goodsName, dataBean.getPrice(), 0, buyNum,
                    shopInfoBean.getIsPeiSong(), shopInfoBean.getIsDaoDian(),
                    shopInfoBean.getLat(), shopInfoBean.getLng(),
                    shopInfoBean.getYunfei() + "", shopInfoBean.getStartFree() + "", 0l,
                    stock, shopInfoBean.getPacketPrice(), dataBean.getPacketPrice(), 0, 0.0, dataBean.getOriginalPrice(), dataBean.getIsZhekou(), dataBean.getWeight() + "");
            // Keeps the listed price as a separate initial price next to the price already handed
            // to the constructor.
            shopCarBean.setInitialPrice(dataBean.getPrice());

            // Square fields are filled only when squareId is positive; null or 0 leaves them at
            // ShopCarBean's own values. The square name, name language and square shop id are all
            // copied from this same shop record.
            if (shopInfoBean.getSquareId() != null && shopInfoBean.getSquareId() > 0) {
                shopCarBean.setSquareId(shopInfoBean.getSquareId());
                shopCarBean.setSquareName(shopInfoBean.getShopName());
                shopCarBean.setSquareNameLang(shopInfoBean.getShopNameLang());
                shopCarBean.setSquareShopId(shopInfoBean.getId());
            }
            // Purchase-limit values (count, times, type) are copied from the goods record as
            // given, with no defaults applied.
            shopCarBean.setCanBuyCount(dataBean.getCanBuyCount());
            // The raw minBuyCount is stored, null included, even when buyNum above fell back to 1.
            shopCarBean.setMinBuyCount(minBuyCount);
            shopCarBean.setCanBuyTimes(dataBean.getCanBuyTimes());
            shopCarBean.setCanBuyType(dataBean.getCanBuyType());
            shopCarBean.setIsZhekou(dataBean.getIsZhekou());
            shopCarBean.setType(1);
            // When ValidateUtil.isNotNull rejects the shop's name-language value, an empty string
            // is stored instead.
            shopCarBean.setShopNameLang(ValidateUtil.isNotNull(shopInfoBean.getShopNameLang()) ? shopInfoBean.getShopNameLang() : "");
            shopCarBean.setAppointAfterTime(shopInfoBean.getAppointAfterTime());
            shopCarBean.setAppointAfterDate(shopInfoBean.getAppointAfterDate());
            shopCarBean.setIsAppointment(shopInfoBean.getIsAppointment());
            // Delivery pricing inputs come from the shop record: the free-freight value, fixed
            // cost, distance limit with per-km cost, weight limit with fixed and per-kg weight
            // cost, and expected delivery time. enoughMoney and specialgoods come from the goods
            // record.
            shopCarBean.setFreeYunFei(shopInfoBean.getFreeYunFei());
            shopCarBean.setFixedCost(shopInfoBean.getFixedCost());
            shopCarBean.setGoodsNameLang(dataBean.getNameLang());
            shopCarBean.setWithinDistance(shopInfoBean.getWithinDistance());
            shopCarBean.setOneKmCost(shopInfoBean.getOneKmCost());
            shopCarBean.setEnoughMoney(dataBean.getEnoughMoney());
            shopCarBean.setSpecialgoods(dataBean.getSpecialgoods());
            shopCarBean.setWithinWeight(shopInfoBean.getWithinWeight());
            shopCarBean.setFixedWeightCost(shopInfoBean.getFixedWeightCost());
            shopCarBean.setOneKgWeightCost(shopInfoBean.getOneKgWeightCost());
            shopCarBean.setExpectDeliveryTime(shopInfoBean.getExpectDeliveryTime());
            // A null tax rate is stored as 0.0 rather than null.
            shopCarBean.setGoodTaxRate(dataBean.getGoodTaxRate() == null ? 0.0 : dataBean.getGoodTaxRate());
            shopCarBean.setIsPointNoDelivery(dataBean.getIsPointNoDelivery());
            // The tiered price list is kept on the cart entry as a Gson JSON array string. If
            // serialization throws, the exception is dropped, the JSON field stays unset, and
            // building continues.
            if (ValidateUtil.isAbsList(dataBean.getGoodsPriceNumberList())) {
                //此处需要强制转json
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(dataBean.getGoodsPriceNumberList());
                    shopCarBean.setGoodsPriceNumberJson(json);
                } catch (Exception z) {

                }
            }
            // The cloud goods type is set whether or not the JSON step above produced a value.
            shopCarBean.setCloudGoodType(dataBean.getCloudGoodType());
            // Only the first spec is copied. With a null or empty list, specsName becomes an empty
            // string and specsId is left as ShopCarBean has it.
            if (dataBean.getGoodsSpecsList() != null && dataBean.getGoodsSpecsList().size() > 0) {
                EgglaHomeClassGoods.DataBean.GoodsSpecsListBean firsT = dataBean.getGoodsSpecsList().get(0);
                shopCarBean.setSpecsName(firsT.getName());
                shopCarBean.setSpecsId(firsT.getId());
            } else {
                shopCarBean.setSpecsName("");
            }
            // Only the first attribute's name is kept; a null or empty attribute list gives an
            // empty string.
            if (dataBean.getGoodsAttrVOList() != null && dataBean.getGoodsAttrVOList().size() > 0) {
                EgglaHomeClassGoods.DataBean.goodsSpecsValListBean attrVals = dataBean.getGoodsAttrVOList().get(0);
                shopCarBean.setGoodsAttrVals(attrVals.getName());
            } else {
                shopCarBean.setGoodsAttrVals("");
            }
        }
        return shopCarBean;
    }

    /**
     * Same mapping as the one-argument home-category overload, but the shop InfoBean comes from
     * the caller. The static shop field is therefore not read, and a null argument makes the
     * method return null.
     */
    public static ShopCarBean paseShopCar(EgglaHomeClassGoods.DataBean dataBean, ShopInfoBean.InfoBean shopInfoBean) {
        String goodsName = dataBean.getName();
        Integer stock = 0;
        if (dataBean.getStock() != null) {
            stock = dataBean.getStock();
        }
        ShopCarBean shopCarBean = null;
        // Here the null check covers the argument itself, so every shop getter in this block runs
        // on a non-null InfoBean.
        if (shopInfoBean != null) {
            Integer minBuyCount = dataBean.getMinBuyCount();
            int buyNum = 1;
            if (null != minBuyCount) {
                if (1 < minBuyCount && minBuyCount > 0) {
                    buyNum = minBuyCount;
                }
            }
            // Arguments are in the same order as in the first overload; only the shop values now
            // come from the parameter.
            shopCarBean = new ShopCarBean(0, SharePreferenceMethodUtils.getShareUserName(),
                    dataBean.getShopId(), dataBean.getCategoryId(),
                    dataBean.getId(), 0l, shopInfoBean.getShopName(),
                    dataBean.getImageUrl(), dataBean.getImageUrlB(),
                    goodsName, dataBean.getPrice(), 0, buyNum,
                    shopInfoBean.getIsPeiSong(), shopInfoBean.getIsDaoDian(),
                    shopInfoBean.getLat(), shopInfoBean.getLng(),
                    shopInfoBean.getYunfei() + "", shopInfoBean.getStartFree() + "", 0l,
                    stock, shopInfoBean.getPacketPrice(), dataBean.getPacketPrice(), 0, 0.0, dataBean.getOriginalPrice(), dataBean.getIsZhekou(), dataBean.getWeight() + "");
            shopCarBean.setInitialPrice(dataBean.getPrice());
            if (shopInfoBean.getSquareId() != null && shopInfoBean.getSquareId() > 0) {
                shopCarBean.setSquareId(shopInfoBean.getSquareId());
                shopCarBean.setSquareName(shopInfoBean.getShopName());
                shopCarBean.setSquareNameLang(shopInfoBean.getShopNameLang());
                shopCarBean.setSquareShopId(shopInfoBean.getId());
            }
            shopCarBean.setCanBuyCount(dataBean.getCanBuyCount());
            shopCarBean.setMinBuyCount(minBuyCount);
            // The empty-string fallback for the name language works as in the first overload. It
            // is placed earlier here, but it still writes only its own value.
            shopCarBean.setShopNameLang(ValidateUtil.isNotNull(shopInfoBean.getShopNameLang()) ? shopInfoBean.getShopNameLang() : "");
            shopCarBean.setCanBuyTimes(dataBean.getCanBuyTimes());
            shopCarBean.setCanBuyType(dataBean.getCanBuyType());
            shopCarBean.setIsZhekou(dataBean.getIsZhekou());
            shopCarBean.setType(1);
            shopCarBean.setAppointAfterTime(shopInfoBean.getAppointAfterTime());
            shopCarBean.setAppointAfterDate(shopInfoBean.getAppointAfterDate());
            shopCarBean.setIsAppointment(shopInfoBean.getIsAppointment());
            shopCarBean.setFreeYunFei(shopInfoBean.getFreeYunFei());
            shopCarBean.setFixedCost(shopInfoBean.getFixedCost());
            shopCarBean.setWithinDistance(shopInfoBean.getWithinDistance());
            shopCarBean.setGoodsNameLang(dataBean.getNameLang());
            shopCarBean.setOneKmCost(shopInfoBean.getOneKmCost());
            shopCarBean.setWithinWeight(shopInfoBean.getWithinWeight());
            shopCarBean.setEnoughMoney(dataBean.getEnoughMoney());
            shopCarBean.setSpecialgoods(dataBean.getSpecialgoods());
            shopCarBean.setFixedWeightCost(shopInfoBean.getFixedWeightCost());
            shopCarBean.setOneKgWeightCost(shopInfoBean.getOneKgWeightCost());
            shopCarBean.setExpectDeliveryTime(shopInfoBean.getExpectDeliveryTime());
            shopCarBean.setGoodTaxRate(dataBean.getGoodTaxRate() == null ? 0.0 : dataBean.getGoodTaxRate());
            shopCarBean.setIsPointNoDelivery(dataBean.getIsPointNoDelivery());
            if (ValidateUtil.isAbsList(dataBean.getGoodsPriceNumberList())) {
                //此处需要强制转json
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(dataBean.getGoodsPriceNumberList());
                    shopCarBean.setGoodsPriceNumberJson(json);
                } catch (Exception z) {

                }
            }
            shopCarBean.setCloudGoodType(dataBean.getCloudGoodType());
            if (dataBean.getGoodsSpecsList() != null && dataBean.getGoodsSpecsList().size() > 0) {
                EgglaHomeClassGoods.DataBean.GoodsSpecsListBean firsT = dataBean.getGoodsSpecsList().get(0);
                shopCarBean.setSpecsName(firsT.getName());
                shopCarBean.setSpecsId(firsT.getId());
            } else {
                shopCarBean.setSpecsName("");
            }
            if (dataBean.getGoodsAttrVOList() != null && dataBean.getGoodsAttrVOList().size() > 0) {
                EgglaHomeClassGoods.DataBean.goodsSpecsValListBean attrVals = dataBean.getGoodsAttrVOList().get(0);
                shopCarBean.setGoodsAttrVals(attrVals.getName());
            } else {
                shopCarBean.setGoodsAttrVals("");
            }
        }
        return shopCarBean;
    }

    /**
     * Preference-list version. Shop values come from the ShopInfoBean nested in
     * PreferenceGoodsListBean.DataBean, not from ShopInfoBean.InfoBean, so the two shop types must
     * expose the same getters used below.
     */
    public static ShopCarBean paseShopCar(PreferenceGoodsListBean.DataBean dataBean, PreferenceGoodsListBean.DataBean.ShopInfoBean shopInfoBean) {
        String goodsName = dataBean.getName();
        Integer stock = 0;
        if (dataBean.getStock() != null) {
            stock = dataBean.getStock();
        }
        ShopCarBean shopCarBean = null;
        // A null nested shop record makes the method return null before any goods field is read
        // beyond name and stock.
        if (shopInfoBean != null) {
            Integer minBuyCount = dataBean.getMinBuyCount();
            int buyNum = 1;
            if (null != minBuyCount) {
                if (1 < minBuyCount && minBuyCount > 0) {
                    buyNum = minBuyCount;
                }
            }
            shopCarBean = new ShopCarBean(0, SharePreferenceMethodUtils.getShareUserName(),
                    dataBean.getShopId(), dataBean.getCategoryId(),
                    dataBean.getId(), 0l, shopInfoBean.getShopName(),
                    dataBean.getImageUrl(), dataBean.getImageUrlB(),
                    goodsName, dataBean.getPrice(), 0, buyNum,
                    shopInfoBean.getIsPeiSong(), shopInfoBean.getIsDaoDian(),
                    shopInfoBean.getLat(), shopInfoBean.getLng(),
                    shopInfoBean.getYunfei() + "", shopInfoBean.getStartFree() + "", 0l,
                    stock, shopInfoBean.getPacketPrice(), dataBean.getPacketPrice(), 0, 0.0, dataBean.getOriginalPrice(), dataBean.getIsZhekou(), dataBean.getWeight() + "");
            shopCarBean.setInitialPrice(dataBean.getPrice());
            if (shopInfoBean.getSquareId() != null && shopInfoBean.getSquareId() > 0) {
                shopCarBean.setSquareId(shopInfoBean.getSquareId());
                shopCarBean.setSquareName(shopInfoBean.getShopName());
                shopCarBean.setSquareNameLang(shopInfoBean.getShopNameLang());
                shopCarBean.setSquareShopId(shopInfoBean.getId());
            }
            shopCarBean.setCanBuyCount(dataBean.getCanBuyCount());
            shopCarBean.setMinBuyCount(minBuyCount);
            shopCarBean.setShopNameLang(ValidateUtil.isNotNull(shopInfoBean.getShopNameLang()) ? shopInfoBean.getShopNameLang() : "");
            shopCarBean.setCanBuyTimes(dataBean.getCanBuyTimes());
            shopCarBean.setCanBuyType(dataBean.getCanBuyType());
            shopCarBean.setIsZhekou(dataBean.getIsZhekou());
            shopCarBean.setType(1);
            shopCarBean.setAppointAfterTime(shopInfoBean.getAppointAfterTime());
            shopCarBean.setAppointAfterDate(shopInfoBean.getAppointAfterDate());
            shopCarBean.setIsAppointment(shopInfoBean.getIsAppointment());
            shopCarBean.setFreeYunFei(shopInfoBean.getFreeYunFei());
            shopCarBean.setFixedCost(shopInfoBean.getFixedCost());
            shopCarBean.setGoodsNameLang(dataBean.getNameLang());
            shopCarBean.setWithinDistance(shopInfoBean.getWithinDistance());
            shopCarBean.setOneKmCost(shopInfoBean.getOneKmCost());
            shopCarBean.setWithinWeight(shopInfoBean.getWithinWeight());
            shopCarBean.setEnoughMoney(dataBean.getEnoughMoney());
            shopCarBean.setSpecialgoods(dataBean.getSpecialgoods());
            shopCarBean.setFixedWeightCost(shopInfoBean.getFixedWeightCost());
            shopCarBean.setOneKgWeightCost(shopInfoBean.getOneKgWeightCost());
            shopCarBean.setExpectDeliveryTime(shopInfoBean.getExpectDeliveryTime());
            // As in the other paseShopCar overloads, a null tax rate becomes 0.0.
            shopCarBean.setGoodTaxRate(dataBean.getGoodTaxRate() == null ? 0.0 : dataBean.getGoodTaxRate());
            shopCarBean.setIsPointNoDelivery(dataBean.getIsPointNoDelivery());
            if (ValidateUtil.isAbsList(dataBean.getGoodsPriceNumberList())) {
                //此处需要强制转json
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(dataBean.getGoodsPriceNumberList());
                    shopCarBean.setGoodsPriceNumberJson(json);
                } catch (Exception z) {

                }
            }
            shopCarBean.setCloudGoodType(dataBean.getCloudGoodType());
            if (dataBean.getGoodsSpecsList() != null && dataBean.getGoodsSpecsList().size() > 0) {
                PreferenceGoodsListBean.DataBean.GoodsSpecsListBean firsT = dataBean.getGoodsSpecsList().get(0);
                shopCarBean.setSpecsName(firsT.getName());
                shopCarBean.setSpecsId(firsT.getId());
            } else {
                shopCarBean.setSpecsName("");
            }
            if (dataBean.getGoodsAttrVOList() != null && dataBean.getGoodsAttrVOList().size() > 0) {
                // Spec and attribute elements here use the nested types of
                // PreferenceGoodsListBean.DataBean.
                PreferenceGoodsListBean.DataBean.goodsSpecsValListBean attrVals = dataBean.getGoodsAttrVOList().get(0);
                shopCarBean.setGoodsAttrVals(attrVals.getName());
            } else {
                shopCarBean.setGoodsAttrVals("");
            }
        }
        return shopCarBean;
    }

    /**
     * Search-result version with an explicit shop record. Its attribute list elements are typed as
     * the home-category attribute bean, so search and home records share that element type.
     */
    public static ShopCarBean paseShopCar(EgglaSearchBean.InfoBean.GoodsBean dataBean, ShopInfoBean.InfoBean shopInfoBean) {
        String goodsName = dataBean.getName();
        Integer stock = 0;
        if (dataBean.getStock() != null) {
            stock = dataBean.getStock();
        }
        ShopCarBean shopCarBean = null;
        // Null shop info returns null; name and stock have already been read from dataBean at this
        // point.
        if (shopInfoBean != null) {
            Integer minBuyCount = dataBean.getMinBuyCount();
            int buyNum = 1;
            if (null != minBuyCount) {
                if (1 < minBuyCount && minBuyCount > 0) {
                    buyNum = minBuyCount;
                }
            }
            shopCarBean = new ShopCarBean(0, SharePreferenceMethodUtils.getShareUserName(),
                    dataBean.getShopId(), dataBean.getCategoryId(),
                    dataBean.getId(), 0l, shopInfoBean.getShopName(),
                    dataBean.getImageUrl(), dataBean.getImageUrlB(),
                    goodsName, dataBean.getPrice(), 0, buyNum,
                    shopInfoBean.getIsPeiSong(), shopInfoBean.getIsDaoDian(),
                    shopInfoBean.getLat(), shopInfoBean.getLng(),
                    shopInfoBean.getYunfei() + "", shopInfoBean.getStartFree() + "", 0l,
                    stock, shopInfoBean.getPacketPrice(), dataBean.getPacketPrice(), 0, 0.0, dataBean.getOriginalPrice(), dataBean.getIsZhekou(), dataBean.getWeight() + "");
            shopCarBean.setInitialPrice(dataBean.getPrice());
            if (shopInfoBean.getSquareId() != null && shopInfoBean.getSquareId() > 0) {
                shopCarBean.setSquareId(shopInfoBean.getSquareId());
                shopCarBean.setSquareName(shopInfoBean.getShopName());
                shopCarBean.setSquareNameLang(shopInfoBean.getShopNameLang());
                shopCarBean.setSquareShopId(shopInfoBean.getId());
            }
            shopCarBean.setCanBuyCount(dataBean.getCanBuyCount());
            shopCarBean.setMinBuyCount(minBuyCount);
            shopCarBean.setShopNameLang(ValidateUtil.isNotNull(shopInfoBean.getShopNameLang()) ? shopInfoBean.getShopNameLang() : "");
            shopCarBean.setCanBuyTimes(dataBean.getCanBuyTimes());
            shopCarBean.setCanBuyType(dataBean.getCanBuyType());
            shopCarBean.setIsZhekou(dataBean.getIsZhekou());
            shopCarBean.setType(1);
            shopCarBean.setAppointAfterTime(shopInfoBean.getAppointAfterTime());
            shopCarBean.setAppointAfterDate(shopInfoBean.getAppointAfterDate());
            shopCarBean.setIsAppointment(shopInfoBean.getIsAppointment());
            shopCarBean.setFreeYunFei(shopInfoBean.getFreeYunFei());
            shopCarBean.setFixedCost(shopInfoBean.getFixedCost());
            shopCarBean.setWithinDistance(shopInfoBean.getWithinDistance());
            shopCarBean.setGoodsNameLang(dataBean.getNameLang());
            shopCarBean.setOneKmCost(shopInfoBean.getOneKmCost());
            shopCarBean.setEnoughMoney(dataBean.getEnoughMoney());
            shopCarBean.setSpecialgoods(dataBean.getSpecialgoods());
            shopCarBean.setWithinWeight(shopInfoBean.getWithinWeight());
            shopCarBean.setFixedWeightCost(shopInfoBean.getFixedWeightCost());
            shopCarBean.setOneKgWeightCost(shopInfoBean.getOneKgWeightCost());
            shopCarBean.setExpectDeliveryTime(shopInfoBean.getExpectDeliveryTime());
            shopCarBean.setGoodTaxRate(dataBean.getGoodTaxRate() == null ? 0.0 : dataBean.getGoodTaxRate());
            shopCarBean.setIsPointNoDelivery(dataBean.getIsPointNoDelivery());
            if (ValidateUtil.isAbsList(dataBean.getGoodsPriceNumberList())) {
                //此处需要强制转json
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(dataBean.getGoodsPriceNumberList());
                    shopCarBean.setGoodsPriceNumberJson(json);
                } catch (Exception z) {

                }
            }
            shopCarBean.setCloudGoodType(dataBean.getCloudGoodType());
            if (dataBean.getGoodsSpecsList() != null && dataBean.getGoodsSpecsList().size() > 0) {
                // The spec element type comes from the search bean; the attribute element below
                // uses the home-category type.
                EgglaSearchBean.InfoBean.GoodsBean.GoodsSpecsListBean firsT = dataBean.getGoodsSpecsList().get(0);
                shopCarBean.setSpecsName(firsT.getName());
                shopCarBean.setSpecsId(firsT.getId());
            } else {
                shopCarBean.setSpecsName("");
            }
            if (dataBean.getGoodsAttrVOList() != null && dataBean.getGoodsAttrVOList().size() > 0) {
                EgglaHomeClassGoods.DataBean.goodsSpecsValListBean attrVals = dataBean.getGoodsAttrVOList().get(0);
                shopCarBean.setGoodsAttrVals(attrVals.getName());
            } else {
                shopCarBean.setGoodsAttrVals("");
            }

        }
        return shopCarBean;
    }

    /**
     * Search-result version that reads shop data from the shared static field, like the first
     * overload. setShopInfoBean must have been called with a non-null value, or the result is
     * null.
     */
    public static ShopCarBean paseShopCar(EgglaSearchBean.InfoBean.GoodsBean dataBean) {
        String goodsName = dataBean.getName();
        Integer stock = 0;
        if (dataBean.getStock() != null) {
            stock = dataBean.getStock();
        }
        ShopCarBean shopCarBean = null;
        if (shopInfoBean != null) {
            Integer minBuyCount = dataBean.getMinBuyCount();
            int buyNum = 1;
            if (null != minBuyCount) {
                if (1 < minBuyCount && minBuyCount > 0) {
                    buyNum = minBuyCount;
                }
            }
            // The local InfoBean shadows the static field from here on, exactly as in the
            // home-category one-argument overload.
            ShopInfoBean.InfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean().getInfo();
            shopCarBean = new ShopCarBean(0, SharePreferenceMethodUtils.getShareUserName(),
                    dataBean.getShopId(), dataBean.getCategoryId(),
                    dataBean.getId(), 0l, shopInfoBean.getShopName(),
                    dataBean.getImageUrl(), dataBean.getImageUrlB(),
                    goodsName, dataBean.getPrice(), 0, buyNum,
                    shopInfoBean.getIsPeiSong(), shopInfoBean.getIsDaoDian(),
                    shopInfoBean.getLat(), shopInfoBean.getLng(),
                    shopInfoBean.getYunfei() + "", shopInfoBean.getStartFree() + "", 0l,
                    stock, shopInfoBean.getPacketPrice(), dataBean.getPacketPrice(), 0, 0.0, dataBean.getOriginalPrice(), dataBean.getIsZhekou(), dataBean.getWeight() + "");
            shopCarBean.setInitialPrice(dataBean.getPrice());
            if (shopInfoBean.getSquareId() != null && shopInfoBean.getSquareId() > 0) {
                shopCarBean.setSquareId(shopInfoBean.getSquareId());
                shopCarBean.setSquareName(shopInfoBean.getShopName());
                shopCarBean.setSquareNameLang(shopInfoBean.getShopNameLang());
                shopCarBean.setSquareShopId(shopInfoBean.getId());
            }
            shopCarBean.setCanBuyCount(dataBean.getCanBuyCount());
            shopCarBean.setMinBuyCount(minBuyCount);
            shopCarBean.setCanBuyTimes(dataBean.getCanBuyTimes());
            shopCarBean.setCanBuyType(dataBean.getCanBuyType());
            shopCarBean.setIsZhekou(dataBean.getIsZhekou());
            shopCarBean.setType(1);
            shopCarBean.setAppointAfterTime(shopInfoBean.getAppointAfterTime());
            shopCarBean.setAppointAfterDate(shopInfoBean.getAppointAfterDate());
            shopCarBean.setIsAppointment(shopInfoBean.getIsAppointment());
            shopCarBean.setFreeYunFei(shopInfoBean.getFreeYunFei());
            shopCarBean.setFixedCost(shopInfoBean.getFixedCost());
            shopCarBean.setWithinDistance(shopInfoBean.getWithinDistance());
            shopCarBean.setGoodsNameLang(dataBean.getNameLang());
            shopCarBean.setOneKmCost(shopInfoBean.getOneKmCost());
            shopCarBean.setEnoughMoney(dataBean.getEnoughMoney());
            shopCarBean.setSpecialgoods(dataBean.getSpecialgoods());
            shopCarBean.setWithinWeight(shopInfoBean.getWithinWeight());
            shopCarBean.setFixedWeightCost(shopInfoBean.getFixedWeightCost());
            shopCarBean.setOneKgWeightCost(shopInfoBean.getOneKgWeightCost());
            shopCarBean.setExpectDeliveryTime(shopInfoBean.getExpectDeliveryTime());
            shopCarBean.setGoodTaxRate(dataBean.getGoodTaxRate() == null ? 0.0 : dataBean.getGoodTaxRate());
            shopCarBean.setIsPointNoDelivery(dataBean.getIsPointNoDelivery());
            if (ValidateUtil.isAbsList(dataBean.getGoodsPriceNumberList())) {
                //此处需要强制转json
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(dataBean.getGoodsPriceNumberList());
                    shopCarBean.setGoodsPriceNumberJson(json);
                } catch (Exception z) {

                }
            }
            shopCarBean.setCloudGoodType(dataBean.getCloudGoodType());
            if (dataBean.getGoodsSpecsList() != null && dataBean.getGoodsSpecsList().size() > 0) {
                EgglaSearchBean.InfoBean.GoodsBean.GoodsSpecsListBean firsT = dataBean.getGoodsSpecsList().get(0);
                shopCarBean.setSpecsName(firsT.getName());
                shopCarBean.setSpecsId(firsT.getId());
            } else {
                shopCarBean.setSpecsName("");
            }
            if (dataBean.getGoodsAttrVOList() != null && dataBean.getGoodsAttrVOList().size() > 0) {
                EgglaHomeClassGoods.DataBean.goodsSpecsValListBean attrVals = dataBean.getGoodsAttrVOList().get(0);
                shopCarBean.setGoodsAttrVals(attrVals.getName());
            } else {
                shopCarBean.setGoodsAttrVals("");
            }
        }
        return shopCarBean;
    }

    /**
     * Goods-list version that reads shop data from the shared static field. The tiered-price JSON
     * and cloud goods type are written before the fixed cost, distance and weight fields rather
     * than after them.
     */
    public static ShopCarBean paseShopCar(GoodsBean.DataBean.GoodsListBean dataBean) {
        String goodsName = dataBean.getName();
        Integer stock = 0;
        if (dataBean.getStock() != null) {
            stock = dataBean.getStock();
        }
        ShopCarBean shopCarBean = null;
        if (shopInfoBean != null) {
            Integer minBuyCount = dataBean.getMinBuyCount();
            int buyNum = 1;
            if (null != minBuyCount) {
                if (1 < minBuyCount && minBuyCount > 0) {
                    buyNum = minBuyCount;
                }
            }
            // The same getInfo() lookup on the shared shop as in the other one-argument overloads.
            ShopInfoBean.InfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean().getInfo();
            shopCarBean = new ShopCarBean(0, SharePreferenceMethodUtils.getShareUserName(),
                    dataBean.getShopId(), dataBean.getCategoryId(),
                    dataBean.getId(), 0l, shopInfoBean.getShopName(),
                    dataBean.getImageUrl(), dataBean.getImageUrlB(),
                    goodsName, dataBean.getPrice(), 0, buyNum,
                    shopInfoBean.getIsPeiSong(), shopInfoBean.getIsDaoDian(),
                    shopInfoBean.getLat(), shopInfoBean.getLng(),
                    shopInfoBean.getYunfei() + "", shopInfoBean.getStartFree() + "", 0l,
                    stock, shopInfoBean.getPacketPrice(), dataBean.getPacketPrice(), 0, 0.0, dataBean.getOriginalPrice(), dataBean.getIsZhekou(), dataBean.getWeight() + "");
            shopCarBean.setInitialPrice(dataBean.getPrice());
            if (shopInfoBean.getSquareId() != null && shopInfoBean.getSquareId() > 0) {
                shopCarBean.setSquareId(shopInfoBean.getSquareId());
                shopCarBean.setSquareName(shopInfoBean.getShopName());
                shopCarBean.setSquareNameLang(shopInfoBean.getShopNameLang());
                shopCarBean.setSquareShopId(shopInfoBean.getId());
            }
            shopCarBean.setCanBuyCount(dataBean.getCanBuyCount());
            shopCarBean.setMinBuyCount(minBuyCount);
            shopCarBean.setCanBuyTimes(dataBean.getCanBuyTimes());
            shopCarBean.setCanBuyType(dataBean.getCanBuyType());
            shopCarBean.setIsZhekou(dataBean.getIsZhekou());
            shopCarBean.setType(1);
            shopCarBean.setAppointAfterTime(shopInfoBean.getAppointAfterTime());
            shopCarBean.setAppointAfterDate(shopInfoBean.getAppointAfterDate());
            shopCarBean.setIsAppointment(shopInfoBean.getIsAppointment());
            shopCarBean.setFreeYunFei(shopInfoBean.getFreeYunFei());
            if (ValidateUtil.isAbsList(dataBean.getGoodsPriceNumberList())) {
                //此处需要强制转json
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(dataBean.getGoodsPriceNumberList());
                    shopCarBean.setGoodsPriceNumberJson(json);
                } catch (Exception z) {

                }
            }
            shopCarBean.setCloudGoodType(dataBean.getCloudGoodType());
            shopCarBean.setFixedCost(shopInfoBean.getFixedCost());
            shopCarBean.setWithinDistance(shopInfoBean.getWithinDistance());
            shopCarBean.setGoodsNameLang(dataBean.getNameLang());
            shopCarBean.setOneKmCost(shopInfoBean.getOneKmCost());
            shopCarBean.setWithinWeight(shopInfoBean.getWithinWeight());
            shopCarBean.setEnoughMoney(dataBean.getEnoughMoney());
            shopCarBean.setSpecialgoods(dataBean.getSpecialgoods());
            shopCarBean.setFixedWeightCost(shopInfoBean.getFixedWeightCost());
            shopCarBean.setOneKgWeightCost(shopInfoBean.getOneKgWeightCost());
            shopCarBean.setExpectDeliveryTime(shopInfoBean.getExpectDeliveryTime());
            shopCarBean.setGoodTaxRate(dataBean.getGoodTaxRate() == null ? 0.0 : dataBean.getGoodTaxRate());
            shopCarBean.setIsPointNoDelivery(dataBean.getIsPointNoDelivery());
            if (dataBean.getGoodsSpecsList() != null && dataBean.getGoodsSpecsList().size() > 0) {
                // Spec elements of this list are typed as the search-result spec bean, while
                // attribute elements below use GoodsBean's own nested type.
                EgglaSearchBean.InfoBean.GoodsBean.GoodsSpecsListBean firsT = dataBean.getGoodsSpecsList().get(0);
                shopCarBean.setSpecsName(firsT.getName());
                shopCarBean.setSpecsId(firsT.getId());
            } else {
                shopCarBean.setSpecsName("");
            }
            if (dataBean.getGoodsAttrVOList() != null && dataBean.getGoodsAttrVOList().size() > 0) {
                GoodsBean.DataBean.GoodsListBean.GoodsAttrVOListBean attrVals = dataBean.getGoodsAttrVOList().get(0);
                shopCarBean.setGoodsAttrVals(attrVals.getName());
            } else {
                shopCarBean.setGoodsAttrVals("");
            }
        }
        return shopCarBean;
    }

    /**
     * Eat-menu detail version that reads shop data from the shared static field. It returns null
     * when no shop has been set.
     */
    public static ShopCarBean paseEatMenuShopCar(EatMenuDetailBean.InfoBean.GoodsInfoVOListBean dataBean) {
        String goodsName = dataBean.getName();
        // Stock is read directly into an int for the constructor's stock argument.
        int stock = dataBean.getStock();
        ShopCarBean shopCarBean = null;
        if (shopInfoBean != null) {
            Integer minBuyCount = dataBean.getMinBuyCount();
            int buyNum = 1;
            if (null != minBuyCount) {
                if (1 < minBuyCount && minBuyCount > 0) {
                    buyNum = minBuyCount;
                }
            }
            // From here on, shopInfoBean refers to the InfoBean of the shared shop, not to the
            // static field.
            ShopInfoBean.InfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean().getInfo();
            // Same constructor argument order as the paseShopCar overloads, with the eat-menu
            // goods record supplying the goods-level values.
            shopCarBean = new ShopCarBean(0, SharePreferenceMethodUtils.getShareUserName(),
                    dataBean.getShopId(), dataBean.getCategoryId(),
                    dataBean.getId(), 0l, shopInfoBean.getShopName(),
                    dataBean.getImageUrl(), dataBean.getImageUrlB(),
                    goodsName, dataBean.getPrice(), 0, buyNum,
                    shopInfoBean.getIsPeiSong(), shopInfoBean.getIsDaoDian(),
                    shopInfoBean.getLat(), shopInfoBean.getLng(),
                    shopInfoBean.getYunfei() + "", shopInfoBean.getStartFree() + "", 0l,
                    stock, shopInfoBean.getPacketPrice(), dataBean.getPacketPrice(), 0, 0.0, dataBean.getOriginalPrice(), dataBean.getIsZhekou(), dataBean.getWeight() + "");
            shopCarBean.setInitialPrice(dataBean.getPrice());
            if (shopInfoBean.getSquareId() != null && shopInfoBean.getSquareId() > 0) {
                shopCarBean.setSquareId(shopInfoBean.getSquareId());
                shopCarBean.setSquareName(shopInfoBean.getShopName());
                shopCarBean.setSquareNameLang(shopInfoBean.getShopNameLang());
                shopCarBean.setSquareShopId(shopInfoBean.getId());
            }
            shopCarBean.setCanBuyCount(dataBean.getCanBuyCount());
            shopCarBean.setMinBuyCount(minBuyCount);
            shopCarBean.setCanBuyTimes(dataBean.getCanBuyTimes());
            shopCarBean.setCanBuyType(dataBean.getCanBuyType());
            shopCarBean.setIsZhekou(dataBean.getIsZhekou());
            shopCarBean.setType(1);
            shopCarBean.setShopNameLang(ValidateUtil.isNotNull(shopInfoBean.getShopNameLang()) ? shopInfoBean.getShopNameLang() : "");
            shopCarBean.setAppointAfterTime(shopInfoBean.getAppointAfterTime());
            shopCarBean.setAppointAfterDate(shopInfoBean.getAppointAfterDate());
            shopCarBean.setIsAppointment(shopInfoBean.getIsAppointment());
            shopCarBean.setFreeYunFei(shopInfoBean.getFreeYunFei());
            shopCarBean.setFixedCost(shopInfoBean.getFixedCost());
            shopCarBean.setGoodsNameLang(dataBean.getNameLang());
            shopCarBean.setWithinDistance(shopInfoBean.getWithinDistance());
            shopCarBean.setOneKmCost(shopInfoBean.getOneKmCost());
            shopCarBean.setEnoughMoney(dataBean.getEnoughMoney());
            shopCarBean.setSpecialgoods(dataBean.getSpecialgoods());
            shopCarBean.setWithinWeight(shopInfoBean.getWithinWeight());
            shopCarBean.setFixedWeightCost(shopInfoBean.getFixedWeightCost());
            shopCarBean.setOneKgWeightCost(shopInfoBean.getOneKgWeightCost());
            shopCarBean.setExpectDeliveryTime(shopInfoBean.getExpectDeliveryTime());
            // The tax rate is passed on exactly as the eat-menu record returns it.
            shopCarBean.setGoodTaxRate(dataBean.getGoodTaxRate());
            shopCarBean.setIsPointNoDelivery(dataBean.getIsPointNoDelivery());
            if (ValidateUtil.isAbsList(dataBean.getGoodsPriceNumberList())) {
                //此处需要强制转json
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(dataBean.getGoodsPriceNumberList());
                    shopCarBean.setGoodsPriceNumberJson(json);
                } catch (Exception z) {

                }
            }
            shopCarBean.setCloudGoodType(dataBean.getCloudGoodType());
            if (dataBean.getGoodsSpecsList() != null && dataBean.getGoodsSpecsList().size() > 0) {
                EatMenuDetailBean.InfoBean.GoodsInfoVOListBean.GoodsSpecsListBean firsT = dataBean.getGoodsSpecsList().get(0);
                shopCarBean.setSpecsName(firsT.getName());
                shopCarBean.setSpecsId(firsT.getId());
            } else {
                shopCarBean.setSpecsName("");
            }
            if (dataBean.getGoodsAttrVOList() != null && dataBean.getGoodsAttrVOList().size() > 0) {
                // The first attribute's name is read inline; a null or empty list gives an empty
                // string.
                shopCarBean.setGoodsAttrVals(dataBean.getGoodsAttrVOList().get(0).getName());
            } else {
                shopCarBean.setGoodsAttrVals("");
            }
        }
        return shopCarBean;
    }

    /**
     * Collects the review's image URLs in slot order 1 to 4, skipping any that TextUtils.isEmpty
     * reports as null or empty. For example, with only image1 and image3 set, the result holds
     * those two URLs in that order. With none set, it is an empty list, never null.
     */
    public static ArrayList<String> paseGoodsReviewImageDatas(EvaluateListBean.DataBean evaluateBean) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(evaluateBean.getImage1Url())) {
            list.add(evaluateBean.getImage1Url());
        }
        if (!TextUtils.isEmpty(evaluateBean.getImage2Url())) {
            list.add(evaluateBean.getImage2Url());
        }
        if (!TextUtils.isEmpty(evaluateBean.getImage3Url())) {
            list.add(evaluateBean.getImage3Url());
        }
        if (!TextUtils.isEmpty(evaluateBean.getImage4Url())) {
            list.add(evaluateBean.getImage4Url());
        }
        return list;
    }

    /**
     * Picks the currency label by app style. When sysCommon.isEgglaStyle() is true it uses the
     * eggla order-list price flag resource, otherwise the common currency string. The text is
     * resolved through the given Context on every call.
     */
    public static String getMoneyFlag(Context mContext) {
        if (sysCommon.isEgglaStyle()) {
            return GetTextUtil.getResText(mContext, R.string.eggla_orderlist_price_flag);
        } else {
            return GetTextUtil.getResText(mContext, com.eltalin.common.R.string.currency);
        }
    }

    /**
     * Stores in a static field whether a ZQ type may be chosen. It reads false until set.
     */
    public static void setCanChoiceZQType(boolean canChoiceZQType) {
        EgglaDataUtils.canChoiceZQType = canChoiceZQType;
    }

    public static boolean isCanChoiceZQType() {
        return canChoiceZQType;
    }

    /**
     * The chosen type is kept as a String and read back through isZiQu(). It is an empty string
     * until first set.
     */
    public static void setZQType(String zQType) {
        EgglaDataUtils.isZiQu = zQType;
    }

    public static String isZiQu() {
        return isZiQu;
    }

    /**
     * Static state shared by all callers. setZQType and setCanChoiceZQType overwrite it for
     * everyone until the next call.
     */
    private static String isZiQu = "";
    private static boolean canChoiceZQType = false;

    /**
     * discribe:是否需要判断用户类型检测
     * 开启检测且企业用户状态为9时，提示并返回true
     *
     * @return 前端只需判断结果为true时，退出操作即可
     */
    public static boolean isCompanyUser() {
        // Both preference values are read fresh on each call. The flag must equal "1" exactly and
        // the state must equal 9. For example, flag "1" with state 9 returns true and shows the
        // toast, while flag "0", a null flag or state 8 returns false with no toast.
        boolean result = false;
        String isNeedToCheck = SharePreferenceMethodUtils.getIsNeedToCheckUserType();
        if (ValidateUtil.isNotNull(isNeedToCheck)
                && isNeedToCheck.equals("1")
                && 9 == SharePreferenceMethodUtils.getCompanyUserState()) {
            result = true;
            // The toast is shown before returning, so callers that exit on true need not show
            // their own message.
            ToastUtils.showShort(R.string.Enterprise_users_please_buy_enterprise_zone);
        }
        return result;
    }

    /**
     * discribe:是否需要判断用户类型检测
     * 开启检测且企业用户状态为9时返回true
     *
     * @param isToast :是否需要弹toast提示
     * @return 前端只需判断结果为true时，退出操作即可
     */
    public static boolean isCompanyUser(boolean isToast) {
        // Same test as isCompanyUser(); isToast only decides whether the toast is shown and never
        // changes the returned value.
        boolean result = false;
        String isNeedToCheck = SharePreferenceMethodUtils.getIsNeedToCheckUserType();
        if (ValidateUtil.isNotNull(isNeedToCheck)
                && isNeedToCheck.equals("1")
                && 9 == SharePreferenceMethodUtils.getCompanyUserState()) {
            result = true;
            // With isToast false, a true result is returned silently, leaving any message to the
            // caller.
            if (isToast) {
                ToastUtils.showShort(R.string.Enterprise_users_please_buy_enterprise_zone);
            }
        }
        return result;
    }
}
