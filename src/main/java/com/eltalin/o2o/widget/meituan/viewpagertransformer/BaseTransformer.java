/*
 * Chains an optional inner page transformer before a subclass's own transform. The inner
 * transformer defaults to NonPageTransformer.
 */
package com.eltalin.o2o.widget.meituan.viewpagertransformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 抽象的属性动画基类
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    /**
     * 缩放的中心点，默认是 view 的中心点
     */
    public static final float DEFAULT_CENTER = 0.5f;
    /**
     * Runs before pageTransform, so any property the subclass sets afterwards, such as scaleX,
     * overrides the inner value. A null value skips this step.
     */
    protected ViewPager.PageTransformer mPageTransformer = NonPageTransformer.INSTANCE;

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (mPageTransformer != null) {
            mPageTransformer.transformPage(page, position);
        }
        pageTransform(page, position);
    }

    /**
     * 处理偏移逻辑
     */
    protected abstract void pageTransform(View page, float offset);
}
