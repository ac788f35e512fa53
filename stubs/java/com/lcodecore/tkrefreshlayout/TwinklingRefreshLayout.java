// Replacement written for this project: the TwinklingRefreshLayout pull-to-refresh / pull-to-load layout around one content view.
package com.lcodecore.tkrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final int touchSlop;
    private View content;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private float headHeight;
    private float maxHeadHeight;
    private float bottomHeight;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private RefreshListenerAdapter listener;
    private int state = IDLE;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    private float offset;
    private ValueAnimator animator;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headHeight = dp(80);
        maxHeadHeight = dp(120);
        bottomHeight = dp(60);
    }

    /**
     * No header or bottom view is created here, so pulls do nothing until setHeaderView or
     * setBottomView is called; the library installs default header and bottom views when none is
     * set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    public void setHeaderView(IHeaderView header) {
        if (headerView != null) {
            removeView(headerView.getView());
        }
        headerView = header;
        addView(header.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) headHeight, Gravity.TOP));
        moveTo(offset);
    }

    public void setBottomView(IBottomView bottom) {
        if (bottomView != null) {
            removeView(bottomView.getView());
        }
        bottomView = bottom;
        addView(bottom.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) bottomHeight, Gravity.BOTTOM));
        moveTo(offset);
    }

    public void setHeaderHeight(float heightDp) {
        headHeight = dp(heightDp);
        resize(headerView == null ? null : headerView.getView(), headHeight);
    }

    public void setMaxHeadHeight(float heightDp) {
        maxHeadHeight = dp(heightDp);
    }

    public void setBottomHeight(float heightDp) {
        bottomHeight = dp(heightDp);
        resize(bottomView == null ? null : bottomView.getView(), bottomHeight);
    }

    private void resize(View view, float height) {
        if (view != null) {
            view.getLayoutParams().height = (int) height;
            view.requestLayout();
            moveTo(offset);
        }
    }

    /** This layout has no fling over-scroll, so there is nothing to switch. */
    public void setEnableOverScroll(boolean enable) {
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        if (state == REFRESHING) {
            state = IDLE;
            if (headerView != null) {
                headerView.onFinish();
            }
            animateBack();
        }
    }

    public void finishLoadmore() {
        if (state == LOADING) {
            state = IDLE;
            if (bottomView != null) {
                bottomView.onFinish();
            }
            animateBack();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(ev.getY());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                if (dragging) {
                    float off = (ev.getY() - downY) / 2;
                    if (pullingDown) {
                        moveTo(Math.min(Math.max(0, off), maxHeadHeight));
                        headerView.onPullingDown(offset / headHeight, maxHeadHeight, headHeight);
                    } else {
                        moveTo(Math.max(Math.min(0, off), -2 * bottomHeight));
                        bottomView.onPullingUp(-offset / bottomHeight, 2 * bottomHeight, bottomHeight);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void startDragIfPulled(float y) {
        if (dragging || state != IDLE || content == null) {
            return;
        }
        float dy = y - downY;
        if (dy > touchSlop && enableRefresh && headerView != null && !canScroll(content, -1)) {
            pullingDown = true;
        } else if (dy < -touchSlop && enableLoadmore && bottomView != null && !canScroll(content, 1)) {
            pullingDown = false;
        } else {
            return;
        }
        dragging = true;
        downY = y;
    }

    private void release() {
        if (pullingDown && offset >= headHeight) {
            state = REFRESHING;
            animate(headHeight, null);
            headerView.startAnim(maxHeadHeight, headHeight);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (!pullingDown && -offset >= bottomHeight) {
            state = LOADING;
            animate(-bottomHeight, null);
            bottomView.startAnim(2 * bottomHeight, bottomHeight);
            if (listener != null) {
                listener.onLoadMore(this);
            }
        } else {
            animateBack();
        }
    }

    private void animateBack() {
        animate(0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (headerView != null) {
                    headerView.reset();
                }
                if (bottomView != null) {
                    bottomView.reset();
                }
            }
        });
    }

    private void animate(float target, AnimatorListenerAdapter end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
                if (state == IDLE && offset > 0 && headerView != null) {
                    headerView.onPullReleasing(offset / headHeight, maxHeadHeight, headHeight);
                } else if (state == IDLE && offset < 0 && bottomView != null) {
                    bottomView.onPullReleasing(-offset / bottomHeight, 2 * bottomHeight, bottomHeight);
                }
            }
        });
        if (end != null) {
            animator.addListener(end);
        }
        animator.start();
    }

    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void moveTo(float off) {
        offset = off;
        if (content != null) {
            content.setTranslationY(off);
        }
        if (headerView != null) {
            headerView.getView().setTranslationY(off - headHeight);
        }
        if (bottomView != null) {
            bottomView.getView().setTranslationY(bottomHeight + off);
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
