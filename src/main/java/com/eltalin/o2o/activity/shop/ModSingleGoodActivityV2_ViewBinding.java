/*
 * Connects ModSingleGoodActivityV2 to its layout. The constructor looks up each required view by
 * id under a root view and stores most of them in the activity's matching fields. Nine clickable
 * views get a debounced listener that forwards to the activity's onViewClicked, and each of those
 * nine is also kept in a private field here. unbind reverses this: it nulls the activity fields,
 * removes the nine listeners and drops the binder's own references, and it may run only once per
 * binding.
 */
package com.eltalin.o2o.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.views.NoScrollListView;
import com.eltalin.o2o.widget.GoodsDetailsView;
import com.eltalin.o2o.widget.NoScrollWebView;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
import com.eltalin.soudian.R;
import com.youth.banner.Banner;

/**
 * target is non-null from construction until unbind, and that is how a second unbind is detected.
 */
public class ModSingleGoodActivityV2_ViewBinding implements Unbinder {
  private ModSingleGoodActivityV2 target;

  /**
   * Each viewNNNN field keeps one clicked view only so unbind can clear its listener; view2158
   * holds iv_goods_detail_reduce, and the rest follow the constructor's assignment order.
   */
  private View view2158;

  private View view2154;

  private View view2164;

  private View view2163;

  private View view2162;

  private View view2155;

  private View view2161;

  private View view2144;

  private View view2151;

