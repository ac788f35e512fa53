/*
 * Looks up the goods fragment's views in its layout, stores each in a field of the fragment, and
 * sends clicks on four of them to the fragment's single onViewClicked handler. The constructor
 * does every lookup at once. It fails fast with an IllegalStateException that names the field or
 * method when an id is missing or the view has the wrong type. The four clickable views are also
 * kept in this object's own fields so that unbind can later remove their listeners. unbind undoes
 * the constructor's work and may run only once per instance.
 */
package com.eltalin.o2o.fragment.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.common.R;

public class MeiTuanGroupGoodsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null; a null target marks this instance as
   * already unbound.
   */
  private MeiTuanGroupGoodsFragment target;

  /**
   * The btn_buy view, kept only so unbind can detach its click listener; the next three fields
   * hold img_star, img_back and rl_coupon for the same reason.
   */
  private View view2131493283;

  private View view2131493058;

  private View view2131492960;

  private View view2131493078;

  /**
   * source must be the root view whose hierarchy contains every id below. Lookups run in order, so
   * the first missing or mistyped view throws and leaves the fragment fields after it unassigned.
   */
  public MeiTuanGroupGoodsFragment_ViewBinding(final MeiTuanGroupGoodsFragment target,
      View source) {
    this.target = target;

    View view;
    // tv_title is looked up through the imported R class, while the other ids go through
    // com.eltalin.soudian.R. Both must hold the id.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.img_header, "field 'imgHeader'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_goodsName, "field 'tvGoodsName'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvGroupInfo = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_groupInfo, "field 'tvGroupInfo'", TextView.class);
    target.mImgRecycler = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.mImgRecycler, "field 'mImgRecycler'", RecyclerView.class);
    target.tvOriginal = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_original, "field 'tvOriginal'", TextView.class);
    target.tvMarket = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_market, "field 'tvMarket'", TextView.class);
    // btn_buy is both a field and a click target. It is found once as a plain View, then cast for
    // the field, and that same reference gets the listener.
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, com.eltalin.soudian.R.id.btn_buy, "field 'btnBuy'", TextView.class);
    view2131493283 = view;
    // Every listener passes on the clicked view itself, because all four share one handler on the
    // fragment, which must tell them apart by that view. The debouncing base class ignores further
    // clicks until the main thread has re-enabled clicking after the previous accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.card_view = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.card_view, "field 'card_view'", CardView.class);
    // img_star follows the same pattern as btn_buy: one lookup feeds both the field and the
    // listener.
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.img_star, "field 'imgStar' and method 'onViewClicked'");
    target.imgStar = Utils.castView(view, com.eltalin.soudian.R.id.img_star, "field 'imgStar'", ImageView.class);
    view2131493058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShopName = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.tvEndtime = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    target.tvSellCount = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_sellCount, "field 'tvSellCount'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvGoodstype = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_goodstype, "field 'tvGoodstype'", TextView.class);
    target.tvGoodsName2 = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_goodsName2, "field 'tvGoodsName2'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOrprice = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_orprice, "field 'tvOrprice'", TextView.class);
    target.tvTrip = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_trip, "field 'tvTrip'", TextView.class);
    target.tvNumFlag = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_num_flag, "field 'tvNumFlag'", TextView.class);
    target.tvEndtime2 = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_endtime2, "field 'tvEndtime2'", TextView.class);
    target.tvTrip2 = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_trip2, "field 'tvTrip2'", TextView.class);
    target.tvOrprice2 = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_orprice2, "field 'tvOrprice2'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.vpBanner = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
    target.tvYuyue = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_yuyue, "field 'tvYuyue'", TextView.class);
    // img_back and rl_coupon are looked up only for their clicks, so no fragment field receives
    // them. The description string therefore names only the method.
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.img_back, "method 'onViewClicked'");
    view2131492960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.rl_coupon, "method 'onViewClicked'");
    view2131493078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May be called at most once. A second call finds target null and throws instead of clearing
   * anything again.
   */
  @Override
  public void unbind() {
    MeiTuanGroupGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before anything else is what makes the check above reject every later
    // call.
    this.target = null;

    // Nulling the fragment's view fields lets the views be freed while the fragment object lives
    // on.
    target.tvTitle = null;
    target.imgHeader = null;
    target.tvGoodsName = null;
    target.tvCoupon = null;
    target.tvGroupInfo = null;
    target.mImgRecycler = null;
    target.tvOriginal = null;
    target.tvMarket = null;
    target.btnBuy = null;
    target.card_view = null;
    target.imgStar = null;
    target.tvShopName = null;
    target.tvEndtime = null;
    target.tvSellCount = null;
    target.tvScore = null;
    target.tvGoodstype = null;
    target.tvGoodsName2 = null;
    target.tvPrice = null;
    target.tvOrprice = null;
    target.tvTrip = null;
    target.tvNumFlag = null;
    target.tvEndtime2 = null;
    target.tvTrip2 = null;
    target.tvOrprice2 = null;
    target.tvDesc = null;
    target.vpBanner = null;
    target.tvYuyue = null;

    // Removing each listener drops the fragment reference captured by its anonymous class, so the
    // views no longer keep the fragment reachable.
    view2131493283.setOnClickListener(null);
    view2131493283 = null;
    view2131493058.setOnClickListener(null);
    view2131493058 = null;
    view2131492960.setOnClickListener(null);
    view2131492960 = null;
    view2131493078.setOnClickListener(null);
    view2131493078 = null;
  }
}
