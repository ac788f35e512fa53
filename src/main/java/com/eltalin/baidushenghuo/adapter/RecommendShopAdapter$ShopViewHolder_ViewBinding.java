/*
 * Connects each field of a shop row holder to its view in the row layout. The constructor looks
 * every view up by id and type, and unbind releases them again. A field added to the holder
 * therefore needs a lookup here and a cleared line in unbind.
 */
package com.eltalin.baidushenghuo.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.views.RoundedImageView;

public class RecommendShopAdapter$ShopViewHolder_ViewBinding implements Unbinder {
  private RecommendShopAdapter.ShopViewHolder target;

  public RecommendShopAdapter$ShopViewHolder_ViewBinding(RecommendShopAdapter.ShopViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.llShopAll = Utils.findRequiredViewAsType(source, R.id.ll_recommend_shop_all, "field 'llShopAll'", LinearLayout.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_shop_goods, "field 'rvGoods'", RecyclerView.class);
    target.ivShopIcon = Utils.findRequiredViewAsType(source, R.id.iv_recommend_shop_icon, "field 'ivShopIcon'", RoundedImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_recommend_shop_name, "field 'tvShopName'", TextView.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btn_recommend_shop_join, "field 'btnJoin'", Button.class);
    target.tvShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_recommend_shop_info, "field 'tvShopInfo'", TextView.class);
    target.llShopSub = Utils.findRequiredViewAsType(source, R.id.ll_recommend_shop_sub, "field 'llShopSub'", LinearLayout.class);
    target.tvShopSub = Utils.findRequiredViewAsType(source, R.id.tv_recommend_shop_sub, "field 'tvShopSub'", TextView.class);
    target.tvSendPrice = Utils.findRequiredViewAsType(source, R.id.tv_recommend_send_price, "field 'tvSendPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendShopAdapter.ShopViewHolder target = this.target;
    // Because target is cleared first, a second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShopAll = null;
    target.rvGoods = null;
    target.ivShopIcon = null;
    target.tvShopName = null;
    target.btnJoin = null;
    target.tvShopInfo = null;
    target.llShopSub = null;
    target.tvShopSub = null;
    target.tvSendPrice = null;
  }
}
