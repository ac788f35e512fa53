/*
 * Looks up five child views of an item view by id and stores them in the matching fields of an
 * IndexAdapter.HomeAddressViewHolder. unbind later nulls the same five fields and drops the holder
 * reference, so the holder no longer keeps those views.
 */
package com.eltalin.o2o.adapter.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.soudian.R;

public class IndexAdapter$HomeAddressViewHolder_ViewBinding implements Unbinder {
  private IndexAdapter.HomeAddressViewHolder target;

  public IndexAdapter$HomeAddressViewHolder_ViewBinding(IndexAdapter.HomeAddressViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming its field if the id is missing from source or the
    // view has another type, so the layout must contain all five views with these types.
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
    target.iv_goods_class = Utils.findRequiredViewAsType(source, R.id.iv_goods_class, "field 'iv_goods_class'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    IndexAdapter.HomeAddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_address = null;
    target.ll_address = null;
    target.et_search_content = null;
    target.iv_car = null;
    target.iv_goods_class = null;
  }
}
