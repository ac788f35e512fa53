/*
 * Binds ShopListFragment's views from a source view, sends clicks on six of them to
 * target.onViewClicked, and undoes all of it in unbind. The constructor looks up each id and
 * stores the cast view in the fragment's field. For each clickable view it also keeps the view in
 * a field of this class, so unbind can remove the listener later. unbind works only once: it drops
 * the target reference first, nulls the fragment's eight bound fields, then clears each listener.
 */
package com.eltalin.o2o.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeIndustryView;
import com.eltalin.soudian.R;

public class ShopListFragment_ViewBinding implements Unbinder {
    private ShopListFragment target;

    /**
     * These views are held only so unbind can detach their click listeners.
     */
    private View etSearchClickView;
    private View tvComprehensiveClickView;
    private View tvSalesVolumeClickView;
    private View tvDistanceClickView;
    private View tvScreenClickView;
    private View shopcarClickView;

    public ShopListFragment_ViewBinding(final ShopListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.egglaHomeIndustryView = Utils.findRequiredViewAsType(source, R.id.eitv, "field 'egglaHomeIndustryView'", EgglaHomeIndustryView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
        etSearchClickView = view;
        // DebouncingOnClickListener ignores further clicks until the pending one has been handled,
        // so a quick burst of taps, even on different bound views, calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All six views share this one handler, so onViewClicked must tell them apart by
                // clickedView's id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comprehensive, "field 'tvComprehensive' and method 'onViewClicked'");
        target.tvComprehensive = Utils.castView(view, R.id.tv_comprehensive, "field 'tvComprehensive'", TextView.class);
        tvComprehensiveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sales_volume, "field 'tvSalesVolume' and method 'onViewClicked'");
        target.tvSalesVolume = Utils.castView(view, R.id.tv_sales_volume, "field 'tvSalesVolume'", TextView.class);
        tvSalesVolumeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_distance, "field 'tvDistance' and method 'onViewClicked'");
        target.tvDistance = Utils.castView(view, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        tvDistanceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_screen, "field 'tvScreen' and method 'onViewClicked'");
        target.tvScreen = Utils.castView(view, R.id.tv_screen, "field 'tvScreen'", TextView.class);
        tvScreenClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The list gets no click listener, so no extra view reference is kept for it.
        target.lv_order = Utils.findRequiredViewAsType(source, R.id.pull_listview, "field 'lv_order'", PullToRefreshListView.class);
        view = Utils.findRequiredView(source, R.id.eggla_activity_goodsclass_img_shopcar, "field 'eggla_activity_goodsclass_img_shopcar' and method 'onViewClicked'");
        target.eggla_activity_goodsclass_img_shopcar = Utils.castView(view, R.id.eggla_activity_goodsclass_img_shopcar, "field 'eggla_activity_goodsclass_img_shopcar'", ImageView.class);
        shopcarClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled first, so a second unbind finds
        // null and throws.
        ShopListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.egglaHomeIndustryView = null;
        target.etSearch = null;
        target.tvComprehensive = null;
        target.tvSalesVolume = null;
        target.tvDistance = null;
        target.tvScreen = null;
        target.lv_order = null;
        target.eggla_activity_goodsclass_img_shopcar = null;

        // Clearing the listeners stops the views from holding the anonymous listeners, each of
        // which references the fragment.
        etSearchClickView.setOnClickListener(null);
        etSearchClickView = null;
        tvComprehensiveClickView.setOnClickListener(null);
        tvComprehensiveClickView = null;
        tvSalesVolumeClickView.setOnClickListener(null);
        tvSalesVolumeClickView = null;
        tvDistanceClickView.setOnClickListener(null);
        tvDistanceClickView = null;
        tvScreenClickView.setOnClickListener(null);
        tvScreenClickView = null;
        shopcarClickView.setOnClickListener(null);
        shopcarClickView = null;
    }
}
