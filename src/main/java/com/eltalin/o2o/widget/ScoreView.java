/*
 * Draws a row of tinted star icons, one per point of score, each a square whose side equals the
 * view's measured height. Stars are only built once a first measure pass has produced a non-zero
 * height and so fixed the square size. After that, each accepted setScore rebuilds the row at
 * once.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.mobile.auth.R;

public class ScoreView extends LinearLayout {
    /**
     * Values of zero or below passed to setScore are ignored, so this keeps its earlier value.
     */
    private int score = 0;//评分值
    private int colorStar;//星星颜色
    /**
     * Created once, in the first measure pass with a non-zero height, and reused by every star;
     * later height changes do not resize the stars.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colorStar = getResources().getColor(R.color.colorAccent);
        setOrientation(HORIZONTAL);
    }


    public int getColorStar() {
        return colorStar;
    }

    /**
     * The new tint only shows on stars built after this call, since existing drawables are not
     * retagged.
     */
    public void setColorStar(int colorStar) {
        this.colorStar = colorStar;
    }

    public void setScore(int score) {
        // Before the first measure pass the score is only stored, and onMeasure builds the stars.
        if (score <= 0) return;
        this.score = score;
        if (itemLayoutParams != null) {
            initItem();
        }
    }

    private void initItem() {
        // The row is cleared and rebuilt in full, so calling setScore twice never stacks stars.
        // For example, a height of 40 px and a score of 3 give three 40×40 stars, 120 px wide.
        removeAllViews();
        for (int i = 0; i < score; i++) {
            ImageView imageView = new ImageView(getContext());
            VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), com.eltalin.soudian.R.drawable.svg_star, getContext().getTheme());
            // If the vector cannot be created, the ImageView is still added, but without a
            // drawable or the square params.
            if (vectorDrawableCompat != null) {
                vectorDrawableCompat.setTint(colorStar);
                imageView.setImageDrawable(vectorDrawableCompat);
                imageView.setLayoutParams(itemLayoutParams);
            }
            addView(imageView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Star size follows the measured height, so items are built once the height is known
        if (itemLayoutParams == null && getMeasuredHeight() > 0) {
            itemLayoutParams = new LinearLayout.LayoutParams(getMeasuredHeight(), getMeasuredHeight());
            if (score > 0) initItem();
        }
    }
}
