/*
 * Fills a list view with red-envelope entries. Each row shows a spending condition, a currency
 * sign and an amount. getView reuses row views through a ViewHolder kept in the view's tag. It
 * passes row taps, with the entry and its position, to an optional OnItemClickListener.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.soudian.R;

import java.util.List;

public class VipDetailsRedpackAdapter extends BaseAdapter {
    private List<RedEnvelopesBean.DataBean> mDatas;
    private Context mContext;



    public interface OnItemClickListener{
        void onItemClick(RedEnvelopesBean.DataBean itemBean, int position);
    }
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public VipDetailsRedpackAdapter(List<RedEnvelopesBean.DataBean> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    public List<RedEnvelopesBean.DataBean> getDatas() {
        return mDatas;
    }

    /**
     * Only swaps the list reference. The caller has to call notifyDataSetChanged for the rows to
     * change.
     */
    public void setDatas(List<RedEnvelopesBean.DataBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its three TextViews are cached in a ViewHolder. A recycled row
        // gets its holder back from the tag, which skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_vipdetails, parent, false);
            holder = new ViewHolder();
            holder.tvCondition = (TextView) convertView.findViewById(R.id.tv_condition);
            holder.tvMoneyflag = (TextView) convertView.findViewById(R.id.tv_moneyflag);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RedEnvelopesBean.DataBean dataBean = mDatas.get(position);
        // A positive threshold such as 50 gives the More_Than text, then 50, then the Available
        // text. A null or 0 threshold gives the No_threshold text.
        if(dataBean.getPriceRang()!=null && dataBean.getPriceRang()>0){
            holder.tvCondition.setText(GetTextUtil.getResText(mContext, R.string.More_Than) + dataBean.getPriceRang() + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Available));
        }else{
            holder.tvCondition.setText(GetTextUtil.getResText(mContext, R.string.No_threshold));
        }
        holder.tvMoneyflag.setText(sysCommon.getMoneyFlag(mContext));
        // A null price shows "0"; concatenating null with an empty string would show "null".
        if(dataBean.getPrice()!=null){
            holder.tvMoney.setText(dataBean.getPrice()+"");
        }else{
            holder.tvMoney.setText("0");
        }

        // A new listener is set on every bind, so the captured entry and position match the
        // current data rather than the row's earlier use before it was recycled.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(dataBean,position);
                }

            }
        });


        return convertView;
    }

    static class ViewHolder {
        public TextView tvCondition;
        public TextView tvMoneyflag;
        public TextView tvMoney;
    }

}
