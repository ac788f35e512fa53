/*
 * Pages through goods images. Each page is a new ImageView that Glide fills from the image URL, is
 * added to the container and is removed again in destroyItem. Taps on any page go to
 * OnIntroductionVPClickListener, which is passed in the constructor and can be replaced by the
 * setter. It is called without a null check, so it must be set before a page is tapped.
 */
package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;

import java.util.List;

public class SingleVPAdapter extends PagerAdapter {

    private Activity mActivity;
    private Context mContext;
    /**
     * Overwritten on every instantiateItem, so it refers only to the most recently created page.
     */
    private ImageView imageView;
    private List<SingleGoodsBean.InfoBean.GoodsImagesListBean> bannerList;
    private OnIntroductionVPClickListener onIntroductionClickListener;

    public SingleVPAdapter(Activity activity, Context context, List<SingleGoodsBean.InfoBean.GoodsImagesListBean> bannerList, OnIntroductionVPClickListener onIntroductionListener) {
        this.onIntroductionClickListener = onIntroductionListener;
        this.bannerList = bannerList;
        this.mContext = context;
        this.mActivity=activity;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages, so instantiateItem is never asked for a
        // position.
        if (bannerList!=null &&bannerList.size()!=0) {
            return bannerList.size();
        }else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        imageView = new ImageView(mContext);
        imageView.setScaleType( ImageView.ScaleType.CENTER_CROP);
        // The same icon serves as placeholder while loading and as the fallback on error.
        Glide.with(mContext).load(bannerList.get(position).getUrl())
                .placeholder(R.drawable.icon_no_pic)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.icon_no_pic)
                .into(imageView);
        //处理事件
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIntroductionClickListener.onIntroductionClick(v);
            }
        });
        // The view must be added to the container here because the pager does not attach it;
        // destroyItem removes it again.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    public interface OnIntroductionVPClickListener {
        void onIntroductionClick(View v);
    }

    /**
     * 点击监听
     */
    public void setOnIntroductionClickListener(OnIntroductionVPClickListener onIntroductionClickListener) {
        this.onIntroductionClickListener = onIntroductionClickListener;
    }


}
