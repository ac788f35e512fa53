/*
 * Lets the user drag this layout's content downward and snaps it on release either back to rest or
 * to an expanded position where only the bottom mMaxExOffset pixels of content stay visible.
 * onLayout finds a scrollable child, which keeps its own touches until it reaches its top. After
 * that, moves scroll the layout with scrollBy, clamped between 0 and mMaxExOffset - height. On
 * release the last drag direction picks expansion or original; these start the Scroller that
 * computeScroll plays back, and mStatus records the state they settle in.
 */
package com.eltalin.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ScrollLayout extends FrameLayout {

    /**
     * Content height left visible when expanded; the 500 default holds only until onSizeChanged
     * sets it to half the height.
     */
    private int mMaxExOffset = 500;
    /**
     * Pixel distance that a release must exceed for expansion or original to switch state.
     */
    private int mChangeDirectionOffset = 200;


    private Scroller mScroller;
    /**
     * True once a move has actually scrolled the layout; the touch methods return it to claim the
     * gesture, and it is reset on each DOWN and after each release.
     */
    private boolean mIsScroll;
    public enum ScrollDirection {
        UP, DOWN
    }

    public enum Status {
        /**
         * 展开
         */
        EXPANSION, //展开
        /**
         * 原始
         */
        ORIGINAL//原始
    }

    /**
     * 滚动的控件
     */
    private View mScrollView;
    /**
     * 滚动方向
     */
    private ScrollDirection mScrollDirection;
    private Status mStatus = Status.ORIGINAL;

    /**
     * Y of the last handled move, so each move scrolls only by the step since the previous one;
     * mDirectionStartY stays at the DOWN point.
     */
    private float mStartY;
    private float mDirectionStartY;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With h = 1000 the expanded state sits at scrollY -500, leaving 500 px of content at the
        // bottom.
        mMaxExOffset = (int) (h * 0.5);

    }

    private void init() {
        mScroller = new Scroller(getContext());
    }

    /**
     * GridLayoutManager is tested before LinearLayoutManager because it extends it. With either,
     * the list counts as at the top when it has no children, or when item 0 is first visible with
     * its decorated top at 0. Any other manager, or a null one, counts as not at the top.
     */
    private static boolean isRecyclerViewTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                int firstVisiblePosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                View childView = recyclerView.getChildAt(0);
                if (childView == null) {
                    return true;
                } else if (firstVisiblePosition == 0 && layoutManager.getDecoratedTop(childView) == 0) {
                    return true;
                }
                return false;
            } else if (layoutManager instanceof LinearLayoutManager) {
                int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                View childView = recyclerView.getChildAt(0);
                if (childView == null) {
                    return true;
                } else if (firstVisiblePosition == 0 && layoutManager.getDecoratedTop(childView) == 0) {
                    return true;
                }
                return false;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                return !recyclerView.canScrollVertically(-1);
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In the original state a child that is not at its top keeps its touches so it can scroll;
        // in the expanded state the drag logic below always runs.
        if (mScrollView != null && mScrollView instanceof ScrollView) {
            if (mScrollView.getScrollY() != 0 && mStatus == Status.ORIGINAL) {
                return super.onInterceptTouchEvent(ev);
            }
        }
        if (mScrollView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) mScrollView;
            if (!isRecyclerViewTop(recyclerView) && mStatus == Status.ORIGINAL) {
                return super.onInterceptTouchEvent(ev);
            }

        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsScroll = false;
                mStartY = ev.getY();
                mDirectionStartY = ev.getY();
                // When expanded, a press above the visible strip of content (y < height -
                // mMaxExOffset) returns false at once instead of going through super.
                if (mStatus == Status.EXPANSION && ev.getY() < getHeight() - mMaxExOffset) {
                    return mIsScroll;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive y means the finger moved up; steps of 5 px or less are ignored until a
                // drag has begun.
                float y = mStartY - ev.getY();
                if (Math.abs(y) > 5 || mIsScroll) {
                    mStartY = ev.getY();
                    if (getScrollY() + y >= 0) { //滑到顶部
                        mIsScroll = false;
                        scrollTo(0, 0);
                    } else { //未滑到滑到顶部了
                        // With h = 1000 and max 500, scrollY -480 and y -40 give 1000 - 520 = 480
                        // ≤ 500, so it pins at -500 rather than going further.
                        if (getHeight() + getScrollY() + y <= mMaxExOffset) {//划出去的部分超出
                            mIsScroll = false;
                            scrollTo(0, mMaxExOffset - getHeight());
                        } else {
                            mIsScroll = true;
                            scrollBy(0, (int) y);
                        }
                    }
                    // Direction is measured from the DOWN point, so a slight reversal at the end
                    // of a long drag still counts by net movement.
                    if (mDirectionStartY - ev.getY() > 0) {
                        mScrollDirection = ScrollDirection.UP;
                    } else {
                        mScrollDirection = ScrollDirection.DOWN;
                    }
                    return mIsScroll;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Runs on every UP that reaches here, even without a drag, using whatever
                // direction was last recorded.
                startScroll();
                return mIsScroll;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Feeds events this view handles itself through the same drag code, so the layout moves
        // even when no child took the gesture.
        onInterceptTouchEvent(event);
        return mIsScroll;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only direct children are searched and the first ScrollView or RecyclerView wins; if none
        // is found, the earlier reference is kept.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof ScrollView) {
                mScrollView = view;
                break;
            } else if (view instanceof RecyclerView) {
                mScrollView = view;
                break;

            }
        }
    }

    private void startScroll() {
        // A null direction, as before any move, goes to original.
        if (mScrollDirection == ScrollDirection.DOWN) {
            expansion();
        } else {
            original();
        }
        mIsScroll = false;
    }

    private void expansion() {
        // With h = 1000 and max 500, from scrollY -300 dy = -(500 - 300) = -200, ending at -500 as
        // EXPANSION; from -150 it returns to 0 with status unchanged.
        boolean isExpansion = Math.abs(getScrollY()) > mChangeDirectionOffset;
        int dy;
        if (isExpansion) {
            dy = -(getHeight() - mMaxExOffset + getScrollY());
        } else {
            dy = -getScrollY();
        }
        mScroller.startScroll(0, getScrollY(), 0, dy);
        if (isExpansion) {
            mStatus = Status.EXPANSION;
        }
    }

    private void original() {
        // With h = 1000 and max 500, scrollY -250 gives 250 > 200, so it returns to 0 as ORIGINAL;
        // -400 gives 100, so it settles at -500 with status unchanged.
        boolean isOrg = getHeight() - Math.abs(getScrollY()) - mMaxExOffset > mChangeDirectionOffset;
        int dy;
        if (isOrg) {
            dy = -getScrollY();
        } else {
            dy = -(getHeight() - mMaxExOffset + getScrollY());
        }
        mScroller.startScroll(0, getScrollY(), 0, dy);
        if (isOrg) {
            mStatus = Status.ORIGINAL;
        }
    }

    public void setStatus(Status status) {
        mStatus = status;
        if (status == Status.EXPANSION) {
            // Jumps without animation; x comes from the Scroller, which every startScroll here
            // leaves at 0.
            scrollTo(mScroller.getCurrX(), mMaxExOffset - getHeight());
        } else {
            scrollTo(mScroller.getCurrX(), 0);
        }
    }

    @Override
    public void computeScroll() {
        // Runs during drawing: it copies the Scroller's current offset, and invalidate requests
        // another frame so a running animation keeps advancing.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
        }
        invalidate();
        super.computeScroll();
    }
}
