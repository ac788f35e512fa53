/*
 * Shows each spec value of one group as a centered TextView cell. The cell whose position equals
 * selected is framed with the orange border drawable. The selection is only a position:
 * changeSelected stores it and redraws the grid. The size and third-group adapters inherit all of
 * this unchanged.
 */
package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;

import java.util.List;

/**
 * The values of one spec group of a goods (the first group, e.g. colour) as a grid of cells; the
 * chosen one is framed. The first value is chosen to begin with.
 */
public class SingleGoodGridViewColorAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<SingleGoodsBean.InfoBean.goodsSpecsValListBean.itemsBean> list;
    /**
     * Starts at 0, so the first value is framed until changeSelected is called. A position outside
     * the list frames no cell.
     */
    private int selected = 0;

    public SingleGoodGridViewColorAdapter(Activity activity, List<SingleGoodsBean.InfoBean.goodsSpecsValListBean.itemsBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void changeSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SingleGoodsBean.InfoBean.goodsSpecsValListBean.itemsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Padding is set only when a cell is created: 6dp scaled by density, for example 12 px at
        // density 2.0.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(activity);
            cell.setGravity(Gravity.CENTER);
            int padding = Math.round(6 * activity.getResources().getDisplayMetrics().density);
            cell.setPadding(padding, padding, padding, padding);
        }
        cell.setText(list.get(position).getVal());
        // The background is set on every bind, and 0 clears it, so a recycled cell never keeps the
        // frame of a former selection.
        cell.setBackgroundResource(position == selected ? R.drawable.shape_border_orgae_ff663 : 0);
        return cell;
    }
}
