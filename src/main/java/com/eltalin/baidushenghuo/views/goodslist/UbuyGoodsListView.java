/*
 * Vertical container of UbuyGoodsItem rows built from order goods beans. Each setGoodsList call
 * removes the old rows and adds one row per non-null bean in list order. It can optionally replace
 * each row's price with the unit goods price shown as points.
 */
package com.eltalin.baidushenghuo.views.goodslist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltalin.baidushenghuo.bean.OrderDetailBean;

import java.util.List;

/**
 * 商品列表
 */
public class UbuyGoodsListView extends LinearLayout {
    public UbuyGoodsListView(Context context) {
        this(context, null);
    }

    public UbuyGoodsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UbuyGoodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Full parent width and wrapped height, so the container grows with its rows.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
    }



    /**
     * 设置商品列表
     */
    public void setGoodsList(List<OrderDetailBean.InfoBean.GoodsBean> goodsBeanList) {
        // Without the flag, no points are shown, so each row keeps its currency price.
        setGoodsList(goodsBeanList,false);
    }

    /**
     * 设置商品列表
     */
    public void setGoodsList(List<OrderDetailBean.InfoBean.GoodsBean> goodsBeanList, boolean isSetJiFen) {
        // Clearing first lets the list be refreshed by calling again without duplicating rows.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // goodsBeanList must not be null. An empty list leaves no rows, and null entries are
        // skipped.
        for (int i = 0; i < goodsBeanList.size(); i++) {
            OrderDetailBean.InfoBean.GoodsBean goodsBean = goodsBeanList.get(i);
            if (goodsBean != null) {
                UbuyGoodsItem ubuyGoodsItem = new UbuyGoodsItem(getContext());
                // setData fills every field of the row, including its optional tax and refund
                // parts.
                ubuyGoodsItem.setData(goodsBean);
                // 积分须在setData之后设置，否则会被价格覆盖
                if(isSetJiFen) {
                    ubuyGoodsItem.setJiFen("" + goodsBean.getGoodsPrice());
                }
                addView(ubuyGoodsItem);
            }
        }
    }

}
