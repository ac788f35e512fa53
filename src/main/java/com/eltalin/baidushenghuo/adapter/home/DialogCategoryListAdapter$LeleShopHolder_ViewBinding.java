/*
 * Connects a DialogCategoryListAdapter.LeleShopHolder to the two text views of an inflated row,
 * and detaches them again on unbind.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.R;

public class DialogCategoryListAdapter$LeleShopHolder_ViewBinding implements Unbinder {
  private DialogCategoryListAdapter.LeleShopHolder target;

  public DialogCategoryListAdapter$LeleShopHolder_ViewBinding(DialogCategoryListAdapter.LeleShopHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or is not a TextView, and the quoted field
    // name appears in that error.
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goodsNum, "field 'tvGoodsNum'", TextView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_categoryName, "field 'tvCategoryName'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogCategoryListAdapter.LeleShopHolder target = this.target;
    // Because target is cleared first, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodsNum = null;
    target.tvCategoryName = null;
  }
}
