/*
 * Shows one page of a shared list of shop-type entries as grid cells. The adapter receives the
 * whole list plus a page index and a page size, and every position it is asked about is shifted by
 * curIndex * pageSize into that list. Each cell shows the entry's image and either its plain name
 * or a localized name, picked on every call from a stored language preference.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context mcontext;
    /**
     * Zero-based page number; multiplied by pageSize it gives the offset of this page's first
     * entry in mData.
     */
    private int curIndex;
    private int pageSize;
    private List<HomeShopTypeBean.DataBean> mData;
    private LayoutInflater inflater;
    private SharePreferenceUtils sharePreferenceUtils;

    public GridViewAdapter(Context mcontext, List<HomeShopTypeBean.DataBean> mData, int curIndex, int pageSize) {
        inflater = LayoutInflater.from(mcontext);
        this.mData = mData;
        this.mcontext = mcontext;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // Full pages report pageSize and the last page reports the remainder; with 11 entries and
        // pageSize 8, page 0 gives 8 (11 > 8) and page 1 gives 11 - 8 = 3 (11 is not > 16).
        return mData.size() > (curIndex + 1) * pageSize ? pageSize : mData.size() - curIndex * pageSize;
    }

    @Override
    public HomeShopTypeBean.DataBean getItem(int position) {
        // Grid positions are page-relative, so the page offset is added before reading mData; the
        // item id uses the same absolute index.
        return mData.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_gridview, parent, false);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Absolute index into mData for this cell, e.g. position 2 on page 1 with pageSize 8 is
        // 10.
        final int pos = position + curIndex * pageSize;
        sharePreferenceUtils = new SharePreferenceUtils(mcontext);
        // The preference defaults to "cn" when unset; any other non-empty value takes the
        // localized name that LanguageUtils builds from the entry's nameLang.
        String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
        if (!TextUtils.isEmpty(sameLanguage) && !sameLanguage.equals("cn")) {
            String gsonString = LanguageUtils.getGsonString(mData.get(pos).getNameLang(), mcontext);
            holder.tv.setText(gsonString);
        } else {
            holder.tv.setText(mData.get(pos).getName());
        }
        // The image is decoded at 200x200, and the same icon is shown while loading and on
        // failure.
        Glide.with(mcontext).load(mData.get(pos).getImageUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200,200)
                .placeholder(R.drawable.icon_no_pic).error(R.drawable.icon_no_pic).into(holder.iv);
        return convertView;
    }

    private class ViewHolder {
        TextView tv;
        ImageView iv;
    }

}
