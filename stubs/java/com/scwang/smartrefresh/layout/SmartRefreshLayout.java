// Replacement written for this project: the SmartRefreshLayout 1.0 pull-to-refresh / pull-to-load layout around one content view.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final int touchSlop;
    private TextView header;
    private TextView footer;
    private View content;
    private float headerHeight;
    private float footerHeight;
    private float dragRate = 0.5f;
    private float footerTriggerRate = 1f;
    private int reboundDuration = 250;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private int state = IDLE;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    private float offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(60);
        footerHeight = dp(60);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader && header == null) {
                header = (TextView) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            header = new ClassicsHeader(getContext());
            addView(header);
        }
        // A footer is always created here and any further XML child after the content is left as
        // it is, unlike SmartRefreshLayout, which takes its header, content and footer from the
        // layout's children.
        footer = new ClassicsHeader(getContext());
        addView(footer);
        header.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) headerHeight, Gravity.TOP));
        footer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) footerHeight, Gravity.BOTTOM));
        moveTo(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Shown pull distance over the finger's distance. */
    public void setDragRate(float rate) {
        dragRate = rate;
    }

    public void setReboundDuration(int duration) {
        reboundDuration = duration;
    }

    public void setFooterHeight(float heightDp) {
        footerHeight = dp(heightDp);
        if (footer != null) {
            footer.getLayoutParams().height = (int) footerHeight;
            footer.requestLayout();
            moveTo(offset);
        }
    }

    /** Load-more starts once the shown pull-up reaches this share of the footer height. */
    public void setFooterTriggerRate(float rate) {
        footerTriggerRate = rate;
    }

    /** The first colour fills the header and footer, a second one colours their text. */
    public void setPrimaryColors(int... colors) {
        for (TextView view : new TextView[]{header, footer}) {
            if (view != null && colors.length > 0) {
                view.setBackgroundColor(colors[0]);
                if (colors.length > 1) {
                    view.setTextColor(colors[1]);
                }
            }
        }
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            animateTo(0);
        }
    }

    public void finishLoadmore() {
        if (state == LOADING) {
            state = IDLE;
            animateTo(0);
        }
    }

    public void finishLoadmoreWithNoMoreData() {
        finishLoadmore();
        noMoreData = true;
        footer.setText("No more data");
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
                    // The shown pull grows linearly with the finger and has no upper limit,
                    // whereas SmartRefreshLayout damps the pull past the header height up to a
                    // maximum drag rate.
                    float off = (ev.getY() - downY) * dragRate;
                    moveTo(pullingDown ? Math.max(0, off) : Math.min(0, off));
                    header.setText(offset >= headerHeight ? "Release to refresh" : "Pull down to refresh");
                    footer.setText(-offset >= footerHeight * footerTriggerRate ? "Release to load more" : "Pull up to load more");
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
        if (dy > touchSlop && enableRefresh && refreshListener != null && !canScroll(content, -1)) {
            pullingDown = true;
        } else if (dy < -touchSlop && enableLoadmore && !noMoreData && loadmoreListener != null && !canScroll(content, 1)) {
            pullingDown = false;
        } else {
            return;
        }
        dragging = true;
        downY = y;
    }

    private void release() {
        if (offset >= headerHeight) {
            state = REFRESHING;
            noMoreData = false;
            header.setText("Refreshing…");
            animateTo(headerHeight);
            refreshListener.onRefresh(this);
        } else if (-offset >= footerHeight * footerTriggerRate) {
            state = LOADING;
            footer.setText("Loading…");
            animateTo(-footerHeight);
            loadmoreListener.onLoadmore(this);
        } else {
            animateTo(0);
        }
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

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target).setDuration(reboundDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void moveTo(float off) {
        offset = off;
        if (content != null) {
            content.setTranslationY(off);
        }
        header.setTranslationY(off - headerHeight);
        footer.setTranslationY(footerHeight + off);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
