// Replacement written for this project: a row of five star drawables; touching it sets the rating.
package am.widget.drawableratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DrawableRatingBar extends View {
    private static final int MAX = 5;

    private Drawable normalDrawable;
    private Drawable ratedDrawable;
    private int rating = MAX;
    private int gap;
    private boolean onlyItemTouchable;
    private OnRatingChangeListener listener;

    public interface OnRatingChangeListener {
        void onRatingChanged(int rating, int oldRating);

        void onRatingSelected(int rating);
    }

    public DrawableRatingBar(Context context) {
        this(context, null);
    }

    public DrawableRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /** The first drawable shows an unrated star, the second a rated one. */
    public void setRatingDrawable(Drawable normal, Drawable rated) {
        normalDrawable = normal;
        ratedDrawable = rated;
        requestLayout();
        invalidate();
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(MAX, rating));
        invalidate();
    }

    /** When true only touches on a star change the rating, not those in the gaps or beside the row. */
    public void setOnlyItemTouchable(boolean onlyItemTouchable) {
        this.onlyItemTouchable = onlyItemTouchable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private int itemWidth() {
        return normalDrawable == null ? 0 : normalDrawable.getIntrinsicWidth();
    }

    private int itemHeight() {
        return normalDrawable == null ? 0 : normalDrawable.getIntrinsicHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + MAX * itemWidth() + (MAX - 1) * gap;
        int height = getPaddingTop() + getPaddingBottom() + itemHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (normalDrawable == null || ratedDrawable == null) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < MAX; i++) {
            Drawable star = i < rating ? ratedDrawable : normalDrawable;
            star.setBounds(left, top, left + itemWidth(), top + itemHeight());
            star.draw(canvas);
            left += itemWidth() + gap;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemWidth() == 0) {
            return false;
        }
        float x = event.getX() - getPaddingLeft();
        int index = (int) (x / (itemWidth() + gap));
        boolean onItem = x >= 0 && index < MAX && x - index * (itemWidth() + gap) <= itemWidth();
        if (!onlyItemTouchable || onItem) {
            int newRating = Math.max(1, Math.min(MAX, index + 1));
            if (newRating != rating) {
                int old = rating;
                setRating(newRating);
                if (listener != null) {
                    listener.onRatingChanged(newRating, old);
                }
            }
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onRatingSelected(rating);
        }
        return true;
    }
}
