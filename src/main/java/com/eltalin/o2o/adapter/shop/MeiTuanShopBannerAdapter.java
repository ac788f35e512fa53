/*
 * Supplies the pages of a ViewPager banner from ShopBannerBean.DataBean items, each an image
 * loaded by Glide. With more than one banner the pager reports a very large count and maps
 * positions back onto the list, so paging can go on without reaching an end. Successful image
 * loads and image taps are reported through the optional LoadedCallback and ClickCallback.
 */
package com.eltalin.o2o.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.o2o.bean.ShopBannerBean;
import com.eltalin.soudian.R;

import java.util.List;

public class MeiTuanShopBannerAdapter extends PagerAdapter {
    private LoadedCallback loadedCallback;
    private ClickCallback clickCallback;

    private Context context;
    private List<ShopBannerBean.DataBean> datas;

    public List<ShopBannerBean.DataBean> getDatas() {
        return datas;
    }

    public void setDatas(List<ShopBannerBean.DataBean> datas) {
        this.datas = datas;
    }

    public MeiTuanShopBannerAdapter(Context context, List<ShopBannerBean.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setLoadedCallback(LoadedCallback loadedCallback) {
        this.loadedCallback = loadedCallback;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public int getCount() {
        // More than one item reports Integer.MAX_VALUE pages. One or zero items report the real
        // size, so a single banner does not repeat.
        return datas.size() > 1 ? Integer.MAX_VALUE : datas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.meituan_item_shopbanner, null);
        RoundedImageView imageView = view.findViewById(R.id.meituan_item_shopbanner_img);
        // Positions past the end of the list wrap by remainder: with 3 banners, page 7 shows 7 % 3
        // = 1, the second banner.
        ShopBannerBean.DataBean bean = position < datas.size() ? datas.get(position) : datas.get(position % datas.size());
        Glide.with(context).load(bean.getImageUrl()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Both callbacks return false, which keeps Glide's normal handling, so the image
                // is still set. loadedCallback fires on every successful page load, not just once.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (loadedCallback != null)
                    loadedCallback.loaded();
                return false;
            }
        }).into(imageView);
        ShopBannerBean.DataBean finalBannerBean = bean;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null)
                    clickCallback.onClick(finalBannerBean);
            }
        });
        // The inflated view is added to the pager and also returned as the page key.
        // isViewFromObject matches it by identity, and destroyItem removes it.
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

    public static abstract class LoadedCallback {

        public abstract void loaded();
    }

    public static abstract class ClickCallback {

        public abstract void onClick(ShopBannerBean.DataBean dataBean);
    }
}
