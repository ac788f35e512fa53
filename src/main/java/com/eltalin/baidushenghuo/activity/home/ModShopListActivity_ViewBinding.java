/*
 * Looks up ModShopListActivity's view fields by id under a source view, checks their types and
 * sends clicks on seven of them to the activity's single onViewClicked(View). All binding happens
 * once, in the constructor. unbind reverses it: it nulls the activity's fields, detaches the click
 * listeners and may run only once. Each clickable view is also kept in a field here, so that
 * unbind can still reach it after the activity's own fields are cleared.
 */
package com.eltalin.baidushenghuo.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.baidushenghuo.R;

/**
 * ButterKnife binding of ModShopListActivity: fills its view fields from the layout and sends the
 * clicks to it; unbind clears them and the click listeners.
 */
public class ModShopListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private ModShopListActivity target;

  /**
   * This field and the six after it keep the clickable views only so that unbind can take their
   * listeners off again.
   */
  private View ivMainRightView;

  private View tvBackView;

  private View etSearchView;

  private View tvComprehensiveView;

  private View tvSalesVolumeView;

  private View tvDistanceView;

  private View tvScreenView;

  /**
   * Binds against the window's decor view, so the activity's content view must be set first.
   * Otherwise a required view is not found and the lookup throws.
   */
  public ModShopListActivity_ViewBinding(ModShopListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listeners below can call it.
   */
  public ModShopListActivity_ViewBinding(final ModShopListActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent under source. The string names the field and method, and it is
    // used only in that error message.
    view = Utils.findRequiredView(source, R.id.iv_main_right, "field 'ivMainRight' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so a layout change of the widget type
    // fails here at bind time rather than later.
    target.ivMainRight = Utils.castView(view, R.id.iv_main_right, "field 'ivMainRight'", ImageView.class);
    ivMainRightView = view;
    // DebouncingOnClickListener drops further clicks on bound views until its reset has run on the
    // main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves all seven clickable views; onViewClicked has to tell them apart
        // by the view it is given, such as by its id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and type-checked in one step and are not kept
    // here, because unbind only nulls them on the activity.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The view with id pull_listview fills the activity's lv_order field.
    target.lv_order = Utils.findRequiredViewAsType(source, R.id.pull_listview, "field 'lv_order'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    ModShopListActivity target = this.target;
    // A second unbind throws instead of failing silently on the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer refers to the activity even if a later step throws.
    this.target = null;

    target.ivMainRight = null;
    target.tvMainTitle = null;
    target.tvBack = null;
    target.etSearch = null;
    target.tvComprehensive = null;
    target.tvSalesVolume = null;
    target.tvDistance = null;
    target.tvScreen = null;
    target.recyclerView = null;
    target.lv_order = null;

    // Removing the listeners lets the views drop the anonymous listeners, each of which refers to
    // the activity.
    ivMainRightView.setOnClickListener(null);
    ivMainRightView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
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
  }
}
