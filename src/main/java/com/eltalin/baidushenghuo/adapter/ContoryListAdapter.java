/*
 * Feeds a ListView from the caller's list of CountryListBean, held by reference rather than
 * copied. Each row is Android's built-in two-line item, with the name above and the phone field
 * below. getItem returns the bean itself, so a click handler can read the chosen entry.
 */
package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.bean.CountryListBean;

import java.util.List;

/** The countries to pick a phone area code from: name and code. */
public class ContoryListAdapter extends BaseAdapter {

    private final Activity context;
    private final List<CountryListBean> list;

    public ContoryListAdapter(Activity context, List<CountryListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CountryListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView offers no recycled row. A reused row already has both
        // text views, so only their text is reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        CountryListBean item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getPhone());
        return convertView;
    }
}
