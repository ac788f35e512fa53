/*
 * Wires ShopApplyActivity's annotated fields to views from the inflated layout, and routes clicks
 * on the back label and start button to onViewClicked. The constructor looks up each required id,
 * casts it, and keeps the two clickable views. unbind later uses them to detach the listeners,
 * then nulls every field so the activity no longer references its views.
 */
package com.eltalin.o2o.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.soudian.R;

public class ShopApplyActivity_ViewBinding implements Unbinder {
  private ShopApplyActivity target;

  private View tvBackClickView;

  private View btnStartClickView;

  /**
   * The one-argument form searches the activity's window decor view, so it only works after
   * setContentView.
   */
  public ShopApplyActivity_ViewBinding(ShopApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopApplyActivity_ViewBinding(final ShopApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message names the field and the
    // method to point at the layout.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackClickView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in a single call.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvOneInfo = Utils.findRequiredViewAsType(source, R.id.tv_one_info, "field 'tvOneInfo'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvTwoInfo = Utils.findRequiredViewAsType(source, R.id.tv_two_info, "field 'tvTwoInfo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvThreeInfo = Utils.findRequiredViewAsType(source, R.id.tv_three_info, "field 'tvThreeInfo'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.tvFourinfo = Utils.findRequiredViewAsType(source, R.id.tv_fourinfo, "field 'tvFourinfo'", TextView.class);
    target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", TextView.class);
    target.tvFiveinfo = Utils.findRequiredViewAsType(source, R.id.tv_fiveinfo, "field 'tvFiveinfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopApplyActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvMainTitle = null;
    target.tvOne = null;
    target.tvOneInfo = null;
    target.tvTwo = null;
    target.tvTwoInfo = null;
    target.tvThree = null;
    target.tvThreeInfo = null;
    target.tvFour = null;
    target.tvFourinfo = null;
    target.tvFive = null;
    target.tvFiveinfo = null;
    target.btnStart = null;

    // Listeners are removed because they hold the activity through the final target reference;
    // without this the views would keep it reachable.
    tvBackClickView.setOnClickListener(null);
    tvBackClickView = null;
    btnStartClickView.setOnClickListener(null);
    btnStartClickView = null;
  }
}
