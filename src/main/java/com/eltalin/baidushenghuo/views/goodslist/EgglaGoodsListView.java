/*
 * Vertical container that turns a list of order goods beans into one EgglaGoodsItem row per
 * non-null bean, in list order. Each setGoodsList call first removes the old rows, so it can be
 * called again whenever the data changes. One overload picks the product name according to the
 * stored system language. The other uses the plain name and can replace the price with the goods
 * price shown as points.
 */
package com.eltalin.baidushenghuo.views.goodslist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;

import java.util.List;

/**
 * 商品列表
 */
public class EgglaGoodsListView extends LinearLayout {
    public EgglaGoodsListView(Context context) {
        this(context, null);
    }

    public EgglaGoodsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaGoodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Full parent width and wrapped height, so the container grows with the number of rows it
        // holds.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Vertical orientation stacks the rows top to bottom.
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 设置商品列表
     */
    public void setGoodsList(List<OrderDetailBean.InfoBean.GoodsBean> goodsBeanList, String moneyFlag) {
        // Clearing first stops repeated calls from stacking a second copy of every row.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // goodsBeanList must not be null. An empty list leaves the view with no rows, and null
        // entries are skipped without adding a row.
        for (int i = 0; i < goodsBeanList.size(); i++) {
            OrderDetailBean.InfoBean.GoodsBean goodsBean = goodsBeanList.get(i);
            if (goodsBean != null) {
                EgglaGoodsItem egglaGoodsItem = new EgglaGoodsItem(getContext());
                // The count gets an X prefix; for example, a total count of 3 shows "X3".
                egglaGoodsItem.setGoodCount("X" + goodsBean.getTotalCount());
                egglaGoodsItem.setImgIcon(goodsBean.getImageUrl());
                // Prefixing "" turns the total price into a string whatever its numeric type;
                // setPrice then adds moneyFlag in front.
                egglaGoodsItem.setPrice(moneyFlag, "" + goodsBean.getTotalPrice());
                String lan = SharePreferenceMethodUtils.getSysSameLanguage();
                // Any non-empty language other than "cn" takes the name from getNameLang() through
                // LanguageUtils.getGsonString. An empty language or "cn" uses the plain getName().
                if (ValidateUtil.isNotNull(lan) && !lan.equals("cn")) {
                    egglaGoodsItem.setShopName(LanguageUtils.getGsonString(goodsBean.getNameLang(),getContext()));
                } else {
                    egglaGoodsItem.setShopName(goodsBean.getName());
                }
                String specs = goodsBean.getSpecs();
                String goodsAttrVals = goodsBean.goodsAttrVals;
                // Parts that ValidateUtil treats as null become "", so the joined spec text never
                // contains "null". For example, specs "Red" and no attribute values give "Red".
                if (ValidateUtil.isNull(specs)) {
                    specs = "";
                }
                if (ValidateUtil.isNull(goodsAttrVals)) {
                    goodsAttrVals = "";
                }
                egglaGoodsItem.setSpecName(specs + goodsAttrVals);
                addView(egglaGoodsItem);
            }
        }
    }

    /**
     * 设置商品列表
     */
    public void setGoodsList(List<OrderDetailBean.InfoBean.GoodsBean> goodsBeanList, boolean isSetJiFen, String moneyFlag) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        for (int i = 0; i < goodsBeanList.size(); i++) {
            OrderDetailBean.InfoBean.GoodsBean goodsBean = goodsBeanList.get(i);
            if (goodsBean != null) {
                EgglaGoodsItem egglaGoodsItem = new EgglaGoodsItem(getContext());
                egglaGoodsItem.setGoodCount("X" + goodsBean.getTotalCount());
                egglaGoodsItem.setImgIcon(goodsBean.getImageUrl());
                egglaGoodsItem.setPrice(moneyFlag, "" + goodsBean.getTotalPrice());
                // setJiFen writes to the same view as setPrice. Because it runs afterwards, a true
                // isSetJiFen replaces the currency price with the plain goods price.
                if (isSetJiFen) {
                    egglaGoodsItem.setJiFen("" + goodsBean.getGoodsPrice());
                }
                egglaGoodsItem.setShopName(goodsBean.getName());
                String specs = goodsBean.getSpecs();
                String goodsAttrVals = goodsBean.goodsAttrVals;
                if (ValidateUtil.isNull(specs)) {
                    specs = "";
                }
                if (ValidateUtil.isNull(goodsAttrVals)) {
                    goodsAttrVals = "";
                }
                egglaGoodsItem.setSpecName(specs + goodsAttrVals);
                addView(egglaGoodsItem);
            }
        }
    }
}
