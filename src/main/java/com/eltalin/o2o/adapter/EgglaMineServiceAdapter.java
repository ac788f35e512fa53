/*
 * Binds a list of EgglaMineAverageBean items to image-and-caption rows, inflating each row once
 * and reusing it through a holder cached in the view's tag. Every bind loads the bean's image with
 * Glide, sets the caption to two or three lines by the device language, and passes taps with the
 * bean and its position to an optional listener.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltalin.o2o.widget.eggla.mine.average.EgglaMineAverageBean;
import com.eltalin.soudian.R;

import java.util.List;
import java.util.Locale;

public class EgglaMineServiceAdapter extends BaseAdapter {

    private List<EgglaMineAverageBean> mDatas;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public EgglaMineServiceAdapter(List<EgglaMineAverageBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    public List<EgglaMineAverageBean> getDatas() {
        return mDatas;
    }

    /**
     * Only the reference is swapped; rows change when the list view asks for them again, e.g.
     * after notifyDataSetChanged.
     */
    public void setDatas(List<EgglaMineAverageBean> mDatas) {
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
        ViewHolder holder;
        // With no recycled row the layout is inflated and both child views are looked up once;
        // later binds read them back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.eggla_item_average_image, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.eggla_item_average_image_tv_bottom);
            holder.imgIcon = (ImageView) convertView.findViewById(R.id.eggla_item_average_image_img_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final EgglaMineAverageBean dataBean = mDatas.get(position);
        // A language code ending in "en" gives the caption three lines; every other language gets
        // two.
        if (isEn()) {
            holder.tvName.setLines(3);
        } else {
            holder.tvName.setLines(2);
        }

        holder.tvName.setText(dataBean.getBottomText());

        Glide.with(mContext).load(dataBean.getImgRes()).error(com.eltalin.common.R.drawable.ease_default_image).into(holder.imgIcon);

        // The listener is set again on each bind, so a recycled row reports the bean and position
        // it shows now; taps do nothing while no listener is set.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataBean, position);
                }
            }
        });

        return convertView;

    }
    private boolean isEn() {
        Configuration config = mContext.getResources().getConfiguration();
        Locale locale = config.locale;
        String language = locale.getLanguage();
        return language.endsWith("en");
    }




    public interface OnItemClickListener {
        void onItemClick(EgglaMineAverageBean item, int position);
    }

    static class ViewHolder {
        public ImageView imgIcon;
        public TextView tvName;
    }

}
