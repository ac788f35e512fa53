/*
 * Feeds a grid with one centred text tile per recharge rule in the list it was given. The list is
 * used as it is, not copied. A tile shows the rule's name, or, when the name is null or empty, the
 * currency string followed by the rule's amount with DoubleUtil.removeZero applied.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.ChongZhiListBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;

import java.util.List;

/** The recharge tiles: each shows its rule's name, or the amount to pay when it has none. */
public class ChongZhiGridViewAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Read directly by every method, so it must not be null, and any change to it shows only after
     * the grid redraws.
     */
    private final List<ChongZhiListBean.DataBean.RuleListBean> list;

    public ChongZhiGridViewAdapter(Context context, List<ChongZhiListBean.DataBean.RuleListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChongZhiListBean.DataBean.RuleListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's simple_list_item_1 layout is a single TextView, which is why the cast
            // below works on new and recycled views alike.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView;
        // Gravity and background are set on every call, not only on inflation, so recycled tiles
        // look the same as new ones.
        text.setGravity(Gravity.CENTER);
        text.setBackgroundResource(R.drawable.shape_border_orgae_ff663);
        ChongZhiListBean.DataBean.RuleListBean rule = list.get(position);
        // TextUtils.isEmpty treats both null and "" as empty, so either one makes the tile show
        // the amount.
        text.setText(TextUtils.isEmpty(rule.getName())
                ? context.getString(R.string.currency) + DoubleUtil.removeZero(rule.getRang()) : rule.getName());
        return convertView;
    }
}
