/*
 * Connects the header holder's image field to its view. The constructor looks the view up by id
 * and fails if it is missing or not an ImageView. unbind clears both the field and the target, and
 * throws if it is called a second time.
 */
package com.eltalin.baidushenghuo.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.R;

public class RecommendShopAdapter$ShopImageViewHolder_ViewBinding implements Unbinder {
  private RecommendShopAdapter.ShopImageViewHolder target;

  public RecommendShopAdapter$ShopImageViewHolder_ViewBinding(
      RecommendShopAdapter.ShopImageViewHolder target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_recommend_shop_head, "field 'ivHead'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecommendShopAdapter.ShopImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
  }
}
