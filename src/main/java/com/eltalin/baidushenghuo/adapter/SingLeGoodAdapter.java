/*
 * Pages through a goods' pictures in a ViewPager. Each page is a center-cropped ImageView that
 * Glide loads from the image bean's URL. The view is added to the pager when the page is created
 * and removed when it is destroyed.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;

import java.util.List;

/** The pictures of a goods, one per page. */
public class SingLeGoodAdapter extends PagerAdapter {

    private final Context context;
    private final List<SingleGoodsBean.InfoBean.GoodsImagesListBean> images;

    public SingLeGoodAdapter(Context context, List<SingleGoodsBean.InfoBean.GoodsImagesListBean> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // matches a view to its page.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(images.get(position).getUrl()).into(image);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE drops and recreates every page on notifyDataSetChanged, so a
        // changed image list shows at once.
        return POSITION_NONE;
    }
}
