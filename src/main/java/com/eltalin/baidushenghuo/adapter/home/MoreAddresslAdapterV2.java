/*
 * Shows address choices as one-line text rows. getCount and getItem read straight from the list
 * passed in, and getView writes each entry's name into a platform row layout. The adapter keeps a
 * reference to that list rather than its own copy, so a caller that changes the list must then
 * refresh the adapter.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.bean.home.MoreAddressBeanV2;

import java.util.List;

/** The delivery places to choose from (schools, buildings), by name. */
public class MoreAddresslAdapterV2 extends BaseAdapter {

    private final Context context;
    private final List<MoreAddressBeanV2.DataBean> list;

    public MoreAddresslAdapterV2(Context context, List<MoreAddressBeanV2.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MoreAddressBeanV2.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and only a new one is inflated; the TextView cast below
        // relies on simple_list_item_1 being a bare TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getName());
        return convertView;
    }
}
