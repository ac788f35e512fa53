/*
 * Binds the views of a group order screen into fields of GroupOrderActivity and sends clicks on
 * ten views to the activity's single onViewClicked handler, following ButterKnife's Unbinder
 * contract. The constructor searches one root view for every id, fills the activity's fields, and
 * keeps each clickable view in a field of its own. unbind later clears the activity's fields,
 * detaches those listeners and drops the stored views. Calls must come in that order, and unbind
 * may run only once.
 */
package com.eltalin.o2o.activity.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.common.R;

/**
 * The binding is live from construction until unbind; a null target marks it as cleared.
 */
public class GroupOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind, so a second unbind call throws
   * instead of clearing twice.
   */
  private GroupOrderActivity target;

  /**
   * These keep every view that got a listener so unbind can detach it. Five of them (img_left,
   * rl_goodsInfo, ll_discount, ll_map, ll_shopInfo) have no field on the activity, so these fields
   * are the only references to them.
   */
  private View imgTelView;
  private View tvCancelView;
  private View tvDoView;
  private View llGroupInfoView;
  private View llEvaluateView;
  private View imgLeftView;
  private View rlGoodsInfoView;
  private View llDiscountView;
  private View llMapView;
  private View llShopInfoView;

  /**
   * Searches the whole window's decor view, so the activity must have set its content view before
   * this runs, or the required lookups fail.
   */
  public GroupOrderActivity_ViewBinding(GroupOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws if the id is absent under source, and each typed or cast
   * lookup also throws if the view is not of the named class. The layout must therefore hold every
   * id used here.
   */
  public GroupOrderActivity_ViewBinding(final GroupOrderActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it is found once, cast into the activity
    // field when there is one, stored in its own field, then given a listener.
    View view;
    // tv_title is looked up through com.eltalin.common.R while the other ids use
    // com.eltalin.soudian.R. The layout must contain the view under that id.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgGoods = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.img_goods, "field 'imgGoods'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_goodsName, "field 'tvGoodsName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_orderCount, "field 'tvOrderCount'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_intro, "field 'tvIntro'", TextView.class);
    // The description names both the field and the handler, so an error for a missing id points to
    // both uses.
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.img_tel, "field 'imgTel' and method 'onViewClicked'");
    target.imgTel = Utils.castView(view, com.eltalin.soudian.R.id.img_tel, "field 'imgTel'", ImageView.class);
    imgTelView = view;
    // DebouncingOnClickListener ignores clicks that arrive before an earlier one has been handled,
    // across all such listeners. Two quick taps, even on different views, give one onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This is the final constructor parameter, not the field, so clicks still reach the
        // activity after unbind nulls this.target, until the listener is detached. Every listener
        // passes the clicked view, so onViewClicked has to tell the views apart by the clicked
        // view itself.
        target.onViewClicked(clicked);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_distance, "field 'tvDistance'", TextView.class);
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, com.eltalin.soudian.R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.tv_do, "field 'tvDo' and method 'onViewClicked'");
    target.tvDo = Utils.castView(view, com.eltalin.soudian.R.id.tv_do, "field 'tvDo'", TextView.class);
    tvDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlBuy = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.ll_groupInfo, "field 'llGroupInfo' and method 'onViewClicked'");
    target.llGroupInfo = Utils.castView(view, com.eltalin.soudian.R.id.ll_groupInfo, "field 'llGroupInfo'", LinearLayout.class);
    llGroupInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.ll_evaluate, "field 'llEvaluate' and method 'onViewClicked'");
    // Cast to RelativeLayout, so the layout element and the activity field must be compatible with
    // that class whatever the id says.
    target.llEvaluate = Utils.castView(view, com.eltalin.soudian.R.id.ll_evaluate, "field 'llEvaluate'", RelativeLayout.class);
    llEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCouponNo = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_couponNo, "field 'tvCouponNo'", TextView.class);
    // Click-only binding: no activity field is set, and the description string names only the
    // method.
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.img_left, "method 'onViewClicked'");
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.rl_goodsInfo, "method 'onViewClicked'");
    rlGoodsInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.ll_discount, "method 'onViewClicked'");
    llDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.ll_map, "method 'onViewClicked'");
    llMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.ll_shopInfo, "method 'onViewClicked'");
    llShopInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets the method mark the binding as cleared first and still reach the
    // activity's fields afterwards.
    GroupOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views of a layout it no longer uses;
    // after this they can't be read.
    target.tvTitle = null;
    target.imgGoods = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvStatus = null;
    target.ratingBar = null;
    target.tvOrderNo = null;
    target.tvOrderTime = null;
    target.tvOrderCount = null;
    target.tvShopName = null;
    target.tvIntro = null;
    target.imgTel = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.tvCancel = null;
    target.tvDo = null;
    target.rlBuy = null;
    target.llGroupInfo = null;
    target.llEvaluate = null;
    target.tvCouponNo = null;

    // Each listener holds the activity, so detaching it breaks that link from the view. The stored
    // view is then nulled so the binding keeps no views either.
    imgTelView.setOnClickListener(null);
    imgTelView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvDoView.setOnClickListener(null);
    tvDoView = null;
    llGroupInfoView.setOnClickListener(null);
    llGroupInfoView = null;
    llEvaluateView.setOnClickListener(null);
    llEvaluateView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    rlGoodsInfoView.setOnClickListener(null);
    rlGoodsInfoView = null;
    llDiscountView.setOnClickListener(null);
    llDiscountView = null;
    llMapView.setOnClickListener(null);
    llMapView = null;
    llShopInfoView.setOnClickListener(null);
    llShopInfoView = null;
  }
}
