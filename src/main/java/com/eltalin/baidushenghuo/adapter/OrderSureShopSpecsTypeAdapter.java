/*
 * Lists ShopSpecsTypeBean.DataBean entries in Android's built-in two-line row, with the bean's
 * name on the first line and its getSelSpecs text on the second. It reads the caller's list
 * directly. The shop's attribute-type list reuses this adapter unchanged through a subclass.
 */
package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.bean.ShopSpecsTypeBean;

import java.util.List;

/** The chosen goods attributes of an order: goods name and the attributes picked. */
public class OrderSureShopSpecsTypeAdapter extends BaseAdapter {

    private final Activity context;
    private final List<ShopSpecsTypeBean.DataBean> list;

    public OrderSureShopSpecsTypeAdapter(Activity context, List<ShopSpecsTypeBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ShopSpecsTypeBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given. Both lines are rewritten on every bind, so
        // a recycled row carries no stale text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ShopSpecsTypeBean.DataBean item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getSelSpecs());
        return convertView;
    }
}
