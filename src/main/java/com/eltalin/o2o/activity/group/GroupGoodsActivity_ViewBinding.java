/*
 * Looks up the views of a GroupGoodsActivity layout by id, stores them in the activity's fields,
 * and sends clicks on the buy button, the left image and the coupon row to the activity's one
 * onViewClicked method. The constructor does all the binding at once, and unbind later nulls the
 * fields and removes the three listeners. The target field and the three kept View references are
 * the state the two share, and unbind may run only once per binding.
 */
package com.eltalin.o2o.activity.group;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.common.R;

public class GroupGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null marks the binding as already cleared.
   */
  private GroupGoodsActivity target;

  /**
   * Kept so unbind can detach the listeners; the left image and coupon views have no field on the
   * activity, so these are their only handles.
   */
  private View btnBuyView;
  private View imgLeftView;
  private View rlCouponView;

  @UiThread
  public GroupGoodsActivity_ViewBinding(GroupGoodsActivity target) {
    // Searches from the window's decor view, so the content view must already hold every id when
    // this runs, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupGoodsActivity_ViewBinding(final GroupGoodsActivity target, View source) {
    this.target = target;

    // The title id comes from com.eltalin.common.R while the rest use com.eltalin.soudian.R. Both
    // must resolve in the same view tree.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.img_header, "field 'imgHeader'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_goodsName, "field 'tvGoodsName'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvGroupInfo = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_groupInfo, "field 'tvGroupInfo'", TextView.class);
    target.mImgRecycler = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.mImgRecycler, "field 'mImgRecycler'", RecyclerView.class);
    target.tvOriginal = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_original, "field 'tvOriginal'", TextView.class);
    target.tvMarket = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_market, "field 'tvMarket'", TextView.class);
    View view;
    // One lookup serves both the btnBuy field and its listener; the description text goes into the
    // error if the id is missing or, in castView, of the wrong type.
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, com.eltalin.soudian.R.id.btn_buy, "field 'btnBuy'", TextView.class);
    btnBuyView = view;
    // All three listeners pass the clicked view to the same onViewClicked, so the activity tells
    // them apart by that view; the debouncing base ignores a click that follows another too
    // quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.card_view = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.card_view, "field 'card_view'", CardView.class);
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.img_left, "method 'onViewClicked'");
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.rl_coupon, "method 'onViewClicked'");
    rlCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupGoodsActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgHeader = null;
    target.tvGoodsName = null;
    target.tvIntro = null;
    target.tvCoupon = null;
    target.tvGroupInfo = null;
    target.mImgRecycler = null;
    target.tvOriginal = null;
    target.tvMarket = null;
    target.btnBuy = null;
    target.card_view = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable after unbinding.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    rlCouponView.setOnClickListener(null);
    rlCouponView = null;
  }
}
