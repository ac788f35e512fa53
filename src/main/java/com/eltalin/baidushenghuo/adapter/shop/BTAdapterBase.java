/*
 * Base for list adapters that inflate every row from one layout id and let a subclass fill it.
 * Items live in the adapter's own list, which changes only through setData; setData copies the
 * given items and then refreshes the views. getView reuses or inflates a row, then passes it to
 * setItemData with that row's item and position.
 */
package com.eltalin.baidushenghuo.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter whose rows all use one layout; a subclass fills a row from its item. */
public abstract class BTAdapterBase<T> extends BaseAdapter {

    protected Context mContext;
    private final int layoutId;
    private final List<T> data = new ArrayList<>();

    public BTAdapterBase(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    /**
     * The list is cleared before anything else, so a null argument leaves the adapter empty rather
     * than unchanged.
     */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    protected abstract void setItemData(View view, T item, int position);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        // A reused row may still show an earlier item, so setItemData must set every view it
        // touches.
        setItemData(convertView, data.get(position), position);
        return convertView;
    }
}
