/*
 * Fills LeleShopHolder's vLine and tvName from the item view by resource id, and clears both
 * fields again on unbind. A second unbind throws, because the target is set to null the first
 * time.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.R;

public class CategoryListAdapter$LeleShopHolder_ViewBinding implements Unbinder {
  private CategoryListAdapter.LeleShopHolder target;

  public CategoryListAdapter$LeleShopHolder_ViewBinding(CategoryListAdapter.LeleShopHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the view, naming the field in the message.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryListAdapter.LeleShopHolder target = this.target;
    // The target is nulled before its fields are cleared, so any later unbind takes this branch.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLine = null;
    target.tvName = null;
  }
}
