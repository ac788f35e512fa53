/*
 * Fills BannerViewHolderV3's vp_banner with the ViewPager found by id under the source view, and
 * clears it again in unbind. unbind nulls target first, so a second call throws
 * IllegalStateException instead of touching the holder again.
 */
package com.common.mulitTypeRV.mulittype.viewholder;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.soudian.R;

public class BannerViewHolderV3_ViewBinding implements Unbinder {
	private BannerViewHolderV3 target;

	public BannerViewHolderV3_ViewBinding(BannerViewHolderV3 target, View source) {
		this.target = target;

		target.vp_banner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vp_banner'", ViewPager.class);
	}

	@Override
	public void unbind() {
		BannerViewHolderV3 target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.vp_banner = null;
	}
}
