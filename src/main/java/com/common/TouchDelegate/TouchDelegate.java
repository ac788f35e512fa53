package com.common.TouchDelegate;

import android.view.View;

/** Told by ListParentOnTouchListener how far, and which way, a finger moved on a view. */
public abstract class TouchDelegate {

    public enum TouchOrientation {
        /** the finger moves up */
        DOWN_2_UP,
        /** the finger moves down */
        UP_2_DOWN
    }

    /** distance: pixels from where the finger went down. */
    protected abstract void onTouchDone(View view, TouchOrientation orientation, float distance);
}
