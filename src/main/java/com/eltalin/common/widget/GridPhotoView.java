/*
 * Shows photos from a list of addresses in a three-column grid of equal squares, loading each with
 * Glide. setDatas rebuilds one ImageView per address and reports taps by position. onMeasure sizes
 * the square cells from the given width and adds up the rows; onLayout places child i by column i
 * % 3 and row i / 3.
 */
package com.eltalin.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** Photos in a grid of three square cells per row; a tap tells which photo. */
public class GridPhotoView extends ViewGroup {
    private static final int COLUMNS = 3;
    /**
     * 4 dp in pixels, between cells horizontally and vertically.
     */
    private final int spacing;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public GridPhotoView(Context context) {
        this(context, null);
    }

    public GridPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Shows the photos at these addresses; none hides the grid. */
    public void setDatas(ArrayList<String> urls) {
        // Replaces all earlier photos; a null or empty list hides the grid entirely.
        removeAllViews();
        if (urls == null || urls.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < urls.size(); i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The reported position is the photo's index in the list.
            final int position = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            addView(image);
            Glide.with(getContext()).load(urls.get(i)).into(image);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width minus padding and two gaps, split in three: 320 px with no padding and 4 px
        // spacing gives (320 - 8) / 3 = 104 px.
        int cell = (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS;
        // Clamped so very narrow widths give empty cells instead of a negative size.
        int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Rows rounded up: 4 photos make 2 rows, 104 × 2 + 4 = 212 px high plus padding.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = rows * cell + Math.max(rows - 1, 0) * spacing + getPaddingTop() + getPaddingBottom();
        // The width is taken straight from the spec, even when it is unspecified.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Cells are square, so the measured width serves for both sides and for the row step.
            int size = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % COLUMNS) * (size + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (size + spacing);
            child.layout(left, top, left + size, top + size);
        }
    }
}
