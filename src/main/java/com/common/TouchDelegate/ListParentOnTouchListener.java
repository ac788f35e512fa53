/*
 * Reports vertical drag direction and distance to a TouchDelegate on each move event, measured
 * from the point where the finger went down.
 */
package com.common.TouchDelegate;

import android.view.MotionEvent;
import android.view.View;

/**
 *  方向滑动监听，给不同view的注册事件
 */
public class ListParentOnTouchListener implements View.OnTouchListener {


    /**
     * Static, so one flag covers every instance; while it is false, onTouch returns true and
     * consumes the events.
     */
    public static boolean SCROLL_ENABLE = true;
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    TouchDelegate mDelegate;

    public ListParentOnTouchListener(TouchDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            x2 = event.getX();
            y2 = event.getY();
            // Distance runs from the DOWN point, so down at y 100 then move to 40 reports
            // DOWN_2_UP with 60; changes of 1 or less report nothing.
            if (y1 - y2 > 1) {
                mDelegate.onTouchDone(view, TouchDelegate.TouchOrientation.DOWN_2_UP, y1 - y2);
            } else if (y2 - y1 > 1) {
                mDelegate.onTouchDone(view, TouchDelegate.TouchOrientation.UP_2_DOWN, y2 - y1);
            }
        }

        return !SCROLL_ENABLE;
    }
}
