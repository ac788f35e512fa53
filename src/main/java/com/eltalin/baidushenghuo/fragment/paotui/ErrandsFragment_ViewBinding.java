/*
 * Binds ErrandsFragment to its layout. Eleven views go into the fragment's fields, and eight views
 * get click listeners that all call the fragment's onViewClicked with the clicked view. Six views
 * are both a field and a click source, while rl_address_push and tv_order are click sources only.
 * The binding keeps each clicked view in its own field so that unbind can detach the listeners,
 * and it uses target as its bound flag.
 */
package com.eltalin.baidushenghuo.fragment.paotui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.eltalin.baidushenghuo.R;

/**
 * ButterKnife binding of ErrandsFragment: fills its view fields from the layout and sends the
 * clicks to it; unbind clears them and the click listeners.
 */
public class ErrandsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; once it is null, the binding counts as spent.
   */
  private ErrandsFragment target;

  /**
   * One stored view per click source, because the fragment has no field for rl_address_push or
   * tv_order, and unbind nulls the fragment's own fields before it clears the listeners.
   */
  private View tvCityView;

  private View tvDaigouView;

  private View tvBangbanView;

  private View tvPaotuiView;

  private View tvHuoyunView;

  private View rlAddressSendView;

  private View rlAddressPushView;

  private View tvOrderView;

  /**
   * Any id missing from source makes ButterKnife throw IllegalStateException, so the layout must
   * contain every id used below.
   */
  public ErrandsFragment_ViewBinding(final ErrandsFragment target, View source) {
    this.target = target;

    View view;
    // Where a view is both a field and a click source, a single findRequiredView feeds both uses,
    // and castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    tvCityView = view;
    // All eight listeners call the same onViewClicked, so it has to tell the sources apart from
    // the view it is passed; DebouncingOnClickListener drops a second click that arrives before
    // the main thread has run its pending work.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daigou, "field 'tvDaigou' and method 'onViewClicked'");
    target.tvDaigou = Utils.castView(view, R.id.tv_daigou, "field 'tvDaigou'", TextView.class);
    tvDaigouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bangban, "field 'tvBangban' and method 'onViewClicked'");
    target.tvBangban = Utils.castView(view, R.id.tv_bangban, "field 'tvBangban'", TextView.class);
    tvBangbanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paotui, "field 'tvPaotui' and method 'onViewClicked'");
    target.tvPaotui = Utils.castView(view, R.id.tv_paotui, "field 'tvPaotui'", TextView.class);
    tvPaotuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huoyun, "field 'tvHuoyun' and method 'onViewClicked'");
    target.tvHuoyun = Utils.castView(view, R.id.tv_huoyun, "field 'tvHuoyun'", TextView.class);
    tvHuoyunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvAddressPush gets no listener; clicks for that row come from rl_address_push, which is
    // bound below.
    target.tvAddressPush = Utils.findRequiredViewAsType(source, R.id.tv_address_push, "field 'tvAddressPush'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_address_send, "field 'rl_address_send' and method 'onViewClicked'");
    // The view is cast to RelativeLayout, so changing its type in the layout makes the binding
    // throw.
    target.rl_address_send = Utils.castView(view, R.id.rl_address_send, "field 'rl_address_send'", RelativeLayout.class);
    rlAddressSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddressSend = Utils.findRequiredViewAsType(source, R.id.tv_address_send, "field 'tvAddressSend'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
    // rl_address_push and tv_order take clicks only; they are stored in this binding and not on
    // the fragment.
    view = Utils.findRequiredView(source, R.id.rl_address_push, "method 'onViewClicked'");
    rlAddressPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onViewClicked'");
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ErrandsFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so that it no longer holds the old views after
    // unbinding.
    target.tvCity = null;
    target.tvDaigou = null;
    target.tvBangban = null;
    target.tvPaotui = null;
    target.tvHuoyun = null;
    target.tvAddressPush = null;
    target.rl_address_send = null;
    target.tvAddressSend = null;
    target.mMapView = null;
    target.llType = null;
    target.layoutHead = null;

    // Each stored view loses its listener before it is dropped, so a click on a view that outlives
    // the binding no longer reaches the fragment.
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvDaigouView.setOnClickListener(null);
    tvDaigouView = null;
    tvBangbanView.setOnClickListener(null);
    tvBangbanView = null;
    tvPaotuiView.setOnClickListener(null);
    tvPaotuiView = null;
    tvHuoyunView.setOnClickListener(null);
    tvHuoyunView = null;
    rlAddressSendView.setOnClickListener(null);
    rlAddressSendView = null;
    rlAddressPushView.setOnClickListener(null);
    rlAddressPushView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
  }
}
