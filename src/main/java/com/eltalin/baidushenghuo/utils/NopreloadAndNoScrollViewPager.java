package com.eltalin.baidushenghuo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The main tab pager: pages change only from the tab bar, never by swiping, and jump without
 * sliding through the pages between.
 */
public class NopreloadAndNoScrollViewPager extends ViewPager {

    public NopreloadAndNoScrollViewPager(Context context) {
        super(context);
    }

    public NopreloadAndNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
