/*
 * Connects the views of a fragment's layout to that fragment's fields and wires their clicks, then
 * undoes all of it. The constructor looks up each view by id under source and stores it, cast to
 * its type, in the matching field on target. For the eleven tappable views it also keeps the view
 * in a private field and attaches a listener that forwards the click to target.onViewClicked.
 * unbind may run only once after the constructor: it nulls the target's fields, detaches the
 * listeners and drops the kept views, and a second call throws.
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

public class RedPackShopListFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, which is how it detects being
   * called twice.
   */
  private RedPackShopListFragment target;

  /**
   * Each *Clickable field holds a view that got a listener, so unbind can still reach it after the
   * matching target field has been nulled.
   */
  private View imgBackClickable;
  private View ivMainRightClickable;
  private View etSearchClickable;
  private View tvComprehensiveClickable;
  private View tvSalesVolumeClickable;
  private View tvDistanceClickable;
  private View tvScreenClickable;
  private View llFilterubuyFilterClickable;
  private View tvPeisongUbuyClickable;
  private View tvXiaoliangUbuyClickable;
  private View imgUbuysearchClickable;

  /**
   * Every lookup here is required: if an id is missing from source or the view has another type,
   * Utils throws, and its message uses the quoted description naming the field.
   */
  public RedPackShopListFragment_ViewBinding(final RedPackShopListFragment target, View source) {
    this.target = target;

    View view;
    // The untyped view is fetched first because it is needed twice: cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickable = view;
    // The debouncing listener collapses rapid repeat taps, so onViewClicked is not fired several
    // times for one burst of touches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onViewClicked, so that method has to
        // tell the views apart through p0, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept in this class.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_main_right, "field 'ivMainRight' and method 'onViewClicked'");
    target.ivMainRight = Utils.castView(view, R.id.iv_main_right, "field 'ivMainRight'", ImageView.class);
    ivMainRightClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyclerView and lv_order are both RecyclerView fields but are bound from different ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_comprehensive, "field 'tvComprehensive' and method 'onViewClicked'");
    target.tvComprehensive = Utils.castView(view, R.id.tv_comprehensive, "field 'tvComprehensive'", TextView.class);
    tvComprehensiveClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sales_volume, "field 'tvSalesVolume' and method 'onViewClicked'");
    target.tvSalesVolume = Utils.castView(view, R.id.tv_sales_volume, "field 'tvSalesVolume'", TextView.class);
    tvSalesVolumeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_distance, "field 'tvDistance' and method 'onViewClicked'");
    target.tvDistance = Utils.castView(view, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    tvDistanceClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen, "field 'tvScreen' and method 'onViewClicked'");
    target.tvScreen = Utils.castView(view, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    tvScreenClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field lv_order is bound from the id pull_listview, so the field name does not match the
    // layout id.
    target.lv_order = Utils.findRequiredViewAsType(source, R.id.pull_listview, "field 'lv_order'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swl_refresh, "field 'swlRefresh'", SwipeRefreshLayout.class);
    target.ll_shaixuan = Utils.findRequiredViewAsType(source, R.id.ll_shaixuan, "field 'll_shaixuan'", LinearLayout.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
    // The whole filter row, a LinearLayout, takes clicks; its label tvFilterubuyFilter is bound
    // below without a listener.
    view = Utils.findRequiredView(source, R.id.ll_filterubuy_filter, "field 'llFilterubuyFilter' and method 'onViewClicked'");
    target.llFilterubuyFilter = Utils.castView(view, R.id.ll_filterubuy_filter, "field 'llFilterubuyFilter'", LinearLayout.class);
    llFilterubuyFilterClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_peisong_ubuy, "field 'tvPeisongUbuy' and method 'onViewClicked'");
    target.tvPeisongUbuy = Utils.castView(view, R.id.tv_peisong_ubuy, "field 'tvPeisongUbuy'", TextView.class);
    tvPeisongUbuyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xiaoliang_ubuy, "field 'tvXiaoliangUbuy' and method 'onViewClicked'");
    target.tvXiaoliangUbuy = Utils.castView(view, R.id.tv_xiaoliang_ubuy, "field 'tvXiaoliangUbuy'", TextView.class);
    tvXiaoliangUbuyClickable = view;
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
    imgUbuysearchClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local so the field can be cleared before the views are released.
    RedPackShopListFragment target = this.target;
    // A second unbind finds target already null and fails here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its view references, so its views can be freed
    // while the fragment object lives on.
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
    target.llFilterubuyFilter = null;
    target.tvPeisongUbuy = null;
    target.tvXiaoliangUbuy = null;
    target.llFilterold = null;
    target.tvFilterubuyFilter = null;
    target.llFilterubuy = null;
    target.flUbuystyle = null;
    target.tvUbuytitle = null;
    target.imgUbuysearch = null;

    // Each anonymous listener captures target, so removing it also ends the view's hold on the
    // fragment; the view is then dropped from this class.
    imgBackClickable.setOnClickListener(null);
    imgBackClickable = null;
    ivMainRightClickable.setOnClickListener(null);
    ivMainRightClickable = null;
    etSearchClickable.setOnClickListener(null);
    etSearchClickable = null;
    tvComprehensiveClickable.setOnClickListener(null);
    tvComprehensiveClickable = null;
    tvSalesVolumeClickable.setOnClickListener(null);
    tvSalesVolumeClickable = null;
    tvDistanceClickable.setOnClickListener(null);
    tvDistanceClickable = null;
    tvScreenClickable.setOnClickListener(null);
    tvScreenClickable = null;
    llFilterubuyFilterClickable.setOnClickListener(null);
    llFilterubuyFilterClickable = null;
    tvPeisongUbuyClickable.setOnClickListener(null);
    tvPeisongUbuyClickable = null;
    tvXiaoliangUbuyClickable.setOnClickListener(null);
    tvXiaoliangUbuyClickable = null;
    imgUbuysearchClickable.setOnClickListener(null);
    imgUbuysearchClickable = null;
  }
}
