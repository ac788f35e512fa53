/*
 * Lays its children out in a row and turns each added child into a tab. onViewAdded gives the
 * child a click listener and marks the first child selected. select moves the selection, calling
 * the listener once before and once after the selected states change.
 */
package com.common.navigationTabStrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs: each child view is one tab. Tapping one selects it (and unselects the others) and
 * tells the listener its title and index.
 */
public class NavigationTabStrip extends LinearLayout {
    private OnTabStripSelectedIndexListener listener;
    private int selectedIndex = -1;

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The index at the time of adding, used only for the first-tab check. The click listener
        // looks the index up again because later additions or removals can shift it.
        final int index = indexOfChild(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(indexOfChild(v));
            }
        });
        // Selects tab 0 without calling the listener.
        if (selectedIndex < 0 && index == 0) {
            selectedIndex = 0;
            child.setSelected(true);
        }
    }

    private void select(int index) {
        // Tapping the tab that is already selected does nothing and fires no callbacks.
        if (index == selectedIndex) {
            return;
        }
        View tab = getChildAt(index);
        // A tab that is not a TextView reports an empty title.
        String title = tab instanceof TextView ? ((TextView) tab).getText().toString() : "";
        if (listener != null) {
            listener.onStartTabSelected(title, index);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        selectedIndex = index;
        if (listener != null) {
            listener.onEndTabSelected(title, index);
        }
    }
}
