/*
 * Replaces LinearLayout's measuring and placing with a flow layout. onMeasure and onLayout walk
 * the visible children in order with the same wrapping rule, so the lines that get placed match
 * the height that was measured. Each child counts with its margins, each line is as tall as its
 * tallest child, and lines stack down from the top padding. LinearLayout's orientation and weights
 * play no part here.
 */
package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Lays its children left to right and starts a new line when the next one does not fit
 * (used for the row of shop offer tags). Margins of the children are kept.
 */
public class WarpLinearLayout extends LinearLayout {

    public WarpLinearLayout(Context context) {
        super(context);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Room for content inside the padding; a line wraps when the next child would push it past
        // this width.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // With an UNSPECIFIED width nothing wraps, giving one line. lineWidth > 0 keeps a
            // child wider than maxWidth on a line of its own instead of wrapping before it.
            // Example: with maxWidth 300 and children 120 wide, the first two make 240 and the
            // third would make 360, so it starts a second line.
            if (widthMode != MeasureSpec.UNSPECIFIED && lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        height += lineHeight;
        // EXACTLY keeps the given width; otherwise the widest line plus padding is reported.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : usedWidth + getPaddingLeft() + getPaddingRight();
        // resolveSize lets an EXACTLY or AT_MOST height spec override or cap the summed line
        // heights.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area in this view's own coordinates, which are the ones
        // children are laid out in.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same rule as onMeasure: a child that would cross the right padding moves to a new
            // line, unless it is the first child on its line.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins shift the child inside the slot it takes; the child itself gets exactly its
            // measured size.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
