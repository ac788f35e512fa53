/*
 * Shows a full-screen image pager built from a list of URLs, with a row of small dots marking the
 * current page. The constructor inflates the layout and wraps it in a separate inner PopupWindow,
 * which is the window that is shown and which is also handed to the pager adapter. setPhotoPoint
 * builds one dot per URL. The dot at the starting position is enabled. The page listener then
 * moves the enabled state from the old dot to the new one as the user swipes.
 */
package com.eltalin.baidushenghuo.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.CirclePhotoViewPagerAdapter;

import java.util.ArrayList;

public class PhotoPopupWindow extends PopupWindow {
    private LinearLayout mPhotoPointLayout;
    private Activity mContext;
    private ArrayList<String> urls;

    public PhotoPopupWindow(final Activity context, ArrayList<String> urls, final int position, View view) {
        this.mContext = context;
        this.urls = urls;
        //加载布局
        View contentView = View.inflate(context, R.layout.circle_popup_photo, null);
        // This inner window, not the enclosing object, is what appears on screen; it fills the
        // parent in both directions.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.circle_popup_viewpager);

        if (mPhotoPointLayout == null) {
            //这里使用一个线性布局来存放小圆点
            mPhotoPointLayout = (LinearLayout) contentView.findViewById(R.id.ll_popup_point);
        }
        // This count is taken before the dots are cleared and is passed on to setPhotoPoint, which
        // compares it with the number of URLs.
        int childCount = mPhotoPointLayout.getChildCount();
        //避免重复添加，如果移动过快，会有小圆点的残留
        if (childCount > 0) {
            mPhotoPointLayout.removeAllViewsInLayout();
        }
        //设置当前图片下标点
        setPhotoPoint(childCount, mPhotoPointLayout);
        
        CirclePhotoViewPagerAdapter photoPopuAdapter = new CirclePhotoViewPagerAdapter(mContext, urls, popupWindow);
        viewPager.setAdapter(photoPopuAdapter);
        // The null check covers a starting position with no matching dot, for example when the URL
        // list is empty and no dots were added.
        if (mPhotoPointLayout.getChildAt(position) != null) {
            mPhotoPointLayout.getChildAt(position).setEnabled(true);
        }
        viewPager.setCurrentItem(position);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(false);

        // Shown centred in the window that owns the passed view, with no offset.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // The listener starts at the same position as the dot enabled above, so the first page
        // change turns off the right dot.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener(mPhotoPointLayout, position));
    }

    /**
     * Adds one 15×15 px dot per URL, each starting disabled. Every dot except the first gets a 30
     * px left margin, so three URLs give a row 15·3 + 30·2 = 105 px wide. Nothing is added when
     * the list is empty or when the given count already equals the list size.
     */
    private void setPhotoPoint(int childCount, LinearLayout mPhotoPointLayout) {
        //当前下部点数量
        if (childCount != urls.size() && urls.size() != 0) {
            for (int i = 0; i < urls.size(); i++) {
                //添加view
                View point = new View(mContext);
                point.setBackgroundResource(R.drawable.circle_point_selector);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
                if (i != 0)
                    //设置每个点之间的左边距
                    layoutParams.leftMargin = 30;
                //默认将点设置为未选中
                point.setEnabled(false);
                //应用布局参数
                point.setLayoutParams(layoutParams);
                mPhotoPointLayout.addView(point);
            }
        }
    }

    /**
     * Remembers which dot is lit so that only one dot is enabled at a time.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        private LinearLayout pointLayout;
        private int pointPosition;

        private MyOnPageChangeListener(LinearLayout pointLayout, int pointPosition) {
            this.pointLayout = pointLayout;
            this.pointPosition = pointPosition;
        }

        /**
         * Swiping from page 0 to page 2 disables dot 0, enables dot 2 and stores 2. Both null
         * checks skip pages that have no dot.
         */
        @Override
        public void onPageSelected(int position) {
            // 先取消上一个点的选中状态，再点亮当前位置的点
            if (pointLayout.getChildAt(this.pointPosition) != null)
                pointLayout.getChildAt(this.pointPosition).setEnabled(false);
            if (pointLayout.getChildAt(position) != null)
                pointLayout.getChildAt(position).setEnabled(true);
            //将当前点设置为刚滑动的点
            this.pointPosition = position;

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
