/*
 * A LinearLayoutManager that, when the adapter has items, measures only the item at position 0. It
 * gives the whole RecyclerView that item's height and the full width from the width spec. With no
 * items it falls back to normal measuring.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EasyInfoHuodongLayoutManager extends LinearLayoutManager {
    public EasyInfoHuodongLayoutManager(Context context) {
        super(context);
    }

    public EasyInfoHuodongLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public EasyInfoHuodongLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // 以第一个子View的高度作为整体高度
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Example: if the first item measures 200px tall and the width spec gives 1080, the list
        // measures 1080 by 200 however many items follow; taller later items are not taken into
        // account.
        if (state != null && state.getItemCount() > 0) {
            View view = recycler.getViewForPosition(0);
            if (view != null) {
                measureChild(view, widthSpec, heightSpec);
                int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                int measuredHeight = view.getMeasuredHeight();
                setMeasuredDimension(measuredWidth, measuredHeight);
            }
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
