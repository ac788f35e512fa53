/*
 * Binds each voucher goods entry of a group-buy listing to a row showing name, description and
 * price with the currency sign. A struck-through original price appears only when it is set and
 * positive. Taps on the buy button are handed to the adapter's child-click listener rather than
 * handled here.
 */
package com.eltalin.o2o.adapter.group;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.soudian.R;

import java.util.List;

/**在团购种多份消费券展示
 */
public class GroupVoucherAdapter extends BaseQuickAdapter<GoodsBean.DataBean.GoodsListBean, BaseViewHolder> {
    public GroupVoucherAdapter(List<GoodsBean.DataBean.GoodsListBean> data) {
        super(R.layout.item_group_voucher, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, GoodsBean.DataBean.GoodsListBean item) {
        TextView tv_name = helper.getView(R.id.item_group_voucher_tv_name);
        TextView tv_desc = helper.getView(R.id.item_group_voucher_tv_desc);
        TextView tv_price = helper.getView(R.id.item_group_voucher_tv_price);
        TextView tv_qg = helper.getView(R.id.item_group_voucher_tv_qg);
        TextView tv_orprice = helper.getView(R.id.item_group_voucher_tv_orprice);
        tv_name.setText(item.getName());
        tv_desc.setText(item.getDescs());
        // The price is appended as the bean returns it, without decimal formatting.
        tv_price.setText(sysCommon.getMoneyFlag(mContext)+ item.getPrice());
        // Registering the buy button lets a BaseQuickAdapter OnItemChildClickListener receive its
        // taps with the row position.
        helper.addOnClickListener(R.id.item_group_voucher_tv_qg);
        if (item.getOriginalPrice()!=null&&item.getOriginalPrice()>0){
            tv_orprice.setVisibility(View.VISIBLE);
            tv_orprice.setText(sysCommon.getMoneyFlag(mContext) + ""+item.getOriginalPrice());
            // The strike-through flag is OR-ed into the existing paint flags so other text flags
            // stay set. For example, original price 99 shows as the currency sign plus 99, crossed
            // out.
            tv_orprice.getPaint().setFlags(tv_orprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            tv_orprice.setVisibility(View.GONE);
        }

    }
}
