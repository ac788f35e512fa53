/*
 * Binds the four annotated views of RecommendShopListActivity by their ids and clears them again
 * on unbind. findRequiredViewAsType fails with an exception naming the field if a view is missing
 * or has another type.
 */
package com.eltalin.baidushenghuo.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendShopListActivity_ViewBinding implements Unbinder {
  private RecommendShopListActivity target;

  public RecommendShopListActivity_ViewBinding(RecommendShopListActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public RecommendShopListActivity_ViewBinding(RecommendShopListActivity target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refresh'", SmartRefreshLayout.class);
    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_recommend_shop, "field 'rvShop'", RecyclerView.class);
    target.tv_main_title = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tv_main_title'", TextView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendShopListActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail fast instead of nulling the fields again.
    this.target = null;

    target.refresh = null;
    target.rvShop = null;
    target.tv_main_title = null;
    target.tv_back = null;
  }
}
