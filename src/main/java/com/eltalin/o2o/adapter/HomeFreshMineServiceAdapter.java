/*
 * Lists EgglaMineAverageBean entries as rows that each show only the bean's bottom text, and
 * reports row taps through OnItemClickListener. Rows follow the view holder pattern. The layout is
 * inflated only when no recycled view is passed in, and the title view is cached in the row's tag.
 * The click listener is set again on every bind, so a recycled row reports the bean and position
 * it currently shows.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.o2o.widget.eggla.mine.average.EgglaMineAverageBean;
import com.eltalin.soudian.R;

import java.util.List;

public class HomeFreshMineServiceAdapter extends BaseAdapter {

    /**
     * 数据集
     */
    private List<EgglaMineAverageBean> mDatas;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * The list is kept by reference, so the caller's later changes to it show up in this adapter.
     */
    public HomeFreshMineServiceAdapter(List<EgglaMineAverageBean> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<EgglaMineAverageBean> getDatas() {
        return mDatas;
    }

    /**
     * Only swaps the list reference; the view refreshes once the caller calls
     * notifyDataSetChanged.
     */
    public void setDatas(List<EgglaMineAverageBean> datas) {
        mDatas = datas;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       final ViewHolder holder;
        if(convertView==null){
            convertView = View.inflate(mContext, R.layout.eggla_item_mine_service,null);
            holder = new ViewHolder();
            // The title id comes from the com.eltalin.common resources, not this module's R.
            holder.tvTitle = (TextView) convertView.findViewById(com.eltalin.common.R.id.tv_title);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        EgglaMineAverageBean dataBean = mDatas.get(position);
        holder.tvTitle.setText(dataBean.getBottomText());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored while no listener has been set.
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(dataBean,position);
                }
            }
        });
        return convertView;
    }


    /**
     * 监听
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped row's bean and its position in mDatas.
         */
        void onItemClick(EgglaMineAverageBean goods, int position);
    }

    static class ViewHolder {
        TextView tvTitle;
    }

}
