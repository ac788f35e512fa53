/*
 * Binds a list of red envelope entries to list rows, one row per entry, recycling row views
 * through a ViewHolder stored in each view's tag. For each row getView first sets the background
 * from a comparison of the goods price given at construction with the entry's spending threshold,
 * then lets the used and expired checks override it. It then fills in the type label, amount,
 * threshold text and validity date. A checkbox showing the entry's chosen flag appears only when
 * the type field is non-empty, and the constructor sets that field empty.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.utils.JYMathDoubleUtils;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackOrderListener;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;

import java.util.List;

/**
 * The list passed to the constructor is held by reference, so getCount and getItem always read its
 * current contents.
 */
public class RedEnvelopesListAdapter extends BaseAdapter {

    private List<RedEnvelopesBean.DataBean> mList;
    private Context context;
    private LayoutInflater inflater;
    private onCallBackOrderListener callBackListener;
    private Double totalprice = 0d;
    private String type = "";
    /**
     * Goods price as text; when empty, the threshold comparison is skipped, so no row is grayed
     * for being under its threshold.
     */
    private String goodsPrice = "";

    public RedEnvelopesListAdapter(Context context, List<RedEnvelopesBean.DataBean> list, String goodsPrice) {
        this.context = context;
        this.mList = list;
        this.type = "";
        this.goodsPrice = goodsPrice;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A row is inflated and its holder cached only when no recycled view is given; a recycled
        // view keeps whatever an earlier position set, so each field below must be set on every
        // call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_red_envelopes, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(goodsPrice)) {
            // Example: goodsPrice "30" with a threshold of 50 gives 30 < 50, so the row is grayed;
            // with goodsPrice "50" or more it is white.
            if (JYMathDoubleUtils.str2Double(goodsPrice) < mList.get(position).getPriceRang()) {
                holder.ll_ll.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_f3));
            } else {
                holder.ll_ll.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        }

        // Only packet types 1 and 2 set the label; any other value leaves the label's existing
        // text as it is.
        if (mList.get(position).getPacketType() == 1) {
            holder.tv_type.setText(R.string.Share_Red_envelopes);
        } else if (mList.get(position).getPacketType() == 2) {
            holder.tv_type.setText(R.string.Ordinary_Red_envelopes);
        }

        // The checkbox mirrors the entry's chosen flag, and is hidden entirely while type is
        // empty.
        if (!TextUtils.isEmpty(type)) {
            holder.cb_title_status.setVisibility(View.VISIBLE);
            if (mList.get(position).isChoosed()) {
                holder.cb_title_status.setChecked(true);
            } else {
                holder.cb_title_status.setChecked(false);
            }
        } else {
            holder.cb_title_status.setVisibility(View.GONE);
        }


        // This block runs after the threshold check, so its colour wins. A used or expired
        // envelope is gray whatever goodsPrice is, and an unused, unexpired one is set white
        // unless the threshold check grayed it.
        if (mList.get(position).getIsUsed() == 1) {
            holder.tv_isUsed.setVisibility(View.VISIBLE);
            holder.tv_isUsed.setText("（" + context.getResources().getString(R.string.Already_used) + "）");
            holder.tv_isUsed.setTextColor(ContextCompat.getColor(context, R.color.orgae_fea800));
            holder.ll_ll.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_f3));
        } else {
            // The expiry check runs only when the current timestamp string is non-empty, since
            // Long.parseLong throws on an empty string; an end time earlier than that timestamp
            // marks the row expired in red.
            if (!TextUtils.isEmpty(DateTimeUtils.timeStamp())) {
                if (mList.get(position).getEndTime() < Long.parseLong(DateTimeUtils.timeStamp())) {
                    holder.tv_isUsed.setVisibility(View.VISIBLE);
                    holder.tv_isUsed.setText("（" + context.getResources().getString(R.string.Expired) + "）");
                    holder.tv_isUsed.setTextColor(ContextCompat.getColor(context, R.color.red_f24b45));
                    holder.ll_ll.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_f3));
                } else {
                    holder.tv_isUsed.setVisibility(View.GONE);
                    // The threshold condition is repeated here so that an unexpired row under its
                    // threshold keeps the gray set earlier instead of being turned white.
                    if (TextUtils.isEmpty(goodsPrice) || JYMathDoubleUtils.str2Double(goodsPrice) >= mList.get(position).getPriceRang()) {
                        holder.ll_ll.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    }
                }
            }
        }

        // The trailing empty string turns the price into text after the currency prefix.
        holder.tv_money.setText(context.getResources().getString(R.string.currency) + mList.get(position).getPrice() + "");
        // Shows the spending threshold between the two fixed strings, e.g. a threshold of 50
        // appears between the Satisfy and Available texts.
        holder.tv_condition.setText(context.getResources().getString(R.string.Satisfy) + mList.get(position).getPriceRang() + context.getResources().getString(R.string.Available));
        // The end time is formatted by DateTimeUtils.timeStamp3Date, the same value the expiry
        // check compares against the current timestamp.
        holder.tv_time.setText(context.getResources().getString(R.string.Period_of_validity_to) + DateTimeUtils.timeStamp3Date(mList.get(position).getEndTime()));

        return convertView;
    }


    public void setCallBackListener(onCallBackOrderListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Caches the seven views of one row so findViewById runs only once per inflated view.
     */
    class ViewHolder {
        public TextView tv_type;
        public TextView tv_time;
        public TextView tv_money;
        public TextView tv_condition;
        public TextView tv_isUsed;
        public CheckBox cb_title_status;
        public LinearLayout ll_ll;

        public ViewHolder(View convertView) {
            tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            tv_condition = (TextView) convertView.findViewById(R.id.tv_condition);
            tv_isUsed = (TextView) convertView.findViewById(R.id.tv_isUsed);
            cb_title_status = (CheckBox) convertView.findViewById(R.id.cb_title_status);
            ll_ll = (LinearLayout) convertView.findViewById(R.id.ll_ll);
        }

    }


}
