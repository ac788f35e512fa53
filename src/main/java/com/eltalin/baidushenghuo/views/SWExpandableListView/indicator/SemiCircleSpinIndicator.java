/*
 * Draws one arc inside the controller's bounds and spins the target view without end, giving a
 * rotating partial-circle loading indicator. draw supplies the shape and createAnimation supplies
 * the motion.
 */
package com.eltalin.baidushenghuo.views.SWExpandableListView.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.eltalin.baidushenghuo.views.SWExpandableListView.BaseIndicatorController;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Android measures angles clockwise from the 3 o'clock direction, so a start of -60 with a
        // sweep of 120 covers -60 to +60 degrees: a third of the circle, centred on the right.
        // With useCenter false, no lines are drawn to the centre.
        canvas.drawArc(new RectF(0, 0, getWidth(), getHeight()), -60, 120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators=new ArrayList<>();
        // Keyframes 0→180→360 over 600 ms give one full turn per 600 ms.
        ObjectAnimator objectAnimator=ObjectAnimator.ofFloat(getTarget(),"rotation",0f,180f,360f);
        objectAnimator.setDuration(600);
        // A repeat count of -1 equals ObjectAnimator.INFINITE, so the spin loops until it is
        // cancelled.
        objectAnimator.setRepeatCount(-1);
        // The animator is started here before it is returned, so the caller receives one that is
        // already running.
        objectAnimator.start();
        animators.add(objectAnimator);
        return animators;
    }

}
