/*
 * Binds phone top-up records into rows of item_phonebillrecoder. Each row shows the paid amount, a
 * carrier-prefixed charge amount, the target phone, the creation time and a status. Each field is
 * blanked when its source value is missing, so recycled rows do not show stale text.
 */
package com.eltalin.o2o.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.o2o.bean.PhoneBillRecoderBean;
import com.eltalin.soudian.R;

import java.util.List;

public class PhoneBillRecoderAdapter extends BaseQuickAdapter<PhoneBillRecoderBean.DataBean.RecordsBean, BaseViewHolder> {


    public PhoneBillRecoderAdapter( List<PhoneBillRecoderBean.DataBean.RecordsBean> data) {
        super(R.layout.item_phonebillrecoder, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneBillRecoderBean.DataBean.RecordsBean item) {
        TextView tvchraerMoney = helper.getView(R.id.tv_chargemoney);//充值金额
        TextView tvPhoneNumber = helper.getView(R.id.tv_chargephone);//充值给谁
        TextView tvPayMoney = helper.getView(R.id.tv_paymoney);//支付金额
        TextView tvStatus = helper.getView(R.id.tv_status);//状态
        TextView tvTime = helper.getView(R.id.tv_time);//时间

        if (item.getMoney()!=null){
            tvPayMoney.setText(sysCommon.getMoneyFlag(mContext) + item.getMoney());
        } else {
            tvPayMoney.setText("");
        }
        if (item.getChargeMoney() != null) {

            String staturs = "";
            // The title picks the carrier prefix: telecom, unicom or mobile map to their strings,
            // and any other title adds no prefix. Switching on a null String throws
            // NullPointerException, so the title must be set whenever chargeMoney is.
            switch (item.getTitle()){
                case "telecom":
                    staturs += ""+GetTextUtil.getResText(mContext,R.string.ChinaTelecom);
                    break;
                case "unicom":
                    staturs += ""+GetTextUtil.getResText(mContext,R.string.ChinaUnicom);
                    break;
                case "mobile":
                    staturs += ""+GetTextUtil.getResText(mContext,R.string.ChinaMobile);
                    break;
            }

            // For example, mobile with a charge amount of 50 gives the ChinaMobile text, then 50,
            // then the yuan text.
            tvchraerMoney.setText(staturs + item.getChargeMoney() + GetTextUtil.getResText(mContext,com.eltalin.common.R.string.yuan));

        } else {
            tvchraerMoney.setText("");
        }
        if (ValidateUtil.isNotNull(item.getChargePhone())) {
            tvPhoneNumber.setText(item.getChargePhone());
        } else {
            tvPhoneNumber.setText("");
        }

        if (ValidateUtil.isNotNull(item.getCreateTim())) {
            // The creation time string is passed through DateTimeUtils.getZoneTime, and that
            // result is what the row shows.
            tvTime.setText(DateTimeUtils.getZoneTime(item.getCreateTim()));
        } else {
            tvTime.setText("");
        }

        if (item.getOrderStatus() != null) {
            // Only status 31 counts as a successful recharge, since 31 minus 31 is 0. Any other
            // non-null status, such as 30 or 32, shows recharging in progress.
            int orderStats = item.getOrderStatus() - 31;
            if (orderStats == 0) {
                tvStatus.setText(GetTextUtil.getResText(mContext,R.string.SuccessfulRecharge));
            } else {
                tvStatus.setText(GetTextUtil.getResText(mContext,R.string.RechargingInProgress));
            }
        } else {
            tvStatus.setText("");
        }

    }

}
