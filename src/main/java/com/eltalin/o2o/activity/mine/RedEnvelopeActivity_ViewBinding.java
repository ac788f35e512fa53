/*
 * Binds the red envelope screen's views into fields of a RedEnvelopeActivity and routes clicks on
 * the back text and the pay button to the activity's onViewClicked. The constructor looks up each
 * required view under the source root and casts it to its field type. It keeps the two clickable
 * views so that unbind can detach their listeners. unbind then clears every field and may run only
 * once.
 */
package com.eltalin.o2o.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.soudian.R;

/**
 * 发红包
 */
public class RedEnvelopeActivity_ViewBinding implements Unbinder {
  private RedEnvelopeActivity target;

  private View view7f0909b9;

  private View view7f090103;

  public RedEnvelopeActivity_ViewBinding(RedEnvelopeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RedEnvelopeActivity_ViewBinding(final RedEnvelopeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view7f0909b9 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on back reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.systemBarTint = Utils.findRequiredViewAsType(source, R.id.system_bar_tint, "field 'systemBarTint'", LinearLayout.class);
    // The pay button gets only a click handler and no field, so the activity cannot reach it
    // except through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    view7f090103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RedEnvelopeActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvMainTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.etPrice = null;
    target.systemBarTint = null;

    // Listeners are removed so the retained views no longer reference the activity after
    // unbinding.
    view7f0909b9.setOnClickListener(null);
    view7f0909b9 = null;
    view7f090103.setOnClickListener(null);
    view7f090103 = null;
  }
}
