/*
 * Grid pager layout manager that keeps the superclass layout but replaces the measured size.
 * onMeasure first lets the superclass measure. It then measures every item through
 * measureScrapChild into a shared two-int array and keeps the first item's height as the page
 * height. That height is used unless the height spec is EXACTLY, and the result loses a fixed 300
 * pixels before setMeasuredDimension.
 */
package com.eltalin.baidushenghuo.views;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.PagerGridLayoutManager;

public class MyPagerGridLayoutManager extends PagerGridLayoutManager {
    private SparseArray<Rect> mItemFrames;
    private int mOnePageSize;
    /**
     * Scratch buffer: index 0 holds width plus horizontal margins and index 1 height plus vertical
     * margins, overwritten by each item measured.
     */
    private int[] mMeasuredDimension = new int[2];
    private int mOrientation;
    private int mRows, mColumns;

    public MyPagerGridLayoutManager(int rows, int columns, int orientation) {
        super(rows, columns, orientation);
        this.mOrientation = orientation;
        this.mRows = rows;
        this.mColumns = columns;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler,
                          RecyclerView.State state,
                          int widthSpec,
                          int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);

        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        int height = heightSize;
        int pageHeight = 0;

        // EXACTLY 代表大小确定, AT_MOST 允许获取最大值, UNSPECIFIED 取决于子View
        if (widthMode != View.MeasureSpec.EXACTLY) {
            // A non-exact width mode becomes EXACTLY whenever the size is positive; a size of 0
            // keeps the original mode.
            if (widthSize > 0)
                widthMode = View.MeasureSpec.EXACTLY;
        }
        //测量页高
        for (int i = 0; i < getItemCount(); i++) {
            try {
                // The height spec uses the index as its size but UNSPECIFIED mode, so each item
                // takes its natural height. A thrown IndexOutOfBoundsException is only logged and
                // leaves the array as it was, which is all zeros if item 0 fails.
                measureScrapChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), mMeasuredDimension);
            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
            // Only item 0 sets the page height; later items are measured but their results are
            // dropped. With no items the page height stays 0.
            if (i == 0)
                pageHeight = mMeasuredDimension[1];
        }
        // For example, a wrap-content height whose first item is 180 tall with 10 top and 10
        // bottom margins gives 200 here.
        if (heightMode != View.MeasureSpec.EXACTLY) {
            height = pageHeight;
        }
        int width = View.MeasureSpec.makeMeasureSpec(widthSize, widthMode);
        // 300 px is subtracted in every mode. For example, a page height of 500 gives 200, and
        // anything under 300 gives 0.
        height = Math.max(height-300, 0);
        setMeasuredDimension(width, height);
    }

    //测量页尺寸
    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {

        // Gets the view for this position, measures it and then recycles it, so the later layout
        // pass can reuse it.
        View view = recycler.getViewForPosition(position);

        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

            // Combines the UNSPECIFIED spec, the vertical padding and the item's own height: a
            // fixed pixel height is kept exactly, while match or wrap content stay unspecified.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);

            view.measure(widthSpec, childHeightSpec);

            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            recycler.recycleView(view);
        }
    }


}