  /**
   * Uses the activity's window decor view as the search root, so every id below must exist
   * somewhere in the activity's window hierarchy.
   */
  public ModSingleGoodActivityV2_ViewBinding(ModSingleGoodActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the binding works against any view tree that contains these ids.
   */
  public ModSingleGoodActivityV2_ViewBinding(final ModSingleGoodActivityV2 target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it is looked up once, cast into the
    // activity field, saved in a binder field and then given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has the wrong type. So a layout missing any of these views stops binding
    // here rather than leaving a null field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvGoodsDetailName = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_name, "field 'tvGoodsDetailName'", TextView.class);
    target.tvGoodsDetailSale = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_sale, "field 'tvGoodsDetailSale'", TextView.class);
    target.tvGoodsDetailNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_new_price, "field 'tvGoodsDetailNewPrice'", TextView.class);
    target.tvGoodsDetailOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_old_price, "field 'tvGoodsDetailOldPrice'", TextView.class);
    target.tvGoodsDetailAddCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_add_car_number, "field 'tvGoodsDetailAddCarNumber'", TextView.class);
    target.linGoodsDetailAddCar = Utils.findRequiredViewAsType(source, R.id.lin_goods_detail_add_car, "field 'linGoodsDetailAddCar'", LinearLayout.class);
    target.llGoodsDetailAll = Utils.findRequiredViewAsType(source, R.id.ll_goods_detail_all, "field 'llGoodsDetailAll'", LinearLayout.class);
    target.tvOldGoodsDetailName = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_detail_name, "field 'tvOldGoodsDetailName'", TextView.class);
    target.tvOldGoodsDetailSale = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_detail_sale, "field 'tvOldGoodsDetailSale'", TextView.class);
    target.tvOldGoodsDetailNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_detail_new_price, "field 'tvOldGoodsDetailNewPrice'", TextView.class);
    target.tvOldGoodsDetailOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_detail_old_price, "field 'tvOldGoodsDetailOldPrice'", TextView.class);
    target.tvOldGoodsDetailAddCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_detail_add_car_number, "field 'tvOldGoodsDetailAddCarNumber'", TextView.class);
    target.linOldGoodsDetailAddCar = Utils.findRequiredViewAsType(source, R.id.lin_old_goods_detail_add_car, "field 'linOldGoodsDetailAddCar'", LinearLayout.class);
    target.lvListView = Utils.findRequiredViewAsType(source, R.id.lv_list_view, "field 'lvListView'", ListView.class);
    target.llGoodsDetailOldAll = Utils.findRequiredViewAsType(source, R.id.ll_goods_detail_old_all, "field 'llGoodsDetailOldAll'", LinearLayout.class);
    target.ll_ll = Utils.findRequiredViewAsType(source, R.id.ll_ll, "field 'll_ll'", LinearLayout.class);
    target.tvGoodsDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_content, "field 'tvGoodsDetailContent'", TextView.class);
    // The untyped lookup is used because the same view is needed both as an ImageView field and as
    // a plain View that gets the listener; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.iv_goods_detail_reduce, "field 'ivGoodsDetailReduce' and method 'onViewClicked'");
    target.ivGoodsDetailReduce = Utils.castView(view, R.id.iv_goods_detail_reduce, "field 'ivGoodsDetailReduce'", ImageView.class);
    view2158 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks; all nine listeners call the single
    // onViewClicked, which must tell the buttons apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_detail_add, "field 'ivGoodsDetailAdd' and method 'onViewClicked'");
    target.ivGoodsDetailAdd = Utils.castView(view, R.id.iv_goods_detail_add, "field 'ivGoodsDetailAdd'", ImageView.class);
    view2154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_old_goods_detail_reduce, "field 'ivOldGoodsDetailReduce' and method 'onViewClicked'");
    target.ivOldGoodsDetailReduce = Utils.castView(view, R.id.iv_old_goods_detail_reduce, "field 'ivOldGoodsDetailReduce'", ImageView.class);
    view2164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_old_goods_detail_add, "field 'ivOldGoodsDetailAdd' and method 'onViewClicked'");
    target.ivOldGoodsDetailAdd = Utils.castView(view, R.id.iv_old_goods_detail_add, "field 'ivOldGoodsDetailAdd'", ImageView.class);
    view2163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_detail_select_spec, "field 'tvGoodsDetailSelectSpec' and method 'onViewClicked'");
    target.tvGoodsDetailSelectSpec = Utils.castView(view, R.id.tv_goods_detail_select_spec, "field 'tvGoodsDetailSelectSpec'", TextView.class);
    view2162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views like these get no listener, so unbind only nulls their fields.
    target.tvOldType = Utils.findRequiredViewAsType(source, R.id.tv_old_type, "field 'tvOldType'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.lvEvaluate = Utils.findRequiredViewAsType(source, R.id.lv_evaluate, "field 'lvEvaluate'", NoScrollListView.class);
    // These custom widgets must be declared in the layout with exactly these classes, or the typed
    // lookup throws.
    target.shopCarView = Utils.findRequiredViewAsType(source, R.id.shopcarview, "field 'shopCarView'", ShopCarView.class);
    target.shopCarDialog = Utils.findRequiredViewAsType(source, R.id.shopcardialog, "field 'shopCarDialog'", ShopCarDialog.class);
    target.tv_zhekou = Utils.findRequiredViewAsType(source, R.id.tv_zhekou, "field 'tv_zhekou'", TextView.class);
    target.tv_praise_number = Utils.findRequiredViewAsType(source, R.id.tv_praise_number, "field 'tv_praise_number'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_minbuycount = Utils.findRequiredViewAsType(source, R.id.tv_minbuycount, "field 'tv_minbuycount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClicked'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    view2155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlReview = Utils.findRequiredViewAsType(source, R.id.rl_review, "field 'rlReview'", RelativeLayout.class);
    target.gdvGoodsdetails = Utils.findRequiredViewAsType(source, R.id.gdv_goodsdetails, "field 'gdvGoodsdetails'", GoodsDetailsView.class);
    target.activityMalldetailsWv = Utils.findRequiredViewAsType(source, R.id.activity_malldetails_wv, "field 'activityMalldetailsWv'", NoScrollWebView.class);
    view = Utils.findRequiredView(source, R.id.img_star, "field 'imgStar' and method 'onViewClicked'");
    target.imgStar = Utils.castView(view, R.id.img_star, "field 'imgStar'", ImageView.class);
    view2144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLikeandshare = Utils.findRequiredViewAsType(source, R.id.ll_likeandshare, "field 'llLikeandshare'", LinearLayout.class);
    // tv_allreview is bound only for its click: the activity has no field for it, so the
    // description names just the method and unbind clears only view2151.
    view = Utils.findRequiredView(source, R.id.tv_allreview, "method 'onViewClicked'");
    view2151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first; a second call then sees null and throws
    // instead of touching released views.
    ModSingleGoodActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references into the view tree.
    target.banner = null;
    target.tvGoodsDetailName = null;
    target.tvGoodsDetailSale = null;
    target.tvGoodsDetailNewPrice = null;
    target.tvGoodsDetailOldPrice = null;
    target.tvGoodsDetailAddCarNumber = null;
    target.linGoodsDetailAddCar = null;
    target.llGoodsDetailAll = null;
    target.tvOldGoodsDetailName = null;
    target.tvOldGoodsDetailSale = null;
    target.tvOldGoodsDetailNewPrice = null;
    target.tvOldGoodsDetailOldPrice = null;
    target.tvOldGoodsDetailAddCarNumber = null;
    target.linOldGoodsDetailAddCar = null;
    target.lvListView = null;
    target.llGoodsDetailOldAll = null;
    target.ll_ll = null;
    target.tvGoodsDetailContent = null;
    target.ivGoodsDetailReduce = null;
    target.ivGoodsDetailAdd = null;
    target.ivOldGoodsDetailReduce = null;
    target.ivOldGoodsDetailAdd = null;
    target.tvGoodsDetailSelectSpec = null;
    target.tvOldType = null;
    target.tvEvaluate = null;
    target.lvEvaluate = null;
    target.shopCarView = null;
    target.shopCarDialog = null;
    target.tv_zhekou = null;
    target.tv_praise_number = null;
    target.tv_number = null;
    target.tv_minbuycount = null;
    target.iv_share = null;
    target.iv_back = null;
    target.rlReview = null;
    target.gdvGoodsdetails = null;
    target.activityMalldetailsWv = null;
    target.imgStar = null;
    target.llLikeandshare = null;

    // Each anonymous listener captures the target activity, so removing them ensures the views no
    // longer reach the activity through their listeners.
    view2158.setOnClickListener(null);
    view2158 = null;
    view2154.setOnClickListener(null);
    view2154 = null;
    view2164.setOnClickListener(null);
    view2164 = null;
    view2163.setOnClickListener(null);
    view2163 = null;
    view2162.setOnClickListener(null);
    view2162 = null;
    view2155.setOnClickListener(null);
    view2155 = null;
    view2161.setOnClickListener(null);
    view2161 = null;
    view2144.setOnClickListener(null);
    view2144 = null;
    // view2151 is non-null here because the constructor either assigned it or threw before
    // finishing.
    view2151.setOnClickListener(null);
    view2151 = null;
  }
}
