/*
 * Binds FootActivity's annotated views and click handlers. Each required view is looked up by ID
 * in the source view and cast into the activity's field, and clicks on cb_select_all and tv_delete
 * both reach allOnClick through a debouncing listener. The one-argument constructor uses the
 * window's decor view as the source. unbind clears the fields and listeners and may run only once.
 */
package com.eltalin.o2o.activity.shop.foot;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.soudian.R;

public class FootActivity_ViewBinding implements Unbinder {
  private FootActivity target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View cbSelectAllView;
  private View tvDeleteView;

  public FootActivity_ViewBinding(FootActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FootActivity_ViewBinding(final FootActivity target, View source) {
    this.target = target;

    View view;
    target.rvFoot = Utils.findRequiredViewAsType(source, R.id.rv_foot, "field 'rvFoot'", RecyclerView.class);
    target.flFootDelete = Utils.findRequiredViewAsType(source, R.id.fl_foot_delete, "field 'flFootDelete'", FrameLayout.class);
    // One lookup serves both the cbAll field and the click hook, so a missing view raises an error
    // naming both.
    view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cbAll' and method 'allOnClick'");
    target.cbAll = Utils.castView(view, R.id.cb_select_all, "field 'cbAll'", CheckBox.class);
    cbSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.allOnClick(clicked);
      }
    });
    target.srfRefresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srfRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'allOnClick'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.allOnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FootActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFoot = null;
    target.flFootDelete = null;
    target.cbAll = null;
    target.srfRefresh = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    cbSelectAllView.setOnClickListener(null);
    cbSelectAllView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
