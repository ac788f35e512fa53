/*
 * Binds the four TextViews of an OrderDetailListAdapter.LeleShopHolder from an inflated row and
 * clears them again. The constructor looks up each view by id and type and fails if one is
 * missing.
 */
package com.eltalin.o2o.adapter.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.soudian.R;

public class OrderDetailListAdapter$LeleShopHolder_ViewBinding implements Unbinder {
  private OrderDetailListAdapter.LeleShopHolder target;

  public OrderDetailListAdapter$LeleShopHolder_ViewBinding(
      OrderDetailListAdapter.LeleShopHolder target, View source) {
    this.target = target;

    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_shop_address = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tv_shop_address'", TextView.class);
    target.tv_shop_phone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tv_shop_phone'", TextView.class);
    target.tv_hx_chart_shop = Utils.findRequiredViewAsType(source, R.id.tv_hx_chart_shop, "field 'tv_hx_chart_shop'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailListAdapter.LeleShopHolder target = this.target;
    // A second unbind call finds target already null and throws. Target is cleared before the
    // fields, so the binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_shop_name = null;
    target.tv_shop_address = null;
    target.tv_shop_phone = null;
    target.tv_hx_chart_shop = null;
  }
}
