/*
 * Feeds a list of MineMenuBeanV2 menu entries to an AdapterView, building or reusing one
 * meituan_item_mine view per position with the view-holder pattern. getView fills in the name and
 * drawable. It gives the name three lines when the device language is English and two lines
 * otherwise. It also attaches a click handler that forwards the row's bean and position to the
 * listener set through setOnItemClickListener.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.o2o.bean.MineMenuBeanV2;
import com.eltalin.soudian.R;

import java.util.List;
import java.util.Locale;

public class MeiTuanMineAdapter extends BaseAdapter {
    private Context mContext;
    private List<MineMenuBeanV2> mDatas;

    public MeiTuanMineAdapter(List<MineMenuBeanV2> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    public List<MineMenuBeanV2> getDatas() {
        return mDatas;
    }

    /**
     * Swaps only the list reference. The AdapterView shows the new data after notifyDataSetChanged
     * is called.
     */
    public void setDatas(List<MineMenuBeanV2> datas) {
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh view is inflated only when no recycled one is offered. The ViewHolder stored as
        // its tag spares repeated findViewById calls when the view is reused.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.meituan_item_mine, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.eggla_item_average_image_tv_bottom);
            holder.imgIcon = (ImageView) convertView.findViewById(R.id.eggla_item_average_image_img_top);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MineMenuBeanV2 dataBean = mDatas.get(position);

        // The line count is set on every bind because a recycled view keeps the value from the row
        // it showed before.
        if (isEn()){
            holder.tvName.setLines(3);
        } else {
            holder.tvName.setLines(2);
        }
        holder.tvName.setText(dataBean.getMenuName());
        holder.imgIcon.setImageDrawable(dataBean.getImgDrawable());

        // A new listener is set on each bind so the captured bean and position belong to the
        // current row, not to the row the recycled view last showed. Clicks are dropped while no
        // listener is set.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(dataBean, position);
                }
            }
        });

        return convertView;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }
    public interface OnItemClickListener{
        void onItemClick(MineMenuBeanV2 item, int position);
    }

    static class ViewHolder {
        public ImageView imgIcon;
        public TextView tvName;
    }

    /**
     * Checks the language code of the configuration locale: "en" ends with "en" and returns true,
     * while "zh" returns false.
     */
    private boolean isEn() {
        Locale locale = mContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();

        if (language.endsWith("en"))
            return true; // English

        return false;
    }

}
