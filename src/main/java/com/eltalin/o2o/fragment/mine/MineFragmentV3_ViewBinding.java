/*
 * Connects a fragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each view by resource id in `source`, casts it to the field's declared
 * type, and stores it on the target fragment. Eighteen of these views also get a click listener
 * that forwards to the fragment's single `onViewClicked` method. Each clickable view is also kept
 * in a private field of this class so that `unbind` can detach its listener later. The constructor
 * must run once the layout exists, and `unbind` may run only once after that.
 */
package com.eltalin.o2o.fragment.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.o2o.widget.VipView;
import com.eltalin.soudian.R;

/**
 * Holds the binding state between construction and `unbind`: the target fragment, plus one View
 * reference for each view that received a click listener.
 */
public class MineFragmentV3_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`, which sets it to null; a null value marks the
   * binding as already cleared.
   */
  private MineFragmentV3 target;

  /**
   * These View fields are kept separately from the fragment's own fields so `unbind` can still
   * reach every clicked view. For `ll_policy` and `ll_protocol`, which have no fragment field,
   * these are the only references.
   */
  private View ivHeadView;
  private View tvNameView;
  private View ivSetupView;
  private View ivMessageView;
  private View llBalanceView;
  private View llRedEnvelopesView;
  private View llFeedbackView;
  private View llCustomerServiceView;
  private View llNewVersionView;
  private View llAboutView;
  private View tvFenxiaoView;
  private View tvShareView;
  private View tvRecommendView;
  private View tvLanguageView;
  private View tvJifenShopView;
  private View tvLanguage2View;
  private View llPolicyView;
  private View llProtocolView;

  /**
   * Precondition: `source` must contain every id looked up below. `findRequiredView` throws if an
   * id is missing, so a layout without any one of these views fails here, before any click
   * listener is used.
   */
  public MineFragmentV3_ViewBinding(final MineFragmentV3 target, View source) {
    this.target = target;

    // Reused as scratch for each view that needs both a field and a listener, so the same object
    // is cast, saved and given a listener.
    View view;
    // The description string only feeds the exception message when the id is absent. It names both
    // the field and the method so the error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    // `castView` checks that the found view is a `CircleImageView` and throws if the layout
    // declares another type.
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    // Saved here before the listener is set, so `unbind` can later clear the listener on this
    // exact view.
    ivHeadView = view;
    // Every clickable view forwards to the same `onViewClicked`, so the fragment must tell the
    // views apart by the `clicked` argument. The debouncing base class filters out rapid repeat
    // clicks before `doClick` runs. Each anonymous listener captures `target`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onViewClicked'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound without a click listener, so `findRequiredViewAsType` does the lookup and cast in one
    // step, and no View reference is kept for `unbind`.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setup, "field 'iv_setup' and method 'onViewClicked'");
    target.iv_setup = Utils.castView(view, R.id.iv_setup, "field 'iv_setup'", ImageView.class);
    ivSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'iv_message' and method 'onViewClicked'");
    target.iv_message = Utils.castView(view, R.id.iv_message, "field 'iv_message'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'll_balance' and method 'onViewClicked'");
    target.ll_balance = Utils.castView(view, R.id.ll_balance, "field 'll_balance'", LinearLayout.class);
    llBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_red_envelopes, "field 'll_red_envelopes' and method 'onViewClicked'");
    target.ll_red_envelopes = Utils.castView(view, R.id.ll_red_envelopes, "field 'll_red_envelopes'", LinearLayout.class);
    llRedEnvelopesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound to a field only, with no listener; `unbind` just nulls the fragment field for it.
    target.ll_integral = Utils.findRequiredViewAsType(source, R.id.ll_integral, "field 'll_integral'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'll_feedback' and method 'onViewClicked'");
    target.ll_feedback = Utils.castView(view, R.id.ll_feedback, "field 'll_feedback'", LinearLayout.class);
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer_service, "field 'll_customer_service' and method 'onViewClicked'");
    target.ll_customer_service = Utils.castView(view, R.id.ll_customer_service, "field 'll_customer_service'", LinearLayout.class);
    llCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_version, "field 'll_new_version' and method 'onViewClicked'");
    target.ll_new_version = Utils.castView(view, R.id.ll_new_version, "field 'll_new_version'", LinearLayout.class);
    llNewVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'll_about' and method 'onViewClicked'");
    target.ll_about = Utils.castView(view, R.id.ll_about, "field 'll_about'", LinearLayout.class);
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two text views are fields only and take no clicks.
    target.tv_blance = Utils.findRequiredViewAsType(source, R.id.tv_blance, "field 'tv_blance'", TextView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fenxiao, "field 'tv_fenxiao' and method 'onViewClicked'");
    target.tv_fenxiao = Utils.castView(view, R.id.tv_fenxiao, "field 'tv_fenxiao'", TextView.class);
    tvFenxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onViewClicked'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_postman = Utils.findRequiredViewAsType(source, R.id.tv_postman, "field 'tv_postman'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'tv_recommend' and method 'onViewClicked'");
    target.tv_recommend = Utils.castView(view, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    tvRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_language, "field 'tv_language' and method 'onViewClicked'");
    target.tv_language = Utils.castView(view, R.id.tv_language, "field 'tv_language'", TextView.class);
    tvLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Cast to `LinearLayout`, so the layout element with this id must be a `LinearLayout` or a
    // subclass of it, or the cast check throws.
    target.rl_money = Utils.findRequiredViewAsType(source, R.id.rl_money, "field 'rl_money'", LinearLayout.class);
    target.tv_redNum = Utils.findRequiredViewAsType(source, R.id.tv_redNum, "field 'tv_redNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jifen_shop, "field 'tv_jifen_shop' and method 'onViewClicked'");
    target.tv_jifen_shop = Utils.castView(view, R.id.tv_jifen_shop, "field 'tv_jifen_shop'", TextView.class);
    tvJifenShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_language_2, "field 'tv_language_2' and method 'onViewClicked'");
    target.tv_language_2 = Utils.castView(view, R.id.tv_language_2, "field 'tv_language_2'", TextView.class);
    tvLanguage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Both recyclers are only bound to fields here. The binding does not set an adapter or a
    // layout manager on them.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRecycler_my = Utils.findRequiredViewAsType(source, R.id.mRecycler_my, "field 'mRecycler_my'", RecyclerView.class);
    // Bound as a plain `View` with no cast, so any view type under this id is accepted.
    target.vVipbg = Utils.findRequiredView(source, R.id.v_vipbg, "field 'vVipbg'");
    // `VipView` is a custom widget; the cast only requires that the layout element with id
    // `vv_vip` is that class.
    target.vvVip = Utils.findRequiredViewAsType(source, R.id.vv_vip, "field 'vvVip'", VipView.class);
    target.flVip = Utils.findRequiredViewAsType(source, R.id.fl_vip, "field 'flVip'", FrameLayout.class);
    target.ll_recommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'll_recommend'", LinearLayout.class);
    // Bound for its click only: the description mentions only the method, no fragment field is
    // assigned, and `llPolicyView` is the one reference to it.
    view = Utils.findRequiredView(source, R.id.ll_policy, "method 'onViewClicked'");
    llPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same as the policy view: listener only, with the reference kept solely in `llProtocolView`.
    view = Utils.findRequiredView(source, R.id.ll_protocol, "method 'onViewClicked'");
    llProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Reverses the constructor: it clears the fragment's view fields, then removes the listeners
   * from the saved views. It may be called only once per binding.
   */
  @Override
  public void unbind() {
    MineFragmentV3 target = this.target;
    // A second call finds `target` already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding is marked as released even if a later step fails.
    this.target = null;

    // All 29 fragment fields set by the constructor are nulled. Fragment code that touches them
    // after `unbind` will get a NullPointerException rather than a stale view.
    target.iv_head = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.iv_setup = null;
    target.iv_message = null;
    target.ll_balance = null;
    target.ll_red_envelopes = null;
    target.ll_integral = null;
    target.ll_feedback = null;
    target.ll_customer_service = null;
    target.ll_new_version = null;
    target.ll_about = null;
    target.tv_blance = null;
    target.tv_check = null;
    target.tv_fenxiao = null;
    target.tv_share = null;
    target.tv_postman = null;
    target.tv_recommend = null;
    target.tv_language = null;
    target.rl_money = null;
    target.tv_redNum = null;
    target.tv_jifen_shop = null;
    target.tv_language_2 = null;
    target.mRecycler = null;
    target.mRecycler_my = null;
    target.vVipbg = null;
    target.vvVip = null;
    target.flVip = null;
    target.ll_recommend = null;

    // Removing each listener matters because the anonymous listeners captured `target`. While they
    // stay attached, the views keep a reference to the fragment even after the fragment's fields
    // are cleared.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    ivSetupView.setOnClickListener(null);
    ivSetupView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    llBalanceView.setOnClickListener(null);
    llBalanceView = null;
    llRedEnvelopesView.setOnClickListener(null);
    llRedEnvelopesView = null;
    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
    llCustomerServiceView.setOnClickListener(null);
    llCustomerServiceView = null;
    llNewVersionView.setOnClickListener(null);
    llNewVersionView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    tvFenxiaoView.setOnClickListener(null);
    tvFenxiaoView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvRecommendView.setOnClickListener(null);
    tvRecommendView = null;
    tvLanguageView.setOnClickListener(null);
    tvLanguageView = null;
    tvJifenShopView.setOnClickListener(null);
    tvJifenShopView = null;
    tvLanguage2View.setOnClickListener(null);
    tvLanguage2View = null;
    // The policy and protocol views only appear in this listener-clearing half, since the fragment
    // has no field for them.
    llPolicyView.setOnClickListener(null);
    llPolicyView = null;
    llProtocolView.setOnClickListener(null);
    llProtocolView = null;
  }
}
