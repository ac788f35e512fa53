/*
 * A ViewPager whose touch interception an outside listener can force on.
 */
package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FTViewPager extends ViewPager {
    private OnTouchScrollListener onTouchScrollListener;

    public void setOnTouchScrollListener(OnTouchScrollListener onTouchScrollListener) {
        this.onTouchScrollListener = onTouchScrollListener;
    }

    public FTViewPager(Context context) {
        this(context, null);
    }

    public FTViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If the listener returns true, the pager claims the gesture and its children stop
        // receiving it. If it returns false, or no listener is set, ViewPager's own paging logic
        // decides.
        if (onTouchScrollListener != null) {
            if (onTouchScrollListener.onTouchScroll(ev)) {
                return true;
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public interface OnTouchScrollListener {

        boolean onTouchScroll(MotionEvent ev);
    }
}
