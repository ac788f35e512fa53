/*
 * Wires the fragment's view fields and click handlers to the inflated layout; ButterKnife.bind
 * runs this code for the fragment. The constructor looks up each required view by id, casts it to
 * the field's type and assigns it, and it routes clicks on btn_buy, img_left and rl_coupon to
 * onViewClicked. It keeps the three clicked views so that unbind can detach their listeners and
 * clear every field. unbind may run only once per binding.
 */
package com.eltalin.o2o.fragment.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.common.R;

public class JYGroupGoodsFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; once it is null, the binding counts as cleared.
     */
    private JYGroupGoodsFragment target;

    /**
     * Kept so that unbind can remove the listeners. img_left and rl_coupon have no field on the
     * fragment, so these references are the only handle on those views.
     */
    private View buyClickView;
    private View leftClickView;
    private View couponClickView;

    public JYGroupGoodsFragment_ViewBinding( JYGroupGoodsFragment target, View source) {
        this.target = target;

        // tv_title resolves through the imported common R and the rest through the app's R. A
        // layout missing any of these ids makes the lookup throw, with the field named in the
        // message.
        target.tvTitle =  Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",TextView.class);
        target.imgHeader =  Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.img_header, "field 'imgHeader'",ImageView.class);
        target.tvGoodsName =  Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_goodsName, "field 'tvGoodsName'",TextView.class);
        target.tvIntro =  Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_intro, "field 'tvIntro'",TextView.class);
        target.tvCoupon =  Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_coupon, "field 'tvCoupon'",TextView.class);
        target.tvGroupInfo =  Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_groupInfo, "field 'tvGroupInfo'",TextView.class);
        target.mImgRecycler =  Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.mImgRecycler, "field 'mImgRecycler'",RecyclerView.class);
        target.tvOriginal =  Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_original, "field 'tvOriginal'",TextView.class);
        target.tvMarket =  Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_market, "field 'tvMarket'",TextView.class);
        // btn_buy is both a field and a click source, so it is looked up once and then cast, and
        // the same view serves both uses.
        View btnBuyView = Utils.findRequiredView(source, com.eltalin.soudian.R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
        target.btnBuy = Utils.castView(btnBuyView, com.eltalin.soudian.R.id.btn_buy, "field 'btnBuy'",TextView.class);
        buyClickView = btnBuyView;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // dispatched, so a fast double tap starts the order screen only once.
        btnBuyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.card_view =  Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.card_view, "field 'card_view'",CardView.class);

        View tvLeftView = Utils.findRequiredView(source, com.eltalin.soudian.R.id.img_left, "method 'onViewClicked'");
        leftClickView = tvLeftView;
        tvLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View couponView = Utils.findRequiredView(source, com.eltalin.soudian.R.id.rl_coupon, "method 'onViewClicked'");
        couponClickView = couponView;
        couponView.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clickedView){
                    target.onViewClicked(clickedView);
            }
        });

    }

    @Override
    public void unbind(){
        // Copied to a local so the fields can still be cleared after this.target is set to null.
        JYGroupGoodsFragment target = this.target;

        // A second unbind throws here instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.imgHeader = null;
        target.tvGoodsName = null;
        target.tvIntro = null;
        target.tvCoupon = null;
        target.tvGroupInfo = null;
        target.mImgRecycler = null;
        target.tvOriginal = null;
        target.tvMarket = null;
        target.btnBuy = null;
        target.card_view = null;
        // Removing the listeners drops the anonymous listeners' hold on target, so the view tree
        // no longer reaches the fragment.
        buyClickView.setOnClickListener(null);
        buyClickView = null;

        leftClickView.setOnClickListener(null);
        leftClickView = null;

        couponClickView.setOnClickListener(null);
        couponClickView = null;

    }

}
