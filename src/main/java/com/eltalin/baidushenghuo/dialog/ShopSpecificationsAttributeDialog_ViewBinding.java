/*
 * The constructor looks up six views by id and stores them on the dialog, then hooks the close and
 * add-to-cart views to the dialog's onClick. The binding keeps those two views and the dialog in
 * its own fields so that unbind can undo both. The one-argument form reads from the dialog
 * window's decor view, so it can only succeed once the dialog's content is set. unbind may run
 * only once; a second call throws.
 */
package com.eltalin.baidushenghuo.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.utils.AutoFlowLayout;
import com.eltalin.baidushenghuo.R;

/**
 * ButterKnife binding of ShopSpecificationsAttributeDialog: fills its view fields from the layout
 * and sends the clicks to it; unbind clears them and the click listeners.
 */
public class ShopSpecificationsAttributeDialog_ViewBinding implements Unbinder {
  private ShopSpecificationsAttributeDialog target;

  /**
   * Kept only here, since the dialog has no field for it, so that unbind can take the listener off
   * the close view.
   */
  private View ivCloseDialogView;

  private View tvAddCartView;

  public ShopSpecificationsAttributeDialog_ViewBinding(ShopSpecificationsAttributeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopSpecificationsAttributeDialog_ViewBinding(final ShopSpecificationsAttributeDialog target, View source) {
    this.target = target;

    View view;
    target.tv_shopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tv_shopName'", TextView.class);
    target.tv_money_price = Utils.findRequiredViewAsType(source, R.id.tv_money_price, "field 'tv_money_price'", TextView.class);
    target.mAutoFlowLayout = Utils.findRequiredViewAsType(source, R.id.mAutoFlowLayout, "field 'mAutoFlowLayout'", AutoFlowLayout.class);
    target.tv_assembling = Utils.findRequiredViewAsType(source, R.id.tv_assembling, "field 'tv_assembling'", TextView.class);
    target.tv_specs_name = Utils.findRequiredViewAsType(source, R.id.tv_specs_name, "field 'tv_specs_name'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // A missing id makes ButterKnife throw IllegalStateException naming this method, so the layout
    // must contain both clickable views.
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClick'");
    ivCloseDialogView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its pending
    // work, so a double tap within one frame reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "method 'onClick'");
    tvAddCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopSpecificationsAttributeDialog target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_shopName = null;
    target.tv_money_price = null;
    target.mAutoFlowLayout = null;
    target.tv_assembling = null;
    target.tv_specs_name = null;
    target.mRecyclerView = null;

    // The stored views let the listeners be removed even though the dialog holds no field for
    // either view.
    ivCloseDialogView.setOnClickListener(null);
    ivCloseDialogView = null;
    tvAddCartView.setOnClickListener(null);
    tvAddCartView = null;
  }
}
