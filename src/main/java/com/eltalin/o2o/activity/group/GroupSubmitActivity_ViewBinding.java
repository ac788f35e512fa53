/*
 * Looks up ten view fields and wires six clickable views, all to onViewClicked with the tapped
 * view, so the activity tells them apart by id. Views that are only clickable, like tv_up, tv_down
 * and ll_goodsInfo, get no field. The one-argument constructor uses the window's decor view as the
 * root. unbind clears the activity fields first, then detaches the listeners, and throws if run
 * twice.
 */
package com.eltalin.o2o.activity.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.soudian.R;

/**
 * ButterKnife binding of GroupSubmitActivity: fills its view fields from the layout and sends the
 * clicks to it; unbind clears them and the click listeners.
 */
public class GroupSubmitActivity_ViewBinding implements Unbinder {
  private GroupSubmitActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener, including those with no
   * field in the activity.
   */
  private View imgLeftView;

  private View tvRuleView;

  private View tvBuyView;

  private View tvUpView;

  private View tvDownView;

  private View llGoodsInfoView;

  public GroupSubmitActivity_ViewBinding(GroupSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupSubmitActivity_ViewBinding(final GroupSubmitActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click. castView then checks the type and throws,
    // naming the field, if it differs.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; the same handler serves every click in this binding.
        target.onViewClicked(p0);
      }
    });
    // Plain fields: lookup and type check in one call, with no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.eltalin.common.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tvGoodsName'", TextView.class);
    target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tvOriginal'", TextView.class);
    target.tvMarket = Utils.findRequiredViewAsType(source, R.id.tv_market, "field 'tvMarket'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_up is only clicked, never stored in the activity, so no castView is needed.
    view = Utils.findRequiredView(source, R.id.tv_up, "method 'onViewClicked'");
    tvUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_down, like tv_up, only forwards its click.
    view = Utils.findRequiredView(source, R.id.tv_down, "method 'onViewClicked'");
    tvDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ll_goodsInfo row forwards its click the same way.
    view = Utils.findRequiredView(source, R.id.ll_goodsInfo, "method 'onViewClicked'");
    llGoodsInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the check above.
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.tvShopName = null;
    target.tvGoodsName = null;
    target.tvOriginal = null;
    target.tvMarket = null;
    target.tvRule = null;
    target.tvCount = null;
    target.tvBuy = null;

    // Listeners are removed so the views no longer reach the activity through these inner classes.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvUpView.setOnClickListener(null);
    tvUpView = null;
    tvDownView.setOnClickListener(null);
    tvDownView = null;
    llGoodsInfoView.setOnClickListener(null);
    llGoodsInfoView = null;
  }
}
