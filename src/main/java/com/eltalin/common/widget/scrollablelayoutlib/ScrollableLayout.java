/*
 * Scrolls a vertical LinearLayout itself, by getScrollY, between 0 and maxY, so its header slides
 * out before the content's inner list takes over. onMeasure works out maxY from the header's full
 * height and makes the layout maxY taller than its given height. scrollTo clamps every move to
 * that range and reports it. Touches go to the children until a drag beyond the touch slop is one
 * the header should follow; then onInterceptTouchEvent takes the gesture, onTouchEvent scrolls on
 * each move and flings on release, and computeScroll plays the fling frame by frame.
 */
package com.eltalin.common.widget.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * A header (first child) above content (second child) that scroll as one: dragging up first
 * moves the header out, by up to getMaxY(); dragging down brings it back once the content's list
 * (given through getHelper()) is at its top. The content is sized to fill the view when the
 * header is out.
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper helper = new ScrollableHelper();
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private VelocityTracker velocityTracker;
    private OnScrollListener onScrollListener;
    private boolean canScroll = true;
    /**
     * Pixels of the header left showing at maxY; 0 pushes it out entirely.
     */
    private int maxYOffset;
    /**
     * Recomputed on every measure.
     */
    private int maxY;
    /**
     * downY is where the gesture began, used for the slop test. lastY is the last position
     * scrolled from, used for the next step. dragging becomes true once this layout has taken the
     * gesture.
     */
    private float downY;
    private float lastY;
    private boolean dragging;

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFling = configuration.getScaledMinimumFlingVelocity();
        maxFling = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /** false keeps the header where it is. */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /** How much of the header stays in view when it is pushed out (e.g. its title bar). */
    public void setMaxYOffset(int maxYOffset) {
        this.maxYOffset = maxYOffset;
        requestLayout();
    }

    public int getMaxY() {
        return maxY;
    }

    /** Pushes the header out, so the content is in view. */
    public void closeHeadExpand() {
        scrollTo(0, maxY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        if (head != null) {
            // Measured with unlimited height to learn the header's full height. For example, a
            // 600px header with maxYOffset 150 gives maxY 450.
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = Math.max(head.getMeasuredHeight() - maxYOffset, 0);
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Growing the layout by maxY fills the view once the header is out. In a 1000px view
        // scrolled to 450, the content gets 1450 - 600 = 850px, exactly what the 150px of header
        // leaves.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        // Pulls the scroll back in when maxY has shrunk, for example after setMaxYOffset or with a
        // shorter header.
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // x is ignored and y is clamped to 0..maxY. The listener hears the clamped value on every
        // call, even when it did not change.
        int target = Math.max(0, Math.min(y, maxY));
        super.scrollTo(0, target);
        if (onScrollListener != null) {
            onScrollListener.onScroll(target, maxY);
        }
    }

    /** Whether a vertical drag by dy (positive = finger up) should move the header. */
    private boolean movesHeader(float dy) {
        if (!canScroll) {
            return false;
        }
        int y = getScrollY();
        // Finger up: only while the header is not yet fully out. Finger down, or no movement: only
        // while the header is partly out and the helper reports the inner list at its top, so the
        // list scrolls back first.
        return dy > 0 ? y < maxY : y > 0 && helper.isTop();
    }

    /** It scrolls the way a drag would move its header. */
    @Override
    public boolean canScrollVertically(int direction) {
        // The sign of direction is used like dy's: positive checks scrolling further up, negative
        // checks coming back down.
        return movesHeader(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                // A touch stops a running fling.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - ev.getY();
                // dy is measured from the down point. A move within the slop, or one the header
                // should not follow, leaves the gesture with the children.
                if (Math.abs(dy) > touchSlop && movesHeader(dy)) {
                    dragging = true;
                    // Restarts the step from here, so the header does not jump by the slop.
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Created lazily and recycled at the end of each gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Reached when no child took the down; returning true keeps the rest of the
                // gesture coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - ev.getY();
                lastY = ev.getY();
                if (movesHeader(dy)) {
                    // dy is truncated to whole pixels; for example, a 2.7px step scrolls 2.
                    scrollTo(0, getScrollY() + (int) dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                // Negated because the tracker's Y velocity is positive for a finger moving down,
                // while scrollY grows as the finger moves up.
                int velocity = (int) -velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFling && canScroll) {
                    // Bounded to 0..maxY. Only canScroll is checked here, not movesHeader.
                    scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, maxY);
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Shared ending for release and cancel: clears dragging and returns the tracker.
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the fling's next position and asks for another frame until the
        // scroller is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
