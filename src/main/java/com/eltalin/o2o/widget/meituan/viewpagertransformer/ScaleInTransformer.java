/*
 * Shrinks pages as they move away from the centre, down to a minimum scale. The pivot slides
 * toward the edge facing the centre page so that neighbours stay close to it.
 */
package com.eltalin.o2o.widget.meituan.viewpagertransformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 切换时，页面缩小变为最小时，再放大到初始大小
 */
public class ScaleInTransformer extends BaseTransformer {
    private final static float DEFAULT_MIN_SCALE = 0.75f;

    /**
     * Both axes use this scale at one page away or more. It defaults to 0.75.
     */
    private float mMinScale = DEFAULT_MIN_SCALE;

    public ScaleInTransformer() {}

    /**
     * A null pageTransformer is allowed, and BaseTransformer then skips the inner step.
     */
    public ScaleInTransformer(float minScale, ViewPager.PageTransformer pageTransformer) {
        mMinScale = minScale;
        mPageTransformer = pageTransformer;
    }

    public ScaleInTransformer(float minScale) {
        this(minScale, NonPageTransformer.INSTANCE);
    }

    public ScaleInTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MIN_SCALE, pageTransformer);
    }

    @Override
    public void pageTransform(View page, float offset) {
        int pageWidth = page.getWidth();
        page.setPivotY(page.getHeight()/2);
        page.setPivotX(pageWidth/2);
        if (offset < -1) {
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            page.setPivotX(pageWidth);
        } else if (offset <= 1) {
            if (offset < 0) {
                // Scale falls linearly from 1 at offset 0 to mMinScale at -1. With a minimum of
                // 0.75, offset -0.5 gives 0.875 and moves the pivot to 0.75 of the width.
                float scale = (offset + 1) * (1 - mMinScale) + mMinScale;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setPivotX(pageWidth * (0.5f + 0.5f * -offset));
            } else {
                // This mirrors the left side: offset 0.5 gives 0.875 with the pivot at 0.25 of the
                // width, and offset 1 gives the minimum scale with the pivot at 0.
                float scale = (1 - offset) * (1 - mMinScale) + mMinScale;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setPivotX(pageWidth * (0.5f * (1 - offset)));
            }
        } else {
            page.setPivotX(0);
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
        }
    }
}
