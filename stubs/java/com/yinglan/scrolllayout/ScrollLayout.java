// Replacement written for this project: a bottom sheet that is dragged between opened (top at minOffset), closed (maxOffset above the bottom) and exit.
package com.yinglan.scrolllayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ScrollLayout extends FrameLayout {
    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        /** 1 when opened, 0 when closed, below 0 between closed and exit. */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private final int touchSlop;
    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    private boolean isSupportExit;
    private boolean allowHorizontalScroll = true;
    private Status currentStatus = Status.CLOSED;
    private OnScrollChangedListener listener;
    private float downX;
    private float downY;
    private float downTop;
    private boolean dragging;
    private ValueAnimator animator;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
        requestLayout();
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    /** When true, mostly sideways drags are left to the children; when false, any drag moves the sheet. */
    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public void setToExit() {
        if (isSupportExit) {
            scrollTo(exitTop(), Status.EXIT);
        }
    }

    public void setToClosed() {
        scrollTo(closedTop(), Status.CLOSED);
    }

    /** Keeps the sheet at the place of its status when the size changes. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!dragging && (animator == null || !animator.isRunning())) {
            moveTo(currentStatus == Status.OPENED ? minOffset : currentStatus == Status.EXIT ? exitTop() : closedTop());
        }
    }

    private int top() {
        return -getScrollY();
    }

    private int closedTop() {
        return getHeight() - maxOffset;
    }

    private int exitTop() {
        return getHeight() - exitOffset;
    }

    private void moveTo(int top) {
        scrollTo(0, -top);
        if (listener != null && closedTop() != minOffset) {
            listener.onScrollProgressChanged((closedTop() - top) / (float) (closedTop() - minOffset));
        }
    }

    private void scrollTo(int target, final Status status) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(top(), target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                currentStatus = status;
                if (listener != null) {
                    listener.onScrollFinished(status);
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTop = top();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                dragging = dy > touchSlop && (dy > dx || !allowHorizontalScroll);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touches above the sheet go to the views behind it.
                return ev.getY() >= top();
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                int lowest = isSupportExit ? exitTop() : closedTop();
                moveTo((int) Math.max(minOffset, Math.min(lowest, downTop + ev.getY() - downY)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settle();
                return true;
            default:
                return true;
        }
    }

    /** After a drag the sheet goes to the nearest of its resting places. */
    private void settle() {
        int top = top();
        int closed = closedTop();
        if (top < (minOffset + closed) / 2) {
            scrollTo(minOffset, Status.OPENED);
        } else if (!isSupportExit || top < (closed + exitTop()) / 2) {
            scrollTo(closed, Status.CLOSED);
        } else {
            scrollTo(exitTop(), Status.EXIT);
        }
    }
}
