/*
 * Wires one MineFragmentV2 to its inflated view tree. The constructor looks up five required views
 * and casts each one to its field's type, and both clickable images report to the fragment's
 * single onViewClicked. Create the binding after the layout is inflated, and call unbind exactly
 * once when the view goes away.
 */
package com.eltalin.o2o.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.soudian.R;

/**
 * ButterKnife binding of MineFragmentV2: fills its view fields from the layout and sends the
 * clicks to it; unbind clears them and the click listeners.
 */
public class MineFragmentV2_ViewBinding implements Unbinder {
  private MineFragmentV2 target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can detach their
   * listeners after those fields are nulled.
   */
  private View ivSetupView;

  private View ivHeadView;

  public MineFragmentV2_ViewBinding(final MineFragmentV2 target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong class at castView, throws at once with the field named
    // in the message.
    view = Utils.findRequiredView(source, R.id.iv_setup, "field 'iv_setup' and method 'onViewClicked'");
    target.iv_setup = Utils.castView(view, R.id.iv_setup, "field 'iv_setup'", ImageView.class);
    ivSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both images call this one method, so the fragment must tell them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineFragmentV2 target = this.target;
    // A second unbind fails loudly instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_setup = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.iv_head = null;
    target.recyclerView = null;

    ivSetupView.setOnClickListener(null);
    ivSetupView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
  }
}
