/*
 * Fills a ListView with top-up records. A row's layout is inflated once, and its two TextViews are
 * kept in a holder stored as the view's tag. Each row shows the record's money after the currency
 * sign from sysCommon, and its creation time converted by DateTimeUtils.getZoneTime.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.o2o.bean.ReChargeRecordBean;
import com.eltalin.soudian.R;

import java.util.List;

/**
 * The wallet top-up records: amount and time of each.
 */
public class RechargeRecordListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ReChargeRecordBean.DataBean> datas;

    public RechargeRecordListAdapter(Context context, List<ReChargeRecordBean.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as its tag, so inflation and findViewById run
        // only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_record, parent, false);
            holder = new ViewHolder();
            holder.tvMoney = convertView.findViewById(R.id.tv_money);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReChargeRecordBean.DataBean bean = datas.get(position);
        // A null amount leaves the text empty. Otherwise the sign is prepended to the Double's
        // string form, so a money of 12.5 shows as the sign followed by 12.5, and 10 shows as
        // 10.0.
        holder.tvMoney.setText(bean.getMoney() == null ? "" : sysCommon.getMoneyFlag(context) + bean.getMoney());
        // The time is converted only when ValidateUtil.isNotNull accepts it; otherwise the row
        // shows empty text.
        holder.tvTime.setText(ValidateUtil.isNotNull(bean.getCreateTim()) ? DateTimeUtils.getZoneTime(bean.getCreateTim()) : "");
        return convertView;
    }

    private static class ViewHolder {
        TextView tvMoney;
        TextView tvTime;
    }
}
