/*
 * Connects a TabLayout and a CustomViewPager, found by id in an item view, to the two fields of an
 * IndexAdapter.HomeGoodsFilterViewHolder, and nulls both fields on unbind.
 */
package com.eltalin.o2o.adapter.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.eltalin.o2o.utils.CustomViewPager;
import com.eltalin.soudian.R;

public class IndexAdapter$HomeGoodsFilterViewHolder_ViewBinding implements Unbinder {
  private IndexAdapter.HomeGoodsFilterViewHolder target;

  public IndexAdapter$HomeGoodsFilterViewHolder_ViewBinding(
      IndexAdapter.HomeGoodsFilterViewHolder target, View source) {
    this.target = target;

    target.tab_goods_filter = Utils.findRequiredViewAsType(source, R.id.tab_goods_filter, "field 'tab_goods_filter'", TabLayout.class);
    // Both lookups are required: if either the tab_goods_filter view or the mViewPager view is
    // missing, construction stops with an exception before the holder is usable.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    IndexAdapter.HomeGoodsFilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_goods_filter = null;
    target.mViewPager = null;
  }
}
