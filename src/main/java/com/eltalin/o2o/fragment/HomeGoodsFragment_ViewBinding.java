/*
 * Binds HomeGoodsFragment's rv_goods_list to its view in the given root and nulls it on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.eltalin.o2o.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.soudian.R;

public class HomeGoodsFragment_ViewBinding implements Unbinder {
    private HomeGoodsFragment target;


    public HomeGoodsFragment_ViewBinding(HomeGoodsFragment target, View source) {
        this.target = target;

        // Fails if rv_goods_list is missing from the layout or is not a RecyclerView.
        target.rv_goods_list = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rv_goods_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeGoodsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_goods_list = null;
    }
}
