/*
 * Keeps paging under program control by refusing every touch event the pager would otherwise use
 * for dragging.
 */
package com.eltalin.easyinfo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager the user cannot swipe; its pages change only through setCurrentItem (the tabs).
 */
public class EasyInfoNoScrollViewPager extends ViewPager {

    public EasyInfoNoScrollViewPager(Context context) {
        super(context);
    }

    public EasyInfoNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so child views still get their touches.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reports every touch as unhandled, so no drag starts and the event goes back up to the
        // parent.
        return false;
    }
}
