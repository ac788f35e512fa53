/*
 * Fills a grid or list with the name of each HomeSearchBean, one built-in one-line row per entry,
 * from a list held by reference. getItem returns the bean so a click handler can use the tapped
 * word.
 */
package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.bean.HomeSearchBean;

import java.util.List;

/** The suggested search words. */
public class SearchGridViewAdapter extends BaseAdapter {

    private final Activity context;
    private final List<HomeSearchBean> list;

    public SearchGridViewAdapter(Activity context, List<HomeSearchBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeSearchBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when the view offers one and only resets its text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        HomeSearchBean item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
        return convertView;
    }
}
