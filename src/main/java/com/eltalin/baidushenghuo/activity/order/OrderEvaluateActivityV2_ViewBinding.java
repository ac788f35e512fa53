/*
 * Looks up OrderEvaluateActivityV2's view fields by id under a source view, checks their types and
 * sends clicks on the back text, the submit button and the evaluate-all image to the activity's
 * onViewClicked(View). Everything is bound once, in the constructor. unbind nulls all fourteen
 * activity fields, detaches the three click listeners and may run only once. Each clickable view
 * is also kept in a field here, so unbind can reach it after the activity's fields are gone.
 */
package com.eltalin.baidushenghuo.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import am.widget.drawableratingbar.DrawableRatingBar;
import com.common.mulitiPic.NoScrollGridView;
import com.eltalin.baidushenghuo.R;

/**
 * ButterKnife binding of OrderEvaluateActivityV2: fills its view fields from the layout and sends
 * the clicks to it; unbind clears them and the click listeners.
 */
public class OrderEvaluateActivityV2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private OrderEvaluateActivityV2 target;

  /**
   * This field and the next two keep the clickable views only so that unbind can take their
   * listeners off again.
   */
  private View tvBackView;

  private View btnSubmitView;

  private View ivEvaluateAllView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the first required lookup throws.
   */
  public OrderEvaluateActivityV2_ViewBinding(OrderEvaluateActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listeners can call it.
   */
  public OrderEvaluateActivityV2_ViewBinding(final OrderEvaluateActivityV2 target, View source) {
    this.target = target;

    View view;
    // Throws when tv_back is absent under source, and castView throws when it is not a TextView.
    // The string only names the field and method for that message.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // The debouncing listener ignores repeated clicks until its reset has run on the main thread,
    // so one fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The three clickable views share this handler, which must tell them apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are fetched and type-checked in one call and are not kept
    // here.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    // The shop rating bar; the delivery rating bar follows below as rbSend, and both use the same
    // widget class.
    target.rbShop = Utils.findRequiredViewAsType(source, R.id.rb_shop, "field 'rbShop'", DrawableRatingBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    // The submit field is typed as Button, so the layout must use a Button, or a subclass, at
    // btn_submit.
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.tvPostmanName = Utils.findRequiredViewAsType(source, R.id.tv_postman_name, "field 'tvPostmanName'", TextView.class);
    target.rbSend = Utils.findRequiredViewAsType(source, R.id.rb_send, "field 'rbSend'", DrawableRatingBar.class);
    // A tappable image; its clicks go to the same onViewClicked as the back text and the submit
    // button.
    view = Utils.findRequiredView(source, R.id.iv_evaluate_all, "field 'ivEvaluateAll' and method 'onViewClicked'");
    target.ivEvaluateAll = Utils.castView(view, R.id.iv_evaluate_all, "field 'ivEvaluateAll'", ImageView.class);
    ivEvaluateAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_good = Utils.findRequiredViewAsType(source, R.id.ll_good, "field 'll_good'", LinearLayout.class);
    target.llAnonymous = Utils.findRequiredViewAsType(source, R.id.ll_anonymous, "field 'llAnonymous'", LinearLayout.class);
    target.cbAnonymous = Utils.findRequiredViewAsType(source, R.id.cb_anonymous, "field 'cbAnonymous'", CheckBox.class);
    // The view with id gridview fills the field mGridView, typed as NoScrollGridView.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    OrderEvaluateActivityV2 target = this.target;
    // A second unbind throws instead of failing on listeners that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding stops referring to the activity even if a later step throws.
    this.target = null;

    target.tvBack = null;
    target.tvMainTitle = null;
    target.tvShopName = null;
    target.rbShop = null;
    target.etContent = null;
    target.btnSubmit = null;
    target.rvGoods = null;
    target.tvPostmanName = null;
    target.rbSend = null;
    target.ivEvaluateAll = null;
    target.ll_good = null;
    target.llAnonymous = null;
    target.cbAnonymous = null;
    target.mGridView = null;

    // Detaching the listeners lets the views drop the anonymous listeners, each of which refers to
    // the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivEvaluateAllView.setOnClickListener(null);
    ivEvaluateAllView = null;
  }
}
