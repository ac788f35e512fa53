/*
 * Keeps the pull-to-refresh gesture from taking over a swipe that turns mostly sideways, so a
 * horizontally scrolling child keeps receiving it. ACTION_DOWN records the start point and clears
 * the flag. Each ACTION_MOVE compares the distance moved on each axis against the system touch
 * slop. Once a move is judged horizontal, the flag makes every later move in that gesture skip
 * interception until ACTION_UP or ACTION_CANCEL resets it.
 */
package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MyRefreshLayout extends SwipeRefreshLayout {
    private float mStartX = 0;
    private float mStratY = 0;
    /**
     * Scaled touch slop in pixels: the distance a finger must travel before a move counts as a
     * drag.
     */
    private final int mTouchSloup;
    private boolean mIsVpDrag = false;

    public MyRefreshLayout(Context context) {
        super(context);
        mTouchSloup = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSloup = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStratY = ev.getY();
                mStartX = ev.getX();
                mIsVpDrag = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // The gesture was already judged horizontal, so the child keeps it for the rest of
                // the gesture without re-measuring.
                if (mIsVpDrag) {
                    return false;
                }
                float endY = ev.getY();
                float endX = ev.getX();
                // With a slop of 8 px, a move of 20 px across and 5 px down passes both checks
                // below and sets the flag; a move of 20 px across and 25 px down does not.
                float distanceX = Math.abs(endX - mStartX);
                float distanceY = Math.abs(endY - mStratY);
                // 横向滑动时不拦截，交给子控件处理
                if (distanceX > mTouchSloup && distanceX > distanceY) {
                    mIsVpDrag = true;
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDrag = false;
                break;
        }

        // Vertical or still-undecided moves go to the normal refresh handling.
        return super.onInterceptTouchEvent(ev);
    }


}
