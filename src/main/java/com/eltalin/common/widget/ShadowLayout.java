/*
 * Gives a FrameLayout a white face with 6dp corners and a 3dp elevation, unless a background was
 * already set from its attributes.
 */
package com.eltalin.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A card: its child sits on a rounded white face raised above the page by a soft shadow. */
public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // A background set in the layout is kept, and the shadow then follows that background's
        // outline instead.
        if (getBackground() == null) {
            GradientDrawable face = new GradientDrawable();
            face.setColor(Color.WHITE);
            face.setCornerRadius(6 * density);
            setBackground(face);
        }
        // Elevation is set either way; for example, density 2 gives 6px.
        setElevation(3 * density);
    }
}
