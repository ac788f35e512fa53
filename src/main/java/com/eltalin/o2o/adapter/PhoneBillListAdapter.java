/*
 * Backs a ListView of phone top-up options, each row showing the charge amount and a selling price
 * line, and passes taps to an optional OnItemClickListener. getView recycles rows through a tagged
 * ViewHolder. Like getCount and getItem, it reads mDatas directly, so that list must be non-null.
 * setDatas swaps the list without notifying the view.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.utils.GetTextUtil;
import com.eltalin.o2o.bean.PhoneBillListBean;
import com.eltalin.soudian.R;

import java.util.List;

public class PhoneBillListAdapter extends BaseAdapter {
    private List<PhoneBillListBean.DataBean> mDatas;
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;
    public PhoneBillListAdapter( List<PhoneBillListBean.DataBean> mDatas,Context mContext) {
        this.mDatas = mDatas;
        this.mContext=mContext;
    }

    public List<PhoneBillListBean.DataBean> getDatas() {
        return mDatas;
    }

    public void setDatas(List<PhoneBillListBean.DataBean> mDatas) {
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
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(convertView==null){
            // With a null root, the inflated root's layout attributes are not applied from a
            // parent.
            convertView = View.inflate(mContext, R.layout.item_phonebill, null);
            viewHolder=new ViewHolder();
            viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.tvPaymoney = (TextView) convertView.findViewById(R.id.tv_paymoney);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();

        }
        final PhoneBillListBean.DataBean dataBean = mDatas.get(position);
        // A null charge amount leaves the field blank; otherwise the value is shown in its plain
        // string form.
        if (dataBean.getChargeMoney() != null) {
            viewHolder.tvMoney.setText(""+dataBean.getChargeMoney());
        } else {
            viewHolder.tvMoney.setText("");
        }
        // For example, a money value of 30 shows the SellingPrice text, then 30, then the yuan
        // text; null leaves the line blank.
        if (dataBean.getMoney()!=null) {//售价
            viewHolder.tvPaymoney.setText(GetTextUtil.getResText(mContext,R.string.SellingPrice) + dataBean.getMoney() + GetTextUtil.getResText(mContext,com.eltalin.common.R.string.yuan));
        } else {
            viewHolder.tvPaymoney.setText("");
        }
        // The click listener is replaced on each bind, so recycled views report their current
        // entry and position. Without a listener, taps are ignored.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){onItemClickListener.onItemClick(dataBean,position);}
            }
        });
        return convertView;
    }

    static class ViewHolder {

        public TextView tvMoney;
        public TextView tvPaymoney;
    }

    public interface   OnItemClickListener{
        void  onItemClick(PhoneBillListBean.DataBean dataBean,int position);
    }
}
