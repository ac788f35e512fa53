/*
 * Binds each EgglaHomeClassGoods.DataBean to a meituan_item_manjiangoods row through
 * BaseQuickAdapter, which calls convert once for every bound position.
 */
package com.eltalin.o2o.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.soudian.R;

import java.util.List;

/**
 * 美团满减商品item
 */

public class MeiTuanMJGoodsAdapter extends BaseQuickAdapter<EgglaHomeClassGoods.DataBean, BaseViewHolder> {
    /**
     * The list is handed to BaseQuickAdapter, which keeps it as the adapter's data and inflates
     * the given layout for each row.
     */
    public MeiTuanMJGoodsAdapter(List<EgglaHomeClassGoods.DataBean> data) {
        super(R.layout.meituan_item_manjiangoods, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, EgglaHomeClassGoods.DataBean item) {
        ImageView imgIcon = holder.getView(R.id.meituan_item_manjiangoods_img_icon);
        TextView tvPrice = holder.getView(R.id.meituan_item_manjiangoods_tv_price);
        TextView tvName = holder.getView(R.id.meituan_item_manjiangoods_tv_name);

        // The price text is the app's currency flag followed by the raw price. For example, flag
        // "$" and price 9.9 give "$9.9".
        tvPrice.setText(sysCommon.getMoneyFlag(mContext) + item.getPrice());
        tvName.setText(item.getName());
        // Glide loads the image asynchronously and replaces any earlier request on a recycled
        // ImageView.
        Glide.with(mContext).load(item.getImageUrl()).into(imgIcon);
    }
}
