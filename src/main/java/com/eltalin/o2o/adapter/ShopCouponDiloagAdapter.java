/*
 * Binds each shop coupon into a meituan_item_coupon row through BaseQuickAdapter, which calls
 * convert once per bound position with the row's holder and item. The amount, spend threshold and
 * validity end date all come from the item, and the money sign comes from sysCommon.getMoneyFlag.
 * Only coupons whose isSplit is 0 get a claim action.
 */
package com.eltalin.o2o.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.o2o.bean.ShopRedPacketListBean;
import com.eltalin.soudian.R;

import java.util.List;

public class ShopCouponDiloagAdapter extends BaseQuickAdapter<ShopRedPacketListBean.DataBean, BaseViewHolder> {

    /**
     * The list passed in backs the rows, and the row layout is fixed.
     */
    public ShopCouponDiloagAdapter( List<ShopRedPacketListBean.DataBean> data) {
        super(R.layout.meituan_item_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopRedPacketListBean.DataBean item) {
        TextView tv_moneyflag = helper.getView(R.id.tv_moneyflag);
        TextView tv_priceleft = helper.getView(R.id.tv_priceleft);
        TextView tv_condition = helper.getView(R.id.tv_condition);
        TextView tv_priceright = helper.getView(R.id.tv_priceright);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_lingqu = helper.getView(R.id.tv_lingqu);
        tv_moneyflag.setText(sysCommon.getMoneyFlag(mContext));
        tv_priceleft.setText(item.getPrice() + "");//红包金额
        tv_condition.setText(GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + item.getPriceRang() + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Available));//满xx可用
        tv_priceright.setText(sysCommon.getMoneyFlag(mContext) + item.getPrice() + GetTextUtil.getResText(mContext, R.string.Voucher));//优惠券xx
        tv_time.setText(GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Period_of_validity_to) + DateTimeUtils.timeStampYear7Date(item.getEndTime()));
        // A null isSplit falls to the else branch and shows the received state. Only the claimable
        // branch registers a child click on tv_lingqu, which sends taps to the adapter's
        // item-child click listener. Text and colour are set on both paths so a recycled row never
        // keeps the other coupon's state.
        if (item.getIsSplit() != null && item.getIsSplit() == 0) {
            tv_lingqu.setText(R.string.Get_It_Right_Now);
            tv_lingqu.setTextColor(mContext.getResources().getColor(R.color.colorShopCouponGetText));
            helper.addOnClickListener(R.id.tv_lingqu);
        } else {
            tv_lingqu.setTextColor(mContext.getResources().getColor(com.eltalin.common.R.color.gray_6));
            tv_lingqu.setText(R.string.Received);
        }
    }
}
