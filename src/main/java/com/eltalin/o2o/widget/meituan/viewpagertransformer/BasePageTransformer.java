/*
 * Sorts each page by its ViewPager position and hands it to one of three handlers. Positions below
 * -1 or above 1 go to the invisible handler, -1 through 0 to the left handler, and above 0 through
 * 1 to the right handler. For example, -0.3 goes left, 1.0 goes right, and exactly 0 counts as
 * left.
 */
package com.eltalin.o2o.widget.meituan.viewpagertransformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1) {
            handleInvisiblePage(page, position);
        } else if (position <= 0) {
            handleLeftPage(page, position);
        } else if (position <= 1) {
            handleRightPage(page, position);
        } else {
            handleInvisiblePage(page, position);
        }
    }

    /**
     * 处理左侧页面(position为 0.00 ~ -1.00 的过程)
     */
    public abstract void handleLeftPage(View page, float position);

    /**
     * 处理右侧页面(position为 1.00 ~ 0.00 的过程)
     */
    public abstract void handleRightPage(View page, float position);

    /**
     * 处理不可见页面
     */
    public abstract void handleInvisiblePage(View page, float position);
}
