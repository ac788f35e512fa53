/*
 * Wires a goods row's five view fields to views found by id in the row layout, and clears them
 * again; the constructor fills the holder's fields, unbind sets them to null, and a second unbind
 * fails.
 */
package com.eltalin.baidushenghuo.adapter.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.views.RoundedImageView;

public class RecommendShopGoodsAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  private RecommendShopGoodsAdapter.GoodsViewHolder target;

  public RecommendShopGoodsAdapter$GoodsViewHolder_ViewBinding(
      RecommendShopGoodsAdapter.GoodsViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is absent from source or the
    // view has another type, so the layout must contain all five ids.
    target.llAllGoods = Utils.findRequiredViewAsType(source, R.id.ll_recommend_shop_goods, "field 'llAllGoods'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_recommend_shop_good_icon, "field 'ivIcon'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_recommend_shop_good_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_recommend_shop_good_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_recommend_shop_good_old_price, "field 'tvOldPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendShopGoodsAdapter.GoodsViewHolder target = this.target;
    // Clearing target first makes unbind one-shot: a repeat call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAllGoods = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
  }
}
