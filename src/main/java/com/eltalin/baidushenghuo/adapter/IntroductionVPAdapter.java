/*
 * Backs a ViewPager with one center-cropped ImageView per HomeAdvertBean, which Glide loads from
 * the bean's image URL. Each page's touch listener writes the raw screen x of every ACTION_DOWN
 * into one field shared by all pages. The owner reads that field through getActionDownRawX and
 * resets it with clearActionDownRawX. A click on a page passes that page's bean to the listener,
 * which can be set in the constructor or later.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;

import java.util.List;

/**
 * The home banner ads, one image per page. A tap reports the ad; the screen's x where the last
 * press went down is kept so the screen can tell a swipe at the first or last page.
 */
public class IntroductionVPAdapter extends PagerAdapter {

    public interface OnIntroductionVPClickListener {
        void onIntroductionClick(HomeAdvertBean.DataBean bean);
    }

    private final Context context;
    private final List<HomeAdvertBean.DataBean> list;
    private OnIntroductionVPClickListener listener;
    /**
     * Raw x of the latest press on any page, in screen pixels. It is 0 before any press and after
     * clearing.
     */
    private float actionDownRawX;

    public IntroductionVPAdapter(Context context, List<HomeAdvertBean.DataBean> list) {
        this(context, list, null);
    }

    public IntroductionVPAdapter(Context context, List<HomeAdvertBean.DataBean> list, OnIntroductionVPClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public void setOnIntroductionClickListener(OnIntroductionVPClickListener listener) {
        this.listener = listener;
    }

    public float getActionDownRawX() {
        return actionDownRawX;
    }

    public void clearActionDownRawX() {
        actionDownRawX = 0;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(list.get(position).getImageUrl()).into(image);
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    actionDownRawX = event.getRawX();
                }
                // Returning false leaves the event unconsumed, so the pager can still swipe and
                // the click listener still fires.
                return false;
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the page is created. The bounds check skips the
                // callback if the list has since shrunk below it.
                if (listener != null && position < list.size()) {
                    listener.onIntroductionClick(list.get(position));
                }
            }
        });
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so changed images and positions are rebuilt rather than kept.
        return POSITION_NONE;
    }
}
