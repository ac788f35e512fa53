/*
 * Sizes itself from the page count and draws rounded bars left to right, centred in the view. Call
 * setCount first, as setSelectItem wraps positions by the current count. A change of count asks
 * for a new layout, because the width depends on it. Subclasses change only the two colours.
 */
package com.eltalin.easyinfo.widget.indefitor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.eltalin.easyinfo.R;

/**
 * Page indicator: one short bar per page in a centred row, the current page's bar longer and in
 * the selected colour.
 */
public class EasyInfoIndefitor extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Bar sizes and gap are dp values turned into pixels once, in the constructor.
     */
    private final float barWidth;
    private final float selectedWidth;
    private final float gap;
    private int count;
    private int selectItem;

    public EasyInfoIndefitor(Context context) {
        this(context, null);
    }

    public EasyInfoIndefitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barWidth = 6 * density;
        selectedWidth = 14 * density;
        gap = 4 * density;
    }

    public void setCount(int count) {
        // Negative counts become 0, and a selection past the new end falls back to the first bar.
        this.count = Math.max(count, 0);
        if (selectItem >= this.count) {
            selectItem = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setSelectItem(int position) {
        // The position wraps by count: with 4 bars, position 5 selects bar 1. With no bars the
        // selection stays 0.
        selectItem = count > 0 ? position % count : 0;
        invalidate();
    }

    protected int getSelectedColor() {
        return ContextCompat.getColor(getContext(), R.color.EasyInfoIndefitorSelector);
    }

    protected int getNormalColor() {
        return Color.LTGRAY;
    }

    private float contentWidth() {
        // Every bar but the selected one plus its gap, then the selected bar. For example, 3 bars
        // at density 2 give 2*(12+8)+28 = 68 px.
        return count == 0 ? 0 : (count - 1) * (barWidth + gap) + selectedWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight();
        // Height is 3 dp plus padding; resolveSize keeps the parent's limits.
        int height = (int) Math.ceil(3 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // A corner radius of half the height rounds the bar ends fully.
        float radius = (bottom - top) / 2;
        // Starts where the row is centred in the full view width; horizontal padding does not
        // shift it.
        float left = (getWidth() - contentWidth()) / 2;
        for (int i = 0; i < count; i++) {
            float width = i == selectItem ? selectedWidth : barWidth;
            paint.setColor(i == selectItem ? getSelectedColor() : getNormalColor());
            rect.set(left, top, left + width, bottom);
            canvas.drawRoundRect(rect, radius, radius, paint);
            left += width + gap;
        }
    }
}
