/*
 * Turns a list of label entries into cells, each with an image loaded by Glide above a name. Each
 * cell forwards taps to an optional OnItemClickListener along with the entry and its position. The
 * name takes three lines when the device language code ends in "en" and two lines otherwise.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltalin.o2o.bean.DaiGouLabeListBean;
import com.eltalin.soudian.R;

import java.util.List;

public class MeiTuanDaiGouLabelAdapter extends BaseAdapter {
    private List<DaiGouLabeListBean.DataBean> mDatas;
    private Context mContext;



    public MeiTuanDaiGouLabelAdapter(List<DaiGouLabeListBean.DataBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    public List<DaiGouLabeListBean.DataBean> getDatas() {
        return mDatas;
    }

    /**
     * This only replaces the list reference; cells show the new data after the host calls
     * notifyDataSetChanged.
     */
    public void setDatas(List<DaiGouLabeListBean.DataBean> mDatas) {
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

        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.meituan_item_mine, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.eggla_item_average_image_tv_bottom);
            holder.imgIcon = convertView.findViewById(R.id.eggla_item_average_image_img_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DaiGouLabeListBean.DataBean dataBean = mDatas.get(position);

        if(isEn()){
            holder.tvName.setLines(3);
        }else{
            holder.tvName.setLines(2);
        }
        holder.tvName.setText(dataBean.getName());
        Glide.with(mContext).load(dataBean.getImageUrl()).into(holder.imgIcon);
        // A new listener is attached on each bind so it captures the current dataBean and position
        // instead of those of a recycled cell. The tap does nothing when no listener is set.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null) {
                    onItemClickListener.onItemClick(dataBean,position);
                }
            }
        });

        return convertView;

    }

    /**
     * 是否英文版本的
     */
    private boolean isEn() {
        // The language comes from the resources configuration locale. For example, "en" gives true
        // and three name lines, while "zh" gives false and two.
        String language=mContext.getResources().getConfiguration().locale.getLanguage();
        return language.endsWith("en");
    }

    static class ViewHolder {
        public TextView tvName;
        public ImageView imgIcon;

    }
    /**
     * Optional tap callback; it may stay null, and getView checks for that before calling it.
     */
    private  OnItemClickListener onItemClickListener;
    public  void  setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
public  interface OnItemClickListener{
        void onItemClick(DaiGouLabeListBean.DataBean bean,int position);
    }

}
