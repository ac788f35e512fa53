/*
 * Lists City names in a one-line row. A null list, whether passed to the constructor or to
 * changeData, is replaced by an empty one, so getCount returns 0 instead of throwing. changeData
 * swaps in the whole new list and redraws.
 */
package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.bean.City;

import java.util.ArrayList;
import java.util.List;

/** The cities matching the text typed in the city picker's search box. */
public class ResultListAdapter extends BaseAdapter {

    private final Activity activity;
    private List<City> cities;

    public ResultListAdapter(Activity activity, List<City> cities) {
        this.activity = activity;
        this.cities = cities == null ? new ArrayList<City>() : cities;
    }

    public void changeData(List<City> cities) {
        this.cities = cities == null ? new ArrayList<City>() : cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public City getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(cities.get(position).getName());
        return convertView;
    }
}
