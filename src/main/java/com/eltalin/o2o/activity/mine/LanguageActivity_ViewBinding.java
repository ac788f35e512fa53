/*
 * Binds the back and title views and one clickable text view per language entry, thirteen
 * clickable views in all. Each forwards the tapped view to onViewClicked, so the activity tells
 * them apart by id. The one-argument constructor looks the views up under the window's decor view.
 * Construction fails on the first missing or wrongly typed view, naming its field. unbind runs
 * once, clearing the fields and then the listeners.
 */
package com.eltalin.o2o.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.soudian.R;

/**
 * ButterKnife binding of LanguageActivity: fills its view fields from the layout and sends the
 * clicks to it; unbind clears them and the click listeners.
 */
public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  /**
   * One View per clickable entry, kept so unbind can detach its listener.
   */
  private View tvBackView;

  private View txtChineseView;

  private View txtEnglishView;

  private View txtLaotianView;

  private View txtCambodianView;

  private View txtWiwuerView;

  private View txtJapanView;

  private View txtMsView;

  private View txtItView;

  private View txtDeView;

  private View txtBoView;

  private View txtMyView;

  private View txtThView;

  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    View view;
    // The back view is both a field and a click source, so one lookup feeds castView and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, the only way the shared handler knows which entry was chosen.
        target.onViewClicked(p0);
      }
    });
    // tvMainTitle is only stored, never made clickable.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    // From here each entry repeats the same steps: find, cast to TextView, keep the view, attach a
    // debouncing listener.
    view = Utils.findRequiredView(source, R.id.txt_chinese, "field 'txtChinese' and method 'onViewClicked'");
    target.txtChinese = Utils.castView(view, R.id.txt_chinese, "field 'txtChinese'", TextView.class);
    txtChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A failed lookup here stops the constructor before the later entries are bound.
    view = Utils.findRequiredView(source, R.id.txt_english, "field 'txtEnglish' and method 'onViewClicked'");
    target.txtEnglish = Utils.castView(view, R.id.txt_english, "field 'txtEnglish'", TextView.class);
    txtEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field names with underscores, like txt_laotian, are used as they stand in the activity.
    view = Utils.findRequiredView(source, R.id.txt_laotian, "field 'txt_laotian' and method 'onViewClicked'");
    target.txt_laotian = Utils.castView(view, R.id.txt_laotian, "field 'txt_laotian'", TextView.class);
    txtLaotianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cambodian, "field 'txt_cambodian' and method 'onViewClicked'");
    target.txt_cambodian = Utils.castView(view, R.id.txt_cambodian, "field 'txt_cambodian'", TextView.class);
    txtCambodianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Id txt_wiwuer fills field txt_weiwuer. The id spelling must match the layout, and the field
    // spelling must match the activity.
    view = Utils.findRequiredView(source, R.id.txt_wiwuer, "field 'txt_weiwuer' and method 'onViewClicked'");
    target.txt_weiwuer = Utils.castView(view, R.id.txt_wiwuer, "field 'txt_weiwuer'", TextView.class);
    txtWiwuerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_japan, "field 'txtJapan' and method 'onViewClicked'");
    target.txtJapan = Utils.castView(view, R.id.txt_japan, "field 'txtJapan'", TextView.class);
    txtJapanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_ms, "field 'txtMs' and method 'onViewClicked'");
    target.txtMs = Utils.castView(view, R.id.txt_ms, "field 'txtMs'", TextView.class);
    txtMsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_it, "field 'txtIt' and method 'onViewClicked'");
    target.txtIt = Utils.castView(view, R.id.txt_it, "field 'txtIt'", TextView.class);
    txtItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_de, "field 'txtDe' and method 'onViewClicked'");
    target.txtDe = Utils.castView(view, R.id.txt_de, "field 'txtDe'", TextView.class);
    txtDeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_bo, "field 'txtBo' and method 'onViewClicked'");
    target.txtBo = Utils.castView(view, R.id.txt_bo, "field 'txtBo'", TextView.class);
    txtBoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_my, "field 'txtMy' and method 'onViewClicked'");
    target.txtMy = Utils.castView(view, R.id.txt_my, "field 'txtMy'", TextView.class);
    txtMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last entry, txt_th. A new language needs a field here, a lookup like this one and both
    // clean-up steps in unbind.
    view = Utils.findRequiredView(source, R.id.txt_th, "field 'txtTh' and method 'onViewClicked'");
    target.txtTh = Utils.castView(view, R.id.txt_th, "field 'txtTh'", TextView.class);
    txtThView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    // Throws on a second unbind, as target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no views after unbind.
    target.tvBack = null;
    target.tvMainTitle = null;
    target.txtChinese = null;
    target.txtEnglish = null;
    target.txt_laotian = null;
    target.txt_cambodian = null;
    target.txt_weiwuer = null;
    target.txtJapan = null;
    target.txtMs = null;
    target.txtIt = null;
    target.txtDe = null;
    target.txtBo = null;
    target.txtMy = null;
    target.txtTh = null;

    // Each listener is detached before its reference is dropped, so the views stop pointing back
    // at the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    txtChineseView.setOnClickListener(null);
    txtChineseView = null;
    txtEnglishView.setOnClickListener(null);
    txtEnglishView = null;
    txtLaotianView.setOnClickListener(null);
    txtLaotianView = null;
    txtCambodianView.setOnClickListener(null);
    txtCambodianView = null;
    txtWiwuerView.setOnClickListener(null);
    txtWiwuerView = null;
    txtJapanView.setOnClickListener(null);
    txtJapanView = null;
    txtMsView.setOnClickListener(null);
    txtMsView = null;
    txtItView.setOnClickListener(null);
    txtItView = null;
    txtDeView.setOnClickListener(null);
    txtDeView = null;
    txtBoView.setOnClickListener(null);
    txtBoView = null;
    txtMyView.setOnClickListener(null);
    txtMyView = null;
    txtThView.setOnClickListener(null);
    txtThView = null;
  }
}
