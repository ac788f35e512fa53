/*
 * Shows a list of goods with two row types: position 0 uses a title layout and every later
 * position uses a goods layout. getViewTypeCount reports the two types and getItemViewType picks
 * one per position, so the list view recycles rows of each type separately. getView then inflates
 * or reuses the matching holder and binds goods rows with the entry's image, name and price.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.GoodsBean;

import java.util.List;

public class HomeShopAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<GoodsBean.DataBean.GoodsListBean> mList;

    public HomeShopAdapter(Context context, List<GoodsBean.DataBean.GoodsListBean> mList) {
        this.context = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 定义可视类型常量
     */
    private static final int TYPE_TITLE = 0;
    /**
     * Type values must run from 0 to TYPE_COUNT - 1, because the list view uses them as indexes
     * into its recycling pools.
     */
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_COUNT = 2;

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
    public int getItemViewType(int position) {
        // Position 0 is the title row; every later position is a goods row.
        if (position == 0) {
            return TYPE_TITLE;
        } else if (position == 1) {
            return TYPE_CONTENT;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Set again at the start of each getView call and only read inside that call.
     */
    private int currentType;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContentViewHolder contentViewHolder = null;
        TitleViewHolder titleViewHolder = null;
        currentType = getItemViewType(position);
        if (currentType == TYPE_TITLE) {
            // The title row inflates item_shopcar and caches its checkbox and shop-name views in a
            // TitleViewHolder stored as the row's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_shopcar, null);
                titleViewHolder = new TitleViewHolder();
                titleViewHolder.cb_title_status = (CheckBox) convertView.findViewById(R.id.cb_title_status);
                titleViewHolder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
                convertView.setTag(titleViewHolder);
            } else {
                titleViewHolder = (TitleViewHolder) convertView.getTag();
            }
        } else if (currentType == TYPE_CONTENT) {
            if (convertView == null) {
                // Goods rows inflate item_shopcar_list once and cache their views in a
                // ContentViewHolder stored as the row's tag.
                convertView = inflater.inflate(R.layout.item_shopcar_list, null);
                contentViewHolder = new ContentViewHolder();
                contentViewHolder.cb_status = (CheckBox) convertView.findViewById(R.id.cb_status);
                contentViewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                contentViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

                contentViewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);

                convertView.setTag(contentViewHolder);
            } else {
                contentViewHolder = (ContentViewHolder) convertView.getTag();
            }
            // The launcher icon shows while the image loads. The image is decoded at 200x200, and
            // the original source is kept in the disk cache.
            Glide.with(context).load(mList.get(position).getImageUrl()).placeholder(R.mipmap.ic_launcher).override(200,200).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(contentViewHolder.iv_image);
            contentViewHolder.tv_name.setText(mList.get(position).getName());

            // Concatenating an empty string turns the price into text for the TextView.
            contentViewHolder.tv_money.setText(mList.get(position).getPrice() + "");

        }
        return convertView;
    }

    /**
     * Holds the title row's views so that reused title rows skip further findViewById calls.
     */
    class TitleViewHolder{
        CheckBox cb_title_status;
        TextView tv_shopname;
    }

    /**
     * Holds the goods row's views so that reused rows are rebound without looking the views up
     * again.
     */
    class ContentViewHolder{
        CheckBox cb_status;
        ImageView iv_image;
        TextView tv_name;
        TextView tv_money;
    }
}
