/*
 * Binds HomeFragmentV3's three view fields to views in the given root and clears them on unbind.
 * The constructor assigns the fields straight away, and unbind nulls them and drops the target, so
 * a second unbind throws IllegalStateException.
 */
package com.eltalin.o2o.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.soudian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragmentV3_ViewBinding implements Unbinder {
    private HomeFragmentV3 target;


    public HomeFragmentV3_ViewBinding(HomeFragmentV3 target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the ID is missing or has another view type; the quoted
        // field name is only used in that error message.
        target.rvIndex = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rvIndex'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refresh'", SmartRefreshLayout.class);
        target.gifFooter = Utils.findRequiredViewAsType(source, R.id.gif_footer, "field 'gifFooter'", GifImageView.class);
    }

    @Override
    public void unbind() {
        HomeFragmentV3 target = this.target;
        // Guards against double unbinding; the target is cleared before the fields so this check
        // trips on any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.rvIndex = null;
        target.refresh = null;
        target.gifFooter = null;
    }
}
