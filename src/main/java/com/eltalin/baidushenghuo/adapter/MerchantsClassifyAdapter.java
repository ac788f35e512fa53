/*
 * Shows each HomeShopTypeBean.DataBean's name in Android's built-in one-line row. getItem hands
 * back the bean itself, so the filter's click handler gets the chosen category. The list is held
 * by reference, not copied.
 */
package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;

import java.util.List;

/** The shop categories of the shop list filter. */
public class MerchantsClassifyAdapter extends BaseAdapter {

    private final Activity context;
    private final List<HomeShopTypeBean.DataBean> list;

    public MerchantsClassifyAdapter(Activity context, List<HomeShopTypeBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeShopTypeBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row. Otherwise the existing text1 view is reused
        // and its text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        HomeShopTypeBean.DataBean item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
        return convertView;
    }
}
