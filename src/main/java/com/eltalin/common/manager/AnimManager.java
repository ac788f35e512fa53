/*
 * Flies a small square copy of a picture in an arc from one view to another over the activity's
 * window, then removes it. The Builder collects the activity, both views, an optional listener and
 * the picture, either as a Drawable or as an address for Glide. startAnim adds the flyer to the
 * window's decor view, works out both ends in the decor view's coordinates, and runs a
 * ValueAnimator that moves the flyer along a quadratic curve and shrinks it. The listener hears
 * when the flight begins and, after the flyer is removed, when it ends.
 */
package com.eltalin.common.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The add-to-cart animation: a small copy of the goods picture flies in an arc from the goods
 * (startView) to the cart (endView) over the activity's content, then disappears.
 */
public class AnimManager {
    /**
     * Flight time in milliseconds.
     */
    private static final long DURATION = 600;
    private final Activity activity;
    private final View startView;
    private final View endView;
    private final AnimListener listener;
    private final String imageUrl;
    private final Drawable drawable;

    /**
     * Both callbacks receive the AnimManager that ran, so one listener can serve several managers.
     */
    public interface AnimListener {
        void setAnimBegin(AnimManager animManager);

        void setAnimEnd(AnimManager animManager);
    }

    private AnimManager(Builder builder) {
        activity = builder.activity;
        startView = builder.startView;
        endView = builder.endView;
        listener = builder.listener;
        imageUrl = builder.imageUrl;
        drawable = builder.drawable;
    }

    /**
     * Each call makes its own flyer and animator, so several flights can overlap. Without an
     * activity or either view, nothing happens and the listener is not called.
     */
    public void startAnim() {
        if (activity == null || startView == null || endView == null) {
            return;
        }
        // The decor view covers the whole window, so the flyer can cross any part of the content,
        // including over toolbars.
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        // 40 dp in pixels: at density 2 the flyer is 80 px square.
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        final ImageView flyer = new ImageView(activity);
        flyer.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A given drawable wins over imageUrl; with neither, Glide gets a null address and the
        // flyer may stay blank.
        if (drawable != null) {
            flyer.setImageDrawable(drawable);
        } else {
            Glide.with(activity).load(imageUrl).into(flyer);
        }
        root.addView(flyer, new FrameLayout.LayoutParams(size, size));

        // Window positions of the decor view and both ends; subtracting the decor view's own
        // position gives coordinates in the frame the flyer is placed in.
        int[] rootLoc = new int[2];
        int[] start = new int[2];
        int[] end = new int[2];
        root.getLocationInWindow(rootLoc);
        startView.getLocationInWindow(start);
        endView.getLocationInWindow(end);
        // Centres the flyer on each view: with startView at window x 100, width 80, the decor view
        // at 0 and size 40, startX is 100 + (80 - 40) / 2 = 120.
        final float startX = start[0] - rootLoc[0] + (startView.getWidth() - size) / 2f;
        final float startY = start[1] - rootLoc[1] + (startView.getHeight() - size) / 2f;
        final float endX = end[0] - rootLoc[0] + (endView.getWidth() - size) / 2f;
        final float endY = end[1] - rootLoc[1] + (endView.getHeight() - size) / 2f;
        // the arc's top is a little above the higher end
        final float controlX = (startX + endX) / 2f;
        // With size 40 and ends at y 500 and 100, controlY is 100 - 80 = 20, above both ends.
        final float controlY = Math.min(startY, endY) - size * 2;

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        // t grows slowly at first and faster later, so the flyer speeds up as it nears the end
        // view.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                // Quadratic Bézier through start, control and end: at t = 0.5 the point is a
                // quarter of start, half of control and a quarter of end.
                flyer.setX(u * u * startX + 2 * u * t * controlX + t * t * endX);
                flyer.setY(u * u * startY + 2 * u * t * controlY + t * t * endY);
                // Scale goes from 1 at the start to 0.5 on arrival.
                float scale = 1 - 0.5f * t;
                flyer.setScaleX(scale);
                flyer.setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.setAnimBegin(AnimManager.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flyer is removed before setAnimEnd, so the listener sees the window without
                // it.
                root.removeView(flyer);
                if (listener != null) {
                    listener.setAnimEnd(AnimManager.this);
                }
            }
        });
        animator.start();
    }

    /**
     * build() checks nothing; missing views only surface as a silent return from startAnim.
     */
    public static class Builder {
        private Activity activity;
        private View startView;
        private View endView;
        private AnimListener listener;
        private String imageUrl;
        private Drawable drawable;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder startView(View startView) {
            this.startView = startView;
            return this;
        }

        public Builder endView(View endView) {
            this.endView = endView;
            return this;
        }

        public Builder listener(AnimListener listener) {
            this.listener = listener;
            return this;
        }

        /** The picture to fly, when no drawable is given. */
        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder drawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public AnimManager build() {
            return new AnimManager(this);
        }
    }
}
