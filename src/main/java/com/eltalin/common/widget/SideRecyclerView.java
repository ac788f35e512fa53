/*
 * Marks a gesture as a horizontal drag in dispatchTouchEvent, which sees events before
 * interception, once it has moved more than MIN_DISTANCE pixels sideways and farther sideways than
 * vertically. onInterceptTouchEvent then claims events only while that mark is set.
 */
package com.eltalin.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.blankj.utilcode.util.LogUtils;
import com.daimajia.swipe.SwipeLayout;

public class SideRecyclerView extends SwipeLayout {


    private int MIN_DISTANCE=100;
    private float mStartX=0;
    private float mStratY=0;
    /**
     * Cleared on every DOWN so a mark never carries into the next gesture; once set, it stays set
     * for the rest of the gesture.
     */
    private boolean mIsVpDrag=false;
    public SideRecyclerView(Context context) {
        this(context,null);
    }
    public SideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SideRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mStratY = ev.getY();
                mStartX = ev.getX();
                mIsVpDrag=false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float endY = ev.getY();
                float endX = ev.getX();
                // Measured from the DOWN point: 120 px across and 40 px down sets the mark.
                float distanceX=Math.abs(endX - mStartX);
                float distanceY=Math.abs(endY - mStratY);
                LogUtils.eTag("测试滑动",distanceX);
                if (distanceX > MIN_DISTANCE && distanceX > distanceY) {
                    mIsVpDrag=true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                LogUtils.eTag("测试滑动", mIsVpDrag);
                break;
            case MotionEvent.ACTION_CANCEL: {
                LogUtils.eTag("测试滑动",mIsVpDrag);
                break;
            }
        }
        // The parent's dispatch still runs for every event.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Skips super, so SwipeLayout's own interception is not consulted.
        return mIsVpDrag;
    }
}
