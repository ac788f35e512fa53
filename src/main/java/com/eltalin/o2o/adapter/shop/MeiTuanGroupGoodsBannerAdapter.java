/*
 * Shows image urls as ViewPager pages. Each page is a freshly inflated meituan_item_shopbanner
 * layout whose rounded image Glide loads. Page views are added to and removed from the container
 * directly, and each page is matched to its view by reference.
 */
package com.eltalin.o2o.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.soudian.R;

import java.util.List;

/**
 * Pager of a group-buy goods' pictures (image urls); with more than one it pages without end.
 */
public class MeiTuanGroupGoodsBannerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> images;

    public MeiTuanGroupGoodsBannerAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // With two or more images the count is Integer.MAX_VALUE, so paging seems endless; one
        // image gives one page, and none gives none.
        return images.size() > 1 ? Integer.MAX_VALUE : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.meituan_item_shopbanner, null);
        RoundedImageView imageView = view.findViewById(R.id.meituan_item_shopbanner_img);
        // Positions wrap by modulo: position 7 with 3 images loads images.get(1).
        Glide.with(context).load(images.get(position % images.size())).into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
