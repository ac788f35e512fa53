/*
 * Assigns the RecyclerView with id R.id.rv_goods_list in an item view to rv_goods_list on an
 * IndexAdapter.HomeGoodsListViewHolder, and clears it again on the first unbind call.
 */
package com.eltalin.o2o.adapter.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.soudian.R;

public class IndexAdapter$HomeGoodsListViewHolder_ViewBinding implements Unbinder {
  private IndexAdapter.HomeGoodsListViewHolder target;

  public IndexAdapter$HomeGoodsListViewHolder_ViewBinding(IndexAdapter.HomeGoodsListViewHolder target,
      View source) {
    this.target = target;

    target.rv_goods_list = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rv_goods_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IndexAdapter.HomeGoodsListViewHolder target = this.target;
    // Only the first unbind succeeds; later calls find target null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_goods_list = null;
  }
}
