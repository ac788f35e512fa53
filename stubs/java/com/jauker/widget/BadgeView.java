// Replacement written for this project: a small red count badge laid over a target view.
package com.jauker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the library's BadgeView, which hides itself in a setText override whenever hideOnNull is
 * set and the text is null or "0", this stub sets visibility only in setBadgeCount, so calling
 * setText with "0" directly leaves the badge visible.
 */
public class BadgeView extends TextView {
    private boolean hideOnNull = true;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        setTextSize(11);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * density));
        setPadding((int) (5 * density), (int) (1 * density), (int) (5 * density), (int) (1 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(9 * density);
        setBackground(background);
        setBadgeCount(0);
    }

    /** Puts the badge over the target, wrapping the target in a frame unless its parent is one. */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            return;
        }
        if (parent instanceof FrameLayout) {
            parent.addView(this);
            return;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        parent.addView(frame, index, params);
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(this);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        setVisibility(hideOnNull && count == 0 ? GONE : VISIBLE);
    }

    /** When true a count of 0 hides the badge. */
    public void setHideOnNull(boolean hideOnNull) {
        this.hideOnNull = hideOnNull;
        setBadgeCount(getText().length() == 0 ? 0 : Integer.parseInt(getText().toString()));
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }
}
