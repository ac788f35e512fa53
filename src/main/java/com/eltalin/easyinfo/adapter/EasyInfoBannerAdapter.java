/*
 * Pages a list of banner beans as full-size, center-cropped pictures loaded by Glide from each
 * bean's image url. Tapping a page passes that page's bean to the listener set by
 * setOnBannerClickListener. Because getItemPosition always answers POSITION_NONE, calling
 * notifyDataSetChanged after setBannerList makes the ViewPager rebuild every page from the new
 * list.
 */
package com.eltalin.easyinfo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.eltalin.easyinfo.bean.EasyInfoHomeTopBannerBean;

import java.util.List;

/**
 * The top banners of the EasyInfo home, one picture a page; a tap hands the banner to the listener.
 */
public class EasyInfoBannerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Held as given, not copied; null counts as no banners.
     */
    private List<EasyInfoHomeTopBannerBean.DataBean> bannerList;
    /**
     * Read at tap time, so a listener set after the pages exist still gets the taps.
     */
    private OnBannerVPClickListener onBannerClickListener;

    public interface OnBannerVPClickListener {
        void onIntroductionClick(EasyInfoHomeTopBannerBean.DataBean bean);
    }

    public EasyInfoBannerAdapter(Context context, List<EasyInfoHomeTopBannerBean.DataBean> bannerList) {
        this.context = context;
        this.bannerList = bannerList;
    }

    /** Replaces the banners; call notifyDataSetChanged afterwards. */
    public void setBannerList(List<EasyInfoHomeTopBannerBean.DataBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setOnBannerClickListener(OnBannerVPClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    @Override
    public int getCount() {
        return bannerList == null ? 0 : bannerList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Captured per page so the tap hands over the bean this page shows.
        final EasyInfoHomeTopBannerBean.DataBean bean = bannerList.get(position);
        ImageView imageView = new ImageView(context);
        // Fills the page and crops the overflow instead of leaving bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(bean.getImageUrl()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBannerClickListener != null) {
                    onBannerClickListener.onIntroductionClick(bean);
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The view is also the page key that isViewFromObject compares.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so none is kept across a data change.
        return POSITION_NONE;
    }
}
