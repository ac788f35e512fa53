/*
 * Connects the three view fields of PrimaryClassListAdapter's row holder to the views of an
 * inflated row, and later releases them. The constructor looks up each view by id and throws if
 * one is missing or of the wrong type. unbind clears the fields and may run only once; a second
 * call throws IllegalStateException.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PrimaryClassListAdapter$LeleShopHolder_ViewBinding implements Unbinder {
  private PrimaryClassListAdapter.LeleShopHolder target;

  public PrimaryClassListAdapter$LeleShopHolder_ViewBinding(PrimaryClassListAdapter.LeleShopHolder target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.iv_image_circle = Utils.findRequiredViewAsType(source, R.id.iv_image_circle, "field 'iv_image_circle'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    PrimaryClassListAdapter.LeleShopHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.iv_image_circle = null;
  }
}
