/*
 * Flips pages around the vertical axis in place during a swipe, using the left and right handlers
 * of BasePageTransformer.
 */
package com.eltalin.o2o.widget.meituan.viewpagertransformer;

import android.view.View;

import androidx.core.view.ViewCompat;

public class FlipPageTransformer extends BasePageTransformer {
    private static final float ROTATION = 180f;

    @Override
    public void handleLeftPage(View leftPage, float positionOffset) {
        // Translating by width times -position holds the page over the pager's visible slot while
        // it rotates. For example, at -0.3 it shifts by 0.3 of its width and rotates by -54
        // degrees.
        ViewCompat.setTranslationX(leftPage, leftPage.getWidth() * -positionOffset);
        ViewCompat.setRotationY(leftPage, ROTATION * positionOffset);
        // Past the halfway point the rotation passes 90 degrees, so the page is hidden. Exactly
        // -0.5 already counts as hidden.
        if(positionOffset > -0.5){
            leftPage.setVisibility(View.VISIBLE);
        }else{
            leftPage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void handleRightPage(View rightPage, float positionOffset) {
        ViewCompat.setTranslationX(rightPage, rightPage.getWidth() * -positionOffset);
        ViewCompat.setRotationY(rightPage, ROTATION * positionOffset);
        // The same halfway rule applies on the right side. Exactly 0.5 is already hidden.
        if(positionOffset < 0.5){
            rightPage.setVisibility(View.VISIBLE);
        }else{
            rightPage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void handleInvisiblePage(View page, float position) {

    }
}
