/*
 * Sets each page's horizontal scale to 0.999 and nothing else. INSTANCE is the shared default that
 * BaseTransformer wraps.
 */
package com.eltalin.o2o.widget.meituan.viewpagertransformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class NonPageTransformer implements ViewPager.PageTransformer {

    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(@NonNull View page, float position) {
        // 必须小于 1.0f，否则仍会回调 onPageSelected 方法
        //防止多次重复回调  onPageSelected
        page.setScaleX(0.999f);
    }
}
