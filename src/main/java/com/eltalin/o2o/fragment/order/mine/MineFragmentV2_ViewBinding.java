/*
 * Binds a MineFragmentV2 to its inflated layout. The constructor finds five views by id and stores
 * them in the fragment's fields, and gives iv_head and iv_setup debounced click listeners that
 * both call onViewClicked. unbind clears those fields and both listeners, and works only once.
 */
package com.eltalin.o2o.fragment.order.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.soudian.R;

public class MineFragmentV2_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind clears it, which is how a second unbind call is caught.
   */
  private MineFragmentV2 target;

  /**
   * Kept only so unbind can remove this view's click listener; ivSetupView does the same for
   * iv_setup.
   */
  private View ivHeadView;

  private View ivSetupView;

  public MineFragmentV2_ViewBinding(final MineFragmentV2 target, View source) {
    this.target = target;

    View view;
    // Throws if iv_head is absent from source; the description string only names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_setup, "field 'iv_setup' and method 'onViewClicked'");
    target.iv_setup = Utils.castView(view, R.id.iv_setup, "field 'iv_setup'", ImageView.class);
    ivSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragmentV2 target = this.target;
    // The target is copied to a local and cleared first, so a repeated call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.recyclerView = null;
    target.iv_setup = null;

    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    ivSetupView.setOnClickListener(null);
    ivSetupView = null;
  }
}
