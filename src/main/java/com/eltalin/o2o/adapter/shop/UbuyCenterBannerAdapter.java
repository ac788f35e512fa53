/*
 * Feeds a ViewPager banner of TimeShopListBean.DataBean images and loops without end when there is
 * more than one item. instantiateItem inflates a page for each position, maps that position back
 * into datas, loads the image with Glide and hands taps to the ClickCallback. destroyItem removes
 * the page again when the pager releases it.
 */
package com.eltalin.o2o.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.o2o.bean.TimeShopListBean;
import com.eltalin.soudian.R;

import java.util.List;

public class UbuyCenterBannerAdapter extends PagerAdapter {

    private List<TimeShopListBean.DataBean> datas;
    private Context context;
    private ClickCallback clickCallback;


    public List<TimeShopListBean.DataBean> getDatas() {
        return datas;
    }

    /**
     * Only swaps the list; it does not notify the pager itself.
     */
    public void setDatas(List<TimeShopListBean.DataBean> datas) {
        this.datas = datas;
    }

    public UbuyCenterBannerAdapter(Context mContext, List<TimeShopListBean.DataBean> datas) {
        context = mContext;
        this.datas = datas;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public int getCount() {
        // 多于一张时无限循环
        return datas.size() > 1 ? Integer.MAX_VALUE : datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object that instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view_banner = View.inflate(context, R.layout.meituan_item_shopbanner, null);
        RoundedImageView img_banner = (RoundedImageView) view_banner.findViewById(R.id.meituan_item_shopbanner_img);
        // Gives the banner square corners.
        img_banner.setCornerRadius(0f);

        TimeShopListBean.DataBean bannerBean;
        if (position < datas.size()) {
            bannerBean = datas.get(position);
        } else {
            // Wraps the position back into the list: with 3 items, position 7 maps to 7 % 3 = 1.
            bannerBean = datas.get(position % datas.size());
        }
        Glide.with(context).load(bannerBean.getImageUrl()).into(img_banner);
        img_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    // The bean is fixed when the page is created, so each page reports its own
                    // item.
                    clickCallback.onClick(bannerBean);
                }
            }
        });
        container.addView(view_banner);
        return view_banner;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    /**
     * Receives the bean of the banner that was tapped.
     */
    public static abstract class ClickCallback {
        public abstract void onClick(TimeShopListBean.DataBean bannerBean);
    }
}
