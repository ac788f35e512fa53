/*
 * ButterKnife view binding for CityAgentActivity. The constructor assigns each of the eight form
 * fields by looking its id up in a source view, by default the activity's decor view. unbind sets
 * those fields back to null and can run only once per binding.
 */
package com.eltalin.o2o.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.soudian.R;

public class CityAgentActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which marks the bindings as cleared.
   */
  private CityAgentActivity target;

  public CityAgentActivity_ViewBinding(CityAgentActivity target) {
    // Uses the decor view as the lookup root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CityAgentActivity_ViewBinding(CityAgentActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and match the given class; the quoted field name
    // appears in the error raised when it does not.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etGdphone = Utils.findRequiredViewAsType(source, R.id.et_gdphone, "field 'etGdphone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    CityAgentActivity target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind call hits the
    // check above.
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.etGdphone = null;
    target.etEmail = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvInfo = null;
    target.btnOk = null;
  }
}
