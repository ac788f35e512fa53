/*
 * Fills the adapter's three view fields from a row view and clears them again on unbind.
 * findRequiredViewAsType fails when an id is missing or has another type. ButterKnife.bind in the
 * adapter's setItemData is what creates this binding.
 */
package com.eltalin.baidushenghuo.adapter.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.R;
import com.eltalin.o2o.widget.UbuyTagFlowLayout;

public class UbuySpecLvAdapter_ViewBinding implements Unbinder {
  private UbuySpecLvAdapter target;

  public UbuySpecLvAdapter_ViewBinding(UbuySpecLvAdapter target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
    target.tagFlow = Utils.findRequiredViewAsType(source, R.id.tag_flow, "field 'tagFlow'", UbuyTagFlowLayout.class);
  }

  @Override
  public void unbind() {
    UbuySpecLvAdapter target = this.target;
    // A second unbind throws, because the first one clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tv_sub_title = null;
    target.tagFlow = null;
  }
}
