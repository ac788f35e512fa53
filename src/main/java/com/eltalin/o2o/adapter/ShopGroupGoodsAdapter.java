/*
 * Renders a shop's goods into item_group_goods rows. Each row shows a description, a price with at
 * most two fraction digits, the name, sales with optional stock, a product image, and either a
 * sold-out or an off-duty badge. The shop's isWork flag and the language are fixed when the
 * adapter is built, while the hasStock setting is read from preferences on every bind. The Context
 * must be an Activity because image loads are posted through runOnUiThread.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.soudian.R;

import java.text.NumberFormat;

public class ShopGroupGoodsAdapter extends BaseQuickAdapter<GoodsBean.DataBean.GoodsListBean, BaseViewHolder> {
    private Context context;
    /**
     * The shop's working flag. Any value other than "1", null included, shows the off-duty badge
     * on rows that are not sold out.
     */
    private String isWork;

    /**
     * Read once in the constructor and passed to IconUtil to choose the off-duty icon.
     */
    private String language;


    @Override
    protected void convert(BaseViewHolder helper, GoodsBean.DataBean.GoodsListBean item) {
        if (item.getDescs() != null && !TextUtils.isEmpty(item.getDescs())) {
            helper.setText(R.id.tv_goods_Intro, item.getDescs());
        } else {
            helper.setText(R.id.tv_goods_Intro, "暂无商品描述");
        }

        // A new formatter is made on each bind and uses the default locale. Because the minimum
        // fraction digits stay at their default, 10.0 shows as 10 and 12.5 as 12.5; in an English
        // locale 1234.5 becomes 1,234.5.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        String str = numberFormat.format(item.getPrice());
        helper.setText(R.id.tv_goods_Price, context.getResources().getString(com.eltalin.common.R.string.currency) + str);

        int stock = item.getStock();
        int sellCount = item.getSellCount();
        final ImageView img_goods = helper.getView(R.id.img_goods);
        // With a null URL no load is started, so the row is cleared to the no-picture image.
        if (item.getImageUrl() != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context).load(item.getImageUrl())
                            .placeholder(R.drawable.icon_no_pic)
                            .error(R.drawable.icon_no_pic)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(img_goods);
                }
            });
        } else {
            Glide.clear(img_goods);
            img_goods.setImageResource(R.drawable.icon_no_pic);
        }
        // Taps on the buy button go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_buy);

        ImageView ivDayang = helper.getView(R.id.iv_dayang);
        // The off-duty icon is loaded on every bind. Whether it is visible is decided further
        // down.
        Glide.with(mContext).load(IconUtil.getOffDutyIcon(language)).into(ivDayang);

        helper.setText(R.id.tv_goods_Name, item.getName());
        String hasStock = SharePreferenceMethodUtils.getHasStock();
        // Stock is left out when the item's checkStock is 0 or the stored hasStock setting is "0".
        // A null checkStock with hasStock other than "0" shows both sales and stock.
        if ((item.getCheckStock()!=null&&item.getCheckStock() == 0) || hasStock.equals("0")) {
            helper.setText(R.id.tv_goods_stock, context.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount);
        } else {
            helper.setText(R.id.tv_goods_stock, context.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount + " " + context.getResources().getString(com.eltalin.common.R.string.Stock) + stock);
        }
        // Both badges are set on every path so a recycled row never keeps the other item's state.
        // The sold-out badge appears only when checkStock is 1 and stock is zero or less; else a
        // shop whose isWork is not "1" shows the off-duty badge.
        if (item.getCheckStock() != null && item.getCheckStock() == 1) {
            if (item.getStock() <= 0) {
                //售完
                helper.setVisible(R.id.iv_shouwan, true);
                helper.setVisible(R.id.iv_dayang, false);
            } else {
                helper.setVisible(R.id.iv_shouwan, false);
                helper.setVisible(R.id.iv_dayang, !"1".equals(isWork));
            }
        } else {
            helper.setVisible(R.id.iv_shouwan, false);
            helper.setVisible(R.id.iv_dayang, !"1".equals(isWork));
        }

    }


    /**
     * Starts with a null data list; rows appear only after data is given to the adapter.
     */
    public ShopGroupGoodsAdapter(Context context, String isWork) {
        super(R.layout.item_group_goods, null);
        this.context = context;
        this.isWork = isWork;
        //获取语言
        language = SharePreferenceMethodUtils.getSysSameLanguage();
    }
}
