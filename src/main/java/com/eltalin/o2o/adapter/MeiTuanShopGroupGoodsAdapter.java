/*
 * Binds one group-buy goods entry to a row of a BaseQuickAdapter list, showing its validity,
 * current price, struck-through original price, image, name, sales count and a sold-out badge. The
 * base adapter calls convert for each visible row with a holder that may be recycled, so each
 * branch sets both the shown and the hidden state of the views it touches.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.soudian.R;

import java.text.NumberFormat;

public class MeiTuanShopGroupGoodsAdapter extends BaseQuickAdapter<GoodsBean.DataBean.GoodsListBean, BaseViewHolder> {
    private Context context;
    private String isWork;
    /**
     * The context must be an Activity, because image loading casts it to one.
     */
    public MeiTuanShopGroupGoodsAdapter( Context context,String isWork) {
        super(R.layout.meituan_item_group_goods, null);
        this.context = context;
        this.isWork = isWork;
    }
    @Override
    protected void convert(BaseViewHolder helper, GoodsBean.DataBean.GoodsListBean item) {
        TextView tv = helper.getView(R.id.tv_goods_OrPrice);
        // With no expiry text, the label is followed by the long-term-effective string instead of
        // a date.
        if (ValidateUtil.isNotNull(item.getExpiryTimes())){
            helper.setText(R.id.tv_goods_endtime,GetTextUtil.getResText(mContext,com.eltalin.common.R.string.Period_of_validity_to) +": "+item.getExpiryTimes());
        }else {
            helper.setText(R.id.tv_goods_endtime,GetTextUtil.getResText(mContext,com.eltalin.common.R.string.Period_of_validity_to) +": "+GetTextUtil.getResText(mContext,R.string.long_term_effective));
        }


        // Allows up to two fraction digits and uses the default locale's grouping, so 3.0 shows as
        // 3 and 1234.567 as 1,234.57 in an English locale.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        String format = numberFormat.format(item.getPrice());
        helper.setText(R.id.tv_goods_Price,  sysCommon.getMoneyFlag(mContext) + format);
        // The original price is shown only when it is present and above zero, and it is appended
        // unformatted, unlike the current price.
        if (item.getOriginalPrice()!=null&&item.getOriginalPrice()>0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(sysCommon.getMoneyFlag(mContext) + item.getOriginalPrice());
            tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中间横划线

        }else {
            tv.setVisibility(View.GONE);
        }
        int stock = item.getStock();
        int sellCount = item.getSellCount();
        final ImageView img_goods = helper.getView(R.id.img_goods);
        if (item.getImageUrl() != null) {
            ((Activity)context).runOnUiThread(new Runnable() {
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
            // Clearing cancels any load still pending for this recycled view, so an earlier row's
            // image cannot replace the placeholder.
            Glide.clear(img_goods);
            img_goods.setImageResource(R.drawable.icon_no_pic);
        }
        // Taps on the buy button reach the adapter's child click listener.
        helper.addOnClickListener(R.id.tv_buy);
        helper.setText(R.id.tv_goods_Name, item.getName());
        helper.setText(R.id.tv_goods_stock, context.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount);
        // The sold-out badge shows only when checkStock is 1 and stock is zero or less; iv_dayang
        // is hidden in every branch.
        if (item.getCheckStock()  == 1) {
            if(item.getStock() <= 0) {
                    helper.setVisible(R.id.iv_shouwan, true);
                    helper.setVisible(R.id.iv_dayang, false);
                }
                else {
                    helper.setVisible(R.id.iv_shouwan, false);
                    helper.setVisible(R.id.iv_dayang,false);
                }
        } else {
            helper.setVisible(R.id.iv_shouwan, false);
            helper.setVisible(R.id.iv_dayang,false);
        }
    }
}
