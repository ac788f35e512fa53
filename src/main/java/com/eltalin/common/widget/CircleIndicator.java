/*
 * Draws one dot per pager page, centred horizontally, with the current page's dot opaque white and
 * the rest half-transparent white. setViewPager stores the pager and redraws on each page change;
 * onDraw reads the page count and current item from the pager each time.
 */
package com.eltalin.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A row of dots under a pager, one per page; the current page's dot is filled white. */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // 3 dp radius and 8 dp between dots, in pixels at this density.
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each call adds another listener to the pager; the old pager's listener is never removed.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height wraps one dot plus vertical padding; width takes whatever the parent's spec
        // gives.
        int height = resolveSize((int) (radius * 2 + getPaddingTop() + getPaddingBottom()), heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // A single page or none shows no dots.
        if (count <= 1) {
            return;
        }
        // Keeps the index in 0..count-1 even when the pager's item number runs past the count.
        int current = viewPager.getCurrentItem() % count;
        // At density 1 and 3 pages: 3 × 6 + 2 × 8 = 34 px wide, so the first dot's centre is at
        // (width - 34) / 2 + 3.
        float width = count * radius * 2 + (count - 1) * gap;
        float x = (getWidth() - width) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
