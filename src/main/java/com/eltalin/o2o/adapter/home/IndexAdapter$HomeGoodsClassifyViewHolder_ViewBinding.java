/*
 * Finds the RecyclerView with id R.id.rv_goods_classify in an item view and assigns it to
 * rv_goods_classify on an IndexAdapter.HomeGoodsClassifyViewHolder; unbind reverses this once.
 */
package com.eltalin.o2o.adapter.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.soudian.R;

public class IndexAdapter$HomeGoodsClassifyViewHolder_ViewBinding implements Unbinder {
  private IndexAdapter.HomeGoodsClassifyViewHolder target;

  public IndexAdapter$HomeGoodsClassifyViewHolder_ViewBinding(
      IndexAdapter.HomeGoodsClassifyViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent or is not a RecyclerView, and the message names field
    // 'rv_goods_classify'.
    target.rv_goods_classify = Utils.findRequiredViewAsType(source, R.id.rv_goods_classify, "field 'rv_goods_classify'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IndexAdapter.HomeGoodsClassifyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_goods_classify = null;
  }
}
