/*
 * Fills the shared red packet row layout for each RedEnvelopesBean.DataBean. The row shows the
 * name, the price after the currency string, and the price range between the Satisfy and Available
 * strings. It also shows the end date formatted by DateTimeUtils. The layout's checkbox and
 * used-status views are hidden here.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;

import java.util.List;

/**
 * The red packets of the home popup: amount, the spend they need and their last day, on the row
 * of the red packet list.
 */
public class HongBaoListAdapter extends BaseAdapter {

    private final Context context;
    private final List<RedEnvelopesBean.DataBean> list;

    public HongBaoListAdapter(Context context, List<RedEnvelopesBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RedEnvelopesBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_red_envelopes, parent, false);
            // Hiding happens once, at inflation. A recycled row keeps these views gone, because
            // nothing else in this adapter shows them again.
            convertView.findViewById(R.id.cb_title_status).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_isUsed).setVisibility(View.GONE);
        }
        RedEnvelopesBean.DataBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(context.getString(R.string.currency) + item.getPrice());
        ((TextView) convertView.findViewById(R.id.tv_condition)).setText(context.getString(R.string.Satisfy) + item.getPriceRang() + context.getString(R.string.Available));
        // Without an end time the date text is set to empty rather than left alone, so a recycled
        // row cannot show another packet's date.
        if (item.getEndTime() != null) {
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(context.getString(R.string.Period_of_validity_to) + DateTimeUtils.timeStamp3Date(item.getEndTime()));
        } else {
            ((TextView) convertView.findViewById(R.id.tv_time)).setText("");
        }
        return convertView;
    }
}
