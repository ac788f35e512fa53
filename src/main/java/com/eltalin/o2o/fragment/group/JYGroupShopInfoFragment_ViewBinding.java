/*
 * Binds a JYGroupShopInfoFragment's view fields to views found under a given root view and sends
 * clicks on four of those views to the fragment's onViewClicked. The constructor looks up each
 * view by id, and Utils throws if a required one is missing. It stores each view in the target's
 * fields and keeps the four clickable views in its own fields. unbind clears the target's fields
 * and removes those listeners, and it works only once per binding.
 */
package com.eltalin.o2o.fragment.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.common.R;
import com.eltalin.o2o.widget.ShopBannerView;

public class JYGroupShopInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private JYGroupShopInfoFragment target;

  /**
   * Keeps the ll_comment view so unbind can remove its listener; the next three fields do the same
   * for img_left, img_tel and ll_map.
   */
  private View view7f09060b;

  private View view7f0904c4;

  private View view7f0904e4;

  private View view7f090674;

  public JYGroupShopInfoFragment_ViewBinding(final JYGroupShopInfoFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.img_header, "field 'imgHeader'", ShopBannerView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.mGoodsRecycler = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.mGoodsRecycler, "field 'mGoodsRecycler'", RecyclerView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_comment, "field 'tvComment'", TextView.class);
    // ll_comment is both a field and a click target, so it is looked up once and then cast to
    // LinearLayout, and the listener goes on that same instance.
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
    target.llComment = Utils.castView(view, com.eltalin.soudian.R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    view7f09060b = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCommentRecycler = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.mCommentRecycler, "field 'mCommentRecycler'", RecyclerView.class);
    target.rvVoucher = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.rv_voucher, "field 'rvVoucher'", RecyclerView.class);
    target.tvVoucher = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_voucher, "field 'tvVoucher'", TextView.class);
    // img_left has no field on the target; it is looked up only to attach the listener, and it is
    // kept so unbind can detach it.
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.img_left, "method 'onViewClicked'");
    view7f0904c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.img_tel, "method 'onViewClicked'");
    view7f0904e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.ll_map, "method 'onViewClicked'");
    view7f090674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    JYGroupShopInfoFragment target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgHeader = null;
    target.tvShopName = null;
    target.tvIntro = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.mGoodsRecycler = null;
    target.tvComment = null;
    target.llComment = null;
    target.mCommentRecycler = null;
    target.rvVoucher = null;
    target.tvVoucher = null;

    // Removing the listeners stops these views from holding the anonymous listeners, each of which
    // references the fragment.
    view7f09060b.setOnClickListener(null);
    view7f09060b = null;
    view7f0904c4.setOnClickListener(null);
    view7f0904c4 = null;
    view7f0904e4.setOnClickListener(null);
    view7f0904e4 = null;
    view7f090674.setOnClickListener(null);
    view7f090674 = null;
  }
}
