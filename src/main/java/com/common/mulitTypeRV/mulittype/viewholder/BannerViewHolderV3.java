package com.common.mulitTypeRV.mulittype.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

/** The banner row: its pager is bound by BannerViewHolderV3_ViewBinding. */
public class BannerViewHolderV3 extends RecyclerView.ViewHolder {
    ViewPager vp_banner;

    public BannerViewHolderV3(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
