/*
 * Binds the Banner with id R.id.mBanner inside an item view to the mBanner field of an
 * IndexAdapter.HomeBannerViewHolder, and clears that field on unbind.
 */
package com.eltalin.o2o.adapter.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.soudian.R;
import com.youth.banner.Banner;

public class IndexAdapter$HomeBannerViewHolder_ViewBinding implements Unbinder {
  private IndexAdapter.HomeBannerViewHolder target;

  public IndexAdapter$HomeBannerViewHolder_ViewBinding(IndexAdapter.HomeBannerViewHolder target,
      View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
  }

  @Override
  public void unbind() {
    IndexAdapter.HomeBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a repeated unbind throws instead of running a second
    // time.
    this.target = null;

    target.mBanner = null;
  }
}
