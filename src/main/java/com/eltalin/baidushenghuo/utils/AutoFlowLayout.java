/*
 * Lays out chips in two passes that share the same wrapping rule: onMeasure walks the children,
 * opening lines until maxLines is reached, and sums their heights; onLayout repeats the walk to
 * place each chip and collapses those past maxLines. Selection lives in mSelectedView, which the
 * click listener set up in addView swaps. setAdapter clears the chips and the selection first,
 * then adds one view per item.
 */
package com.eltalin.baidushenghuo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Chips laid left to right, wrapping onto new lines (at most maxLines; the rest are hidden).
 * A tapped chip becomes the selected one (activated), and the listener gets its index.
 */
public class AutoFlowLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private int maxLines = Integer.MAX_VALUE;
    private int horizontalSpace;
    private int verticalSpace;
    private View mSelectedView;
    private OnItemClickListener onItemClickListener;

    public AutoFlowLayout(Context context) {
        this(context, null);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both gaps default to 8 dp in pixels; at a density of 3 that is 24 px.
        horizontalSpace = dp(8);
        verticalSpace = dp(8);
    }

    private int dp(int value) {
        // Rounded to the nearest pixel: 8 dp at density 1.5 gives exactly 12 px, and at 1.33 gives
        // 10.64, rounded to 11.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    /** The gap between lines, in dp. */
    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = dp(verticalSpace);
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Marks the chip shown as selected before any tap. */
    public void setmSelectedView(View view) {
        mSelectedView = view;
    }

    public void clearViews() {
        removeAllViews();
        // Without this, the next tap would try to deactivate a view that is no longer a child.
        mSelectedView = null;
    }

    public void setAdapter(FlowAdapter<?> adapter) {
        clearViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i));
        }
    }

    /**
     * ViewGroup's other addView overloads end up here, so every chip gets this listener, which
     * replaces any click listener the chip already had.
     */
    @Override
    public void addView(final View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one chip is activated at a time; the previous one is turned off before the
                // tapped one is turned on.
                if (mSelectedView != null) {
                    mSelectedView.setActivated(false);
                }
                v.setActivated(true);
                mSelectedView = v;
                if (onItemClickListener != null) {
                    // The index is looked up at tap time, so it matches the chip's current
                    // position among the children.
                    onItemClickListener.onItemClick(indexOfChild(v), v);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // A line opens for the first child or on overflow. With 300 px available, a 24 px gap,
            // a 200 px line and a 90 px chip, 200 + 24 + 90 = 314 > 300, so the chip wraps. An
            // UNSPECIFIED width never wraps.
            if (lines == 0 || (widthMode != MeasureSpec.UNSPECIFIED && lineWidth + horizontalSpace + childWidth > available)) {
                // The chip that would open line maxLines + 1 and every chip after it add nothing
                // to the measured size.
                if (lines == maxLines) {
                    break;
                }
                // Closing a line adds its height plus one gap; the first line has nothing before
                // it.
                height += lines == 0 ? 0 : lineHeight + verticalSpace;
                lines++;
                lineWidth = childWidth;
                lineHeight = child.getMeasuredHeight();
            } else {
                lineWidth += horizontalSpace + childWidth;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last open line is added here; with no children lineHeight is still 0, so the height
        // is just the padding.
        height += lineHeight;
        // An exact width is kept as given; otherwise the widest line plus padding is used, which
        // resolveSize caps for AT_MOST on the height only.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lines = 1;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            // x already includes the gap after the previous chip, so this matches the measure
            // test. The x > paddingLeft check puts a chip wider than the row on a line of its own
            // instead of wrapping before it.
            if (x > getPaddingLeft() && x + childWidth > right) {
                lines++;
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            if (lines > maxLines) {
                // Chips past maxLines get an empty frame at the corner, so they take no space and
                // cannot be seen.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            x += childWidth + horizontalSpace;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
