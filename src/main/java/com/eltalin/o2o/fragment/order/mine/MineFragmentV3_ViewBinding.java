/*
 * Binds a MineFragmentV3 to its inflated layout in one constructor pass. Each required view is
 * found by id in source, checked against its expected class and written into a fragment field.
 * Seventeen views get a debounced click listener that calls the single onViewClicked method, so
 * the fragment must tell them apart by the view it receives. Two of these, ll_policy and
 * ll_protocol, are clickable but have no fragment field. unbind undoes this once: it nulls the 29
 * fragment fields, detaches the 17 listeners and drops the references held here, and it throws if
 * called again.
 */
package com.eltalin.o2o.fragment.order.mine;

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

public class MineFragmentV3_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to reject a repeated call.
   */
  private MineFragmentV3 target;

  /**
   * This field and the View fields after it hold the clickable views only so unbind can detach
   * their listeners. Each matches one listener set in the constructor, including llPolicyView and
   * llProtocolView, which have no fragment field.
   */
  private View ivHeadView;

  private View tvNameView;

  private View ivSetupView;

  private View ivMessageView;

  private View llBalanceView;

  private View llRedEnvelopesView;

  private View llFeedbackView;

  private View llCustomerServiceView;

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
   * Every lookup is required. A view missing from source, or of a class other than the one passed
   * to castView or findRequiredViewAsType, stops the whole binding with an exception whose message
   * includes the given description, so the layout must contain all of these ids. The local view
   * variable is reused for each clickable view.
   */
  public MineFragmentV3_ViewBinding(final MineFragmentV3 target, View source) {
    this.target = target;

    View view;
    // Each clickable view follows the same steps: find the raw view, cast it into the fragment
    // field, keep it in a private field for unbind, then attach the listener. If the private field
    // were not set, unbind would call setOnClickListener on null.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    ivHeadView = view;
    // The anonymous listener captures the constructor's target parameter, not this.target, so it
    // keeps calling the fragment until unbind removes it from the view. DebouncingOnClickListener
    // ignores further clicks that arrive before it re-enables itself, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onViewClicked'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only fields such as tv_phone get no listener, so there is no matching private field
    // for them here.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setup, "field 'iv_setup' and method 'onViewClicked'");
    target.iv_setup = Utils.castView(view, R.id.iv_setup, "field 'iv_setup'", ImageView.class);
    ivSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'iv_message' and method 'onViewClicked'");
    target.iv_message = Utils.castView(view, R.id.iv_message, "field 'iv_message'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'll_balance' and method 'onViewClicked'");
    target.ll_balance = Utils.castView(view, R.id.ll_balance, "field 'll_balance'", LinearLayout.class);
    llBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_red_envelopes, "field 'll_red_envelopes' and method 'onViewClicked'");
    target.ll_red_envelopes = Utils.castView(view, R.id.ll_red_envelopes, "field 'll_red_envelopes'", LinearLayout.class);
    llRedEnvelopesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_integral = Utils.findRequiredViewAsType(source, R.id.ll_integral, "field 'll_integral'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'll_feedback' and method 'onViewClicked'");
    target.ll_feedback = Utils.castView(view, R.id.ll_feedback, "field 'll_feedback'", LinearLayout.class);
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer_service, "field 'll_customer_service' and method 'onViewClicked'");
    target.ll_customer_service = Utils.castView(view, R.id.ll_customer_service, "field 'll_customer_service'", LinearLayout.class);
    llCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_new_version = Utils.findRequiredViewAsType(source, R.id.ll_new_version, "field 'll_new_version'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'll_about' and method 'onViewClicked'");
    target.ll_about = Utils.castView(view, R.id.ll_about, "field 'll_about'", LinearLayout.class);
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_blance and tv_check are plain lookups; each lookup is independent, so their place in this
    // sequence does not affect the others.
    target.tv_blance = Utils.findRequiredViewAsType(source, R.id.tv_blance, "field 'tv_blance'", TextView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fenxiao, "field 'tv_fenxiao' and method 'onViewClicked'");
    target.tv_fenxiao = Utils.castView(view, R.id.tv_fenxiao, "field 'tv_fenxiao'", TextView.class);
    tvFenxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onViewClicked'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_postman = Utils.findRequiredViewAsType(source, R.id.tv_postman, "field 'tv_postman'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'tv_recommend' and method 'onViewClicked'");
    target.tv_recommend = Utils.castView(view, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    tvRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_language, "field 'tv_language' and method 'onViewClicked'");
    target.tv_language = Utils.castView(view, R.id.tv_language, "field 'tv_language'", TextView.class);
    tvLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_money is checked against LinearLayout, so the view with this id in the layout must be a
    // LinearLayout or a subclass of it.
    target.rl_money = Utils.findRequiredViewAsType(source, R.id.rl_money, "field 'rl_money'", LinearLayout.class);
    target.tv_redNum = Utils.findRequiredViewAsType(source, R.id.tv_redNum, "field 'tv_redNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jifen_shop, "field 'tv_jifen_shop' and method 'onViewClicked'");
    target.tv_jifen_shop = Utils.castView(view, R.id.tv_jifen_shop, "field 'tv_jifen_shop'", TextView.class);
    tvJifenShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_language_2, "field 'tv_language_2' and method 'onViewClicked'");
    target.tv_language_2 = Utils.castView(view, R.id.tv_language_2, "field 'tv_language_2'", TextView.class);
    tvLanguage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both recyclers are only stored; no adapter or layout manager is set here.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRecycler_my = Utils.findRequiredViewAsType(source, R.id.mRecycler_my, "field 'mRecycler_my'", RecyclerView.class);
    // vVipbg is found without a cast, so a view of any type satisfies it.
    target.vVipbg = Utils.findRequiredView(source, R.id.v_vipbg, "field 'vVipbg'");
    // The cast fails if the layout puts a class other than VipView at vv_vip.
    target.vvVip = Utils.findRequiredViewAsType(source, R.id.vv_vip, "field 'vvVip'", VipView.class);
    target.flVip = Utils.findRequiredViewAsType(source, R.id.fl_vip, "field 'flVip'", FrameLayout.class);
    target.ll_recommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'll_recommend'", LinearLayout.class);
    // The description names only the method because ll_policy is bound for clicks alone. After
    // this, the view can be reached only through llPolicyView.
    view = Utils.findRequiredView(source, R.id.ll_policy, "method 'onViewClicked'");
    llPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same click-only binding as ll_policy, reached afterward only through llProtocolView.
    view = Utils.findRequiredView(source, R.id.ll_protocol, "method 'onViewClicked'");
    llProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragmentV3 target = this.target;
    // Copying target to a local and nulling the field first means a second call throws here before
    // it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each fragment field drops the fragment's references to this layout's views. Any
    // later access through these fields then fails with a NullPointerException instead of reaching
    // a stale view.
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

    // Removing each listener cuts the link from the view back to the fragment made by the captured
    // target. These private fields are always non-null here, because the constructor sets all
    // seventeen and the guard above allows only one unbind.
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
    llPolicyView.setOnClickListener(null);
    llPolicyView = null;
    llProtocolView.setOnClickListener(null);
    llProtocolView = null;
  }
}
