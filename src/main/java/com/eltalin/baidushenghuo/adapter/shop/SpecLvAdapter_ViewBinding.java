/*
 * Links the three view fields of a SpecLvAdapter to views found by id in the given source view,
 * and clears them again on unbind. Each lookup fails at once if the id is missing or the view has
 * another type.
 */
package com.eltalin.baidushenghuo.adapter.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;
import com.eltalin.baidushenghuo.R;

/**
 * ButterKnife binding of SpecLvAdapter: fills its view fields from the layout; unbind clears them.
 */
public class SpecLvAdapter_ViewBinding implements Unbinder {
  private SpecLvAdapter target;

  public SpecLvAdapter_ViewBinding(SpecLvAdapter target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tagFlow = Utils.findRequiredViewAsType(source, R.id.tag_flow, "field 'tagFlow'", TagFlowLayout.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecLvAdapter target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the three
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tagFlow = null;
    target.tv_sub_title = null;
  }
}
