/*
 * Binds the views of a ShopListFragment's inflated layout to that fragment's fields and sends
 * clicks on eleven of them to the fragment's one onViewClicked handler. The constructor looks up
 * each required id under the source view and casts it to the field's widget type. Butter Knife's
 * Utils fails with an exception that names the field when an id is missing or has the wrong type.
 * Each clickable view is also kept in a private field so that unbind can later detach its
 * listener. unbind may run only once after binding: it clears the fragment's view fields and the
 * listeners, and a second call throws IllegalStateException.
 */
package com.eltalin.o2o.fragment.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.soudian.R;

/**
 * Holds the fragment and its clickable views from construction until unbind, which is the only
 * place these references are released.
 */
public class ShopListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind sets it to null, and that null is how a
   * second unbind call is detected and rejected.
   */
  private ShopListFragment target;

  /**
   * This field and the ten like it below hold the same view objects as the matching target fields,
   * kept here only so unbind can remove each click listener.
   */
  private View tvBackView;

  private View imgBackView;

  private View ivMainRightView;

  private View etSearchView;

  private View tvComprehensiveView;

  private View tvSalesVolumeView;

  private View tvDistanceView;

  private View tvScreenView;

  private View tvPeisongUbuyView;

  private View tvXiaoliangUbuyView;

  private View imgUbuysearchView;

  /**
   * Every lookup runs against source, so all these ids must exist in the layout passed in, or
   * binding stops at the first missing one.
   */
  public ShopListFragment_ViewBinding(final ShopListFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up untyped and cast in a separate step because the untyped reference is
    // needed both for the listener and for tvBackView; the description string appears only in
    // error messages.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // Butter Knife's debouncing listener ignores a click while an earlier click from any
    // debouncing listener is still waiting for its main-thread re-enable, so quick taps on two of
    // these views do not both run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven listeners call this same method, so the fragment must tell the views apart,
        // for example by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which looks up and casts in one call
    // and keeps no extra reference here.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_main_right, "field 'ivMainRight' and method 'onViewClicked'");
    target.ivMainRight = Utils.castView(view, R.id.iv_main_right, "field 'ivMainRight'", ImageView.class);
    ivMainRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search field gets a click listener like the buttons, so a tap on it also reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_comprehensive, "field 'tvComprehensive' and method 'onViewClicked'");
    target.tvComprehensive = Utils.castView(view, R.id.tv_comprehensive, "field 'tvComprehensive'", TextView.class);
    tvComprehensiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sales_volume, "field 'tvSalesVolume' and method 'onViewClicked'");
    target.tvSalesVolume = Utils.castView(view, R.id.tv_sales_volume, "field 'tvSalesVolume'", TextView.class);
    tvSalesVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_distance, "field 'tvDistance' and method 'onViewClicked'");
    target.tvDistance = Utils.castView(view, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    tvDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen, "field 'tvScreen' and method 'onViewClicked'");
    target.tvScreen = Utils.castView(view, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    tvScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name and the layout id differ here: lv_order is filled from R.id.pull_listview, so
    // a change to either name must keep this pairing.
    target.lv_order = Utils.findRequiredViewAsType(source, R.id.pull_listview, "field 'lv_order'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swl_refresh, "field 'swlRefresh'", SwipeRefreshLayout.class);
    target.ll_shaixuan = Utils.findRequiredViewAsType(source, R.id.ll_shaixuan, "field 'll_shaixuan'", LinearLayout.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_peisong_ubuy, "field 'tvPeisongUbuy' and method 'onViewClicked'");
    target.tvPeisongUbuy = Utils.castView(view, R.id.tv_peisong_ubuy, "field 'tvPeisongUbuy'", TextView.class);
    tvPeisongUbuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xiaoliang_ubuy, "field 'tvXiaoliangUbuy' and method 'onViewClicked'");
    target.tvXiaoliangUbuy = Utils.castView(view, R.id.tv_xiaoliang_ubuy, "field 'tvXiaoliangUbuy'", TextView.class);
    tvXiaoliangUbuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFilterold = Utils.findRequiredViewAsType(source, R.id.ll_filterold, "field 'llFilterold'", LinearLayout.class);
    target.tvFilterubuyFilter = Utils.findRequiredViewAsType(source, R.id.tv_filterubuy_filter, "field 'tvFilterubuyFilter'", TextView.class);
    target.llFilterubuy = Utils.findRequiredViewAsType(source, R.id.ll_filterubuy, "field 'llFilterubuy'", LinearLayout.class);
    target.flUbuystyle = Utils.findRequiredViewAsType(source, R.id.fl_ubuystyle, "field 'flUbuystyle'", FrameLayout.class);
    target.tvUbuytitle = Utils.findRequiredViewAsType(source, R.id.tv_ubuytitle, "field 'tvUbuytitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_ubuysearch, "field 'imgUbuysearch' and method 'onViewClicked'");
    target.imgUbuysearch = Utils.castView(view, R.id.img_ubuysearch, "field 'imgUbuysearch'", ImageView.class);
    imgUbuysearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor: first the fragment's view fields, then the listeners held through
   * the private view fields.
   */
  @Override
  public void unbind() {
    ShopListFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that this binding itself no longer refers to the
    // fragment.
    this.target = null;

    // After these assignments the fragment holds no view from the layout, so any later use of
    // these fields in the fragment sees null.
    target.tvBack = null;
    target.imgBack = null;
    target.tvMainTitle = null;
    target.ivMainRight = null;
    target.etSearch = null;
    target.recyclerView = null;
    target.tvComprehensive = null;
    target.tvSalesVolume = null;
    target.tvDistance = null;
    target.tvScreen = null;
    target.lv_order = null;
    target.rlEmpty = null;
    target.swlRefresh = null;
    target.ll_shaixuan = null;
    target.layoutHead = null;
    target.tvPeisongUbuy = null;
    target.tvXiaoliangUbuy = null;
    target.llFilterold = null;
    target.tvFilterubuyFilter = null;
    target.llFilterubuy = null;
    target.flUbuystyle = null;
    target.tvUbuytitle = null;
    target.imgUbuysearch = null;

    // Each listener is an anonymous class that captures target, so removing it breaks the
    // view-to-fragment link before the view reference is dropped.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    ivMainRightView.setOnClickListener(null);
    ivMainRightView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    tvComprehensiveView.setOnClickListener(null);
    tvComprehensiveView = null;
    tvSalesVolumeView.setOnClickListener(null);
    tvSalesVolumeView = null;
    tvDistanceView.setOnClickListener(null);
    tvDistanceView = null;
    tvScreenView.setOnClickListener(null);
    tvScreenView = null;
    tvPeisongUbuyView.setOnClickListener(null);
    tvPeisongUbuyView = null;
    tvXiaoliangUbuyView.setOnClickListener(null);
    tvXiaoliangUbuyView = null;
    imgUbuysearchView.setOnClickListener(null);
    imgUbuysearchView = null;
  }
}
