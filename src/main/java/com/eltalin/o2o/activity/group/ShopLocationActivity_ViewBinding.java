/*
 * ButterKnife binding for ShopLocationActivity. The constructor looks up each bound field by id in
 * the source view and wires three clickable views to onViewClicked through debouncing listeners.
 * unbind undoes all of that once, clearing the fields and the listeners.
 */
package com.eltalin.o2o.activity.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.eltalin.common.R;

public class ShopLocationActivity_ViewBinding implements Unbinder {
  private ShopLocationActivity target;

  private View cvNavigationView;

  private View imgLeftView;

  private View llCheckInfoView;

  public ShopLocationActivity_ViewBinding(ShopLocationActivity target) {
    // With no source given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShopLocationActivity_ViewBinding(final ShopLocationActivity target, View source) {
    this.target = target;

    View view;
    // Lookup throws if the id is missing or the view has a different type; the quoted string names
    // the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mMap = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.mMap, "field 'mMap'", MapView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.llShopInfo = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.ll_shopInfo, "field 'llShopInfo'", LinearLayout.class);
    target.tvButton = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_button, "field 'tvButton'", TextView.class);
    // cv_navigation is both a field and a click target, so it is found once, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.cv_navigation, "field 'cvNavigation' and method 'onViewClicked'");
    target.cvNavigation = Utils.castView(view, com.eltalin.soudian.R.id.cv_navigation, "field 'cvNavigation'", CardView.class);
    cvNavigationView = view;
    // The debouncing listener suppresses repeated clicks fired in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_left and ll_checkInfo have no field; each view is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.img_left, "method 'onViewClicked'");
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.ll_checkInfo, "method 'onViewClicked'");
    llCheckInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopLocationActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mMap = null;
    target.tvShopName = null;
    target.tvIntro = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.llShopInfo = null;
    target.tvButton = null;
    target.cvNavigation = null;

    // Removing the listeners drops the views' references to the activity.
    cvNavigationView.setOnClickListener(null);
    cvNavigationView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    llCheckInfoView.setOnClickListener(null);
    llCheckInfoView = null;
  }
}
