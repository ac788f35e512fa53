/*
 * When the layout height is wrap_content, measures with a very large AT_MOST bound so that every
 * row is laid out and the grid takes its full content height.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * 描述：自适应高度的GridView
 */
public class WripGridView extends GridView {
    public WripGridView(Context context) {
        super(context);
    }

    public WripGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WripGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within the bits MeasureSpec reserves for size, so the
        // two mode bits stay intact.
        heightMeasureSpec = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
