/*
 * Binds the shop-info fragment's views from its layout into fragment fields and connects four of
 * them to the fragment's shared onViewClicked handler, all inside the constructor. Each lookup
 * throws an IllegalStateException that names the field when the view is missing or of another
 * type, including the custom MeiTuanGroupShopBannerView expected at rv_banner. unbind can be
 * called only once; it nulls the fields and detaches the listeners.
 */
package com.eltalin.o2o.fragment.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.o2o.widget.meituan.group.MeiTuanGroupShopBannerView;
import com.eltalin.soudian.R;

public class MeiTuanGroupShopInfoFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, set to null by unbind; null means the bindings are already cleared.
   */
  private MeiTuanGroupShopInfoFragment target;

  /**
   * These four fields hold img_back, ll_phone, img_search and img_star, in that order, only so
   * unbind can remove their listeners.
   */
  private View view2131493436;

  private View view2131493176;

  private View view2131493057;

  private View view2131493059;

  /**
   * source must contain every id below. The first id that is missing or has the wrong type throws,
   * and the fields after it stay unset.
   */
  public MeiTuanGroupShopInfoFragment_ViewBinding(
      final MeiTuanGroupShopInfoFragment target, View source) {
    this.target = target;

    View view;
    // Unlike the goods binding, every clickable view here is also stored in a fragment field, so
    // each one is found once, cast for the field, and given a listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131493436 = view;
    // All four listeners pass the clicked view to the same handler, so the fragment must branch on
    // that view; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopname'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvAverageprice = Utils.findRequiredViewAsType(source, R.id.tv_averageprice, "field 'tvAverageprice'", TextView.class);
    target.tvCategoryandshangquan = Utils.findRequiredViewAsType(source, R.id.tv_categoryandshangquan, "field 'tvCategoryandshangquan'", TextView.class);
    // The type check here requires the view at rv_banner to be a MeiTuanGroupShopBannerView; any
    // other class fails the cast and throws.
    target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", MeiTuanGroupShopBannerView.class);
    target.tvWorktime = Utils.findRequiredViewAsType(source, R.id.tv_worktime, "field 'tvWorktime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    view2131493176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    view2131493057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_star, "field 'imgStar' and method 'onViewClicked'");
    target.imgStar = Utils.castView(view, R.id.img_star, "field 'imgStar'", ImageView.class);
    view2131493059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are display-only, so they get no listener and need no entry among the
    // four fields above.
    target.rvVoucher = Utils.findRequiredViewAsType(source, R.id.rv_voucher, "field 'rvVoucher'", RecyclerView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.llQuan = Utils.findRequiredViewAsType(source, R.id.ll_quan, "field 'llQuan'", LinearLayout.class);
    target.llGroupgoods = Utils.findRequiredViewAsType(source, R.id.ll_groupgoods, "field 'llGroupgoods'", LinearLayout.class);
    target.mCommentRecycler = Utils.findRequiredViewAsType(source, R.id.mCommentRecycler, "field 'mCommentRecycler'", RecyclerView.class);
  }

  /**
   * Like the goods binding, this is valid only once, because the target is cleared on the first
   * call.
   */
  @Override
  public void unbind() {
    MeiTuanGroupShopInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvShopname = null;
    target.tvScore = null;
    target.tvAverageprice = null;
    target.tvCategoryandshangquan = null;
    target.rvBanner = null;
    target.tvWorktime = null;
    target.tvAddress = null;
    target.llPhone = null;
    target.imgSearch = null;
    target.imgStar = null;
    target.rvVoucher = null;
    target.rvGoods = null;
    target.llQuan = null;
    target.llGroupgoods = null;
    target.mCommentRecycler = null;

    // Detaching each listener releases the fragment reference that the anonymous listener
    // captured.
    view2131493436.setOnClickListener(null);
    view2131493436 = null;
    view2131493176.setOnClickListener(null);
    view2131493176 = null;
    view2131493057.setOnClickListener(null);
    view2131493057 = null;
    view2131493059.setOnClickListener(null);
    view2131493059 = null;
  }
}
