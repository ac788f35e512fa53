/*
 * Binds red envelope beans to rows showing type, amount, spending threshold, expiry and a usage
 * status. Each bind first picks one of two panels: packet type 12 shows a panel with name, shop
 * scope and business-area scope, and every other type shows the standard panel. The status comes
 * from the used flag and from comparing the end time with the current timestamp. When type is
 * non-empty, an unexpired unused envelope shows a checkbox reflecting its chosen flag. Amount,
 * threshold and expiry are written to both panels on each bind, so a recycled row is correct
 * whichever panel is visible.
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

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackOrderListener;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;

import java.util.List;

public class EgglaRedEnvelopesListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<RedEnvelopesBean.DataBean> mList;
    private onCallBackOrderListener callBackListener;
    private Double totalprice = 0D;
    /**
     * A non-empty value turns on choosing mode, in which usable rows show a checkbox and the
     * status label stays visible.
     */
    private String type = "";
    private String goodsPrice = "";

    public EgglaRedEnvelopesListAdapter(Context context, List<RedEnvelopesBean.DataBean> mList, String goodsPrice, String type) {
        this.context = context;
        this.mList = mList;
        this.type = type;
        this.goodsPrice = goodsPrice;
        inflater = LayoutInflater.from(context);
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.eggla_item_red_envelopes, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Types 1 and 2 have their own labels; every other value, including 12, falls back to the
        // general label.
        holder.tv_moneyflag.setText(sysCommon.getMoneyFlag(context));
        //packetType红包类型：（1分享红包，2普通红包，12商圈红包）
        if (mList.get(position).getPacketType() == 1)
            holder.tv_type.setText(R.string.Share_Red_envelopes);
        else if (mList.get(position).getPacketType() == 2)
            holder.tv_type.setText(R.string.Ordinary_Red_envelopes);
        else
            holder.tv_type.setText(R.string.General_red_envelopes);

        RedEnvelopesBean.DataBean bean = mList.get(position);
        // Both branches set both panels' visibility, since a recycled view may come from a row of
        // the other kind.
        switch (bean.getPacketType()) {
            case 12:
                holder.prlTongyong.setVisibility(View.GONE);
                holder.llTianjiang.setVisibility(View.VISIBLE);
                holder.tvTianjiangName.setText(bean.getName());
                // Cleared when absent so a recycled row does not keep another envelope's scope
                // text.
                if (ValidateUtil.isNotNull(bean.getShopNames())) {
                    holder.tvTianjiangShop.setText("可用范围：" + bean.getShopNames());
                } else {
                    holder.tvTianjiangShop.setText("");
                }
                if (ValidateUtil.isNotNull(bean.getAgentNames())) {
                    holder.tvTianjiangShangquan.setText("可用商圈：" + bean.getAgentNames());
                } else {
                    holder.tvTianjiangShangquan.setText("");
                }
                break;
            default:
                holder.prlTongyong.setVisibility(View.VISIBLE);
                holder.llTianjiang.setVisibility(View.GONE);
                break;
        }
        // Stays true unless the envelope is used or expired, and is combined with type below to
        // decide whether the status label shows.
        boolean canUse = true;
        // Reset to the usable state first so a recycled row does not keep a used or expired label.
        holder.tv_isUsed.setText(context.getResources().getString(R.string.eggla_redpack_use));
        holder.tv_isUsed.setBackgroundResource(R.drawable.eggla_shape_redpack_use);
        holder.tvTianjiangShiYong.setText("");
        if (mList.get(position).getIsUsed() == 1) {
            holder.tv_isUsed.setText(context.getResources().getString(R.string.Already_used));
            holder.tv_isUsed.setBackgroundResource(R.drawable.eggla_shape_redpack_nouse);
            holder.tvTianjiangShiYong.setText(context.getResources().getString(R.string.Already_used));
            holder.cb_title_status.setVisibility(View.GONE);
            canUse = false;
        } else {
            // The current timestamp is parsed as a long and compared directly with getEndTime, so
            // both must be in the same unit; an end time equal to now still counts as valid, and
            // when the timestamp string is empty the expiry check is skipped.
            String timeStamp = DateTimeUtils.timeStamp();
            if (!TextUtils.isEmpty(timeStamp)) {
                if (mList.get(position).getEndTime() < Long.parseLong(timeStamp)) {
                    holder.tv_isUsed.setText(context.getResources().getString(R.string.Expired));
                    holder.tv_isUsed.setBackgroundResource(R.drawable.eggla_shape_redpack_nouse);
                    holder.tvTianjiangShiYong.setText(context.getResources().getString(R.string.Expired));
                    holder.cb_title_status.setVisibility(View.GONE);
                    canUse = false;
                } else {
                    if (!TextUtils.isEmpty(type)) {
                        holder.cb_title_status.setVisibility(View.VISIBLE);
                        // A null chosen flag is treated as unchosen.
                        if (mList.get(position).isChoosed() != null && mList.get(position).isChoosed()) {
                            holder.cb_title_status.setChecked(true);
                        } else {
                            holder.cb_title_status.setChecked(false);
                        }
                    } else {
                        holder.cb_title_status.setVisibility(View.GONE);
                    }
                }
            }
        }

        // When type passes ValidateUtil.isNull and the envelope is usable, the label is hidden;
        // used or expired envelopes, and every row in choosing mode, show it.
        if (ValidateUtil.isNull(type) && canUse) {
            holder.tv_isUsed.setVisibility(View.GONE);
        } else {
            holder.tv_isUsed.setVisibility(View.VISIBLE);
        }

        String shopUsername = mList.get(position).getShopUsername();
        // Cleared when empty so no stale shop name remains on a reused view.
        if (!TextUtils.isEmpty(shopUsername)) {
            holder.tv_shopname.setText(shopUsername);
        } else {
            holder.tv_shopname.setText("");
        }
        holder.tv_money.setText("" + mList.get(position).getPrice());
        holder.tvTianjiangPrice.setText("" + sysCommon.getMoneyFlag(context) + mList.get(position).getPrice());

        // The threshold text is the Satisfy string, the price range, then the Available string,
        // and it goes to both panels.
        holder.tv_condition.setText(context.getResources().getString(R.string.Satisfy) + mList.get(position).getPriceRang() + context.getResources().getString(R.string.Available));
        holder.tvTianjiangCondition.setText(context.getResources().getString(R.string.Satisfy) + mList.get(position).getPriceRang() + context.getResources().getString(R.string.Available));
        // The expiry date is formatted by DateTimeUtils.timeStamp3Date from the same end time used
        // in the expiry check.
        holder.tv_time.setText(context.getResources().getString(R.string.Period_of_validity_to) + DateTimeUtils.timeStamp3Date(mList.get(position).getEndTime()));
        holder.tvTianjiangTime.setText(context.getResources().getString(R.string.Period_of_validity_to) + DateTimeUtils.timeStamp3Date(mList.get(position).getEndTime()));
        return convertView;
    }

    public void setCallBackListener(onCallBackOrderListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Caches a row's views once per inflated layout and holds the views of both panels.
     */
    class ViewHolder {
        TextView tv_type;
        TextView tv_time;
        TextView tv_money;
        TextView tv_moneyflag;
        TextView tv_condition;
        TextView tv_isUsed;
        TextView tv_shopname;
        CheckBox cb_title_status;
        PercentRelativeLayout prlTongyong;
        LinearLayout llTianjiang;
        TextView tvTianjiangName;
        TextView tvTianjiangShiYong;
        TextView tvTianjiangTime;
        TextView tvTianjiangShangquan;
        TextView tvTianjiangShop;
        TextView tvTianjiangCondition;
        TextView tvTianjiangPrice;

        public ViewHolder(View view) {
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_moneyflag = (TextView) view.findViewById(R.id.tv_moneyflag);
            tv_condition = (TextView) view.findViewById(R.id.tv_condition);
            tv_isUsed = (TextView) view.findViewById(R.id.tv_isUsed);
            tv_shopname = (TextView) view.findViewById(R.id.tv_shopname);
            cb_title_status = (CheckBox) view.findViewById(R.id.cb_title_status);
            prlTongyong = view.findViewById(R.id.prl_tongyong);
            llTianjiang = view.findViewById(R.id.ll_tianjiang);
            tvTianjiangName = view.findViewById(R.id.tv_tianjiangName);
            tvTianjiangShiYong = view.findViewById(R.id.tv_tianjiangShiYong);
            tvTianjiangTime = view.findViewById(R.id.tv_tianjiangTime);
            tvTianjiangShangquan = view.findViewById(R.id.tv_tianjiangShangquan);
            tvTianjiangShop = view.findViewById(R.id.tv_tianjiangShop);
            tvTianjiangCondition = view.findViewById(R.id.tv_tianjiangCondition);
            tvTianjiangPrice = view.findViewById(R.id.tv_tianjiangPrice);
        }
    }
}
