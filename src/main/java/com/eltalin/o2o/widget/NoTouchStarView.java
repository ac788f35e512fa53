/*
 * A rating bar used for display only: touches are swallowed so the user cannot change the shown
 * rating.
 */
package com.eltalin.o2o.widget;

import am.widget.drawableratingbar.DrawableRatingBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoTouchStarView extends DrawableRatingBar {
    public NoTouchStarView(Context context) {
        super(context);
    }

    public NoTouchStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true without calling super consumes every event, so the parent class's rating
        // handling never runs.
        return true;
    }
}
