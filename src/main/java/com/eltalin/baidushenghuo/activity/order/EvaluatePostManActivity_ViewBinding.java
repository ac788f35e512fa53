/*
 * Connects the activity's annotated view fields to views in its layout, and later clears them
 * again. The one-argument constructor searches the window's decor view, while the two-argument one
 * accepts any root view. Each lookup throws if the id is missing or the view has another type.
 * unbind may be called once; it drops the target and nulls every field.
 */
package com.eltalin.baidushenghuo.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class EvaluatePostManActivity_ViewBinding implements Unbinder {
  private EvaluatePostManActivity target;

  public EvaluatePostManActivity_ViewBinding(EvaluatePostManActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluatePostManActivity_ViewBinding(EvaluatePostManActivity target, View source) {
    this.target = target;

    // Each lookup passes the field's name in its message, so a failed lookup reports which field
    // could not be bound.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.ivPostHead = Utils.findRequiredViewAsType(source, R.id.iv_post_head, "field 'ivPostHead'", CircleImageView.class);
    target.tvPostName = Utils.findRequiredViewAsType(source, R.id.tv_post_name, "field 'tvPostName'", TextView.class);
    target.ivBumanyi = Utils.findRequiredViewAsType(source, R.id.iv_bumanyi, "field 'ivBumanyi'", TextView.class);
    target.ivManyi = Utils.findRequiredViewAsType(source, R.id.iv_manyi, "field 'ivManyi'", TextView.class);
    target.tvPingjia = Utils.findRequiredViewAsType(source, R.id.tv_pingjia, "field 'tvPingjia'", TextView.class);
    target.etPost = Utils.findRequiredViewAsType(source, R.id.et_post, "field 'etPost'", EditText.class);
    target.btComment = Utils.findRequiredViewAsType(source, R.id.bt_comment, "field 'btComment'", Button.class);
  }

  @Override
  public void unbind() {
    EvaluatePostManActivity target = this.target;
    // The first unbind nulls target, so a second call throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvClose = null;
    target.ivPostHead = null;
    target.tvPostName = null;
    target.ivBumanyi = null;
    target.ivManyi = null;
    target.tvPingjia = null;
    target.etPost = null;
    target.btComment = null;
  }
}
