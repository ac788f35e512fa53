/*
 * A ScrollView that, on every scroll change, classifies its position as top, bottom or in between.
 * It passes the raw change to an optional ScrollViewListener, then calls the top or bottom method
 * of an ISmartScrollChangedListener while no load is in progress. setLoading sets that loading
 * flag and adds or removes a footer view, inflated once per instance, on a ListView. The ListView
 * is either passed in or read from static fields on two fragment classes.
 */
package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.fragment.HomeFragment;
import com.eltalin.baidushenghuo.fragment.ModHomeBaseFragment;

/**
 * Description :可以自动监听滚动到底部和顶部的scrollview
 */

public class SmartScrollView extends ScrollView {

    private boolean isScrolledToTop = true;// 标识是否滚动到滚动视图顶部。开始时为true

    private boolean isScrolledToBottom = false;// 标识是否滚动到滚动视图底部。开始时为false

    private ISmartScrollChangedListener mSmartScrollChangedListener;

    private ScrollViewListener scrollViewListener = null;

    private boolean isLoading;// 是否正在加载
    private ListView mListView;// 用于添加加载中视图的列表
    /**
     * One footer instance is created per scroll view; the same view is added to and removed from
     * the list.
     */
    private View mFooterView;

    public SmartScrollView(Context context) {
        super(context);
        mFooterView = View.inflate(context, R.layout.view_footer, null);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooterView = View.inflate(context, R.layout.view_footer, null);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFooterView = View.inflate(context, R.layout.view_footer, null);
    }

    /**
     * 用于注册一个回调，当SmartScrollView已经滚动到顶部或者底部的事件被触发时会调用。
     */
    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }

    public void setScanScrollChangedListener(
            ISmartScrollChangedListener smartScrollChangedListener) {
        mSmartScrollChangedListener = smartScrollChangedListener;
    }

    /**
     * The bottom test is an exact pixel match and uses the first child, so it expects exactly one
     * child. Example: height 800, padding 10 top and 10 bottom, child 2000 tall; the bottom is
     * reached when scrollY + 780 == 2000, that is at scrollY 1220.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // 标记滚动条已滚动到顶部位置。
        if (getScrollY() == 0) {
            isScrolledToTop = true;
            isScrolledToBottom = false;
        }
        // 标记滚动条已经滚动到底部的位置。
        // scrollview的总高度是所有子元素的包括所有padding;
        else if (getScrollY() + getHeight() - getPaddingTop()
                - getPaddingBottom() == getChildAt(0).getHeight()) {
            isScrolledToBottom = true;
            isScrolledToTop = false;
        } else {
            isScrolledToTop = false;
            isScrolledToBottom = false;
        }

        // 每次发生滚动收听者的回调
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }

        // 将滚动事件转发到所有的注册回调。
        notifyScrollChangedListeners();
    }

    // 如果滚动到顶部或者底部通知回调。
    private void notifyScrollChangedListeners() {
        // Top wins when both flags could apply. A callback fires on every scroll change reported
        // while at an edge, not just the first one, and none fires while isLoading is true.
        if (isScrolledToTop) {
            // 如果滚动到最顶端，调用OnSmartScrollChangedListener
            if (mSmartScrollChangedListener != null) {
                if (!isLoading) {
                    mSmartScrollChangedListener.onScrolledToTop();
                }
            }
        } else if (isScrolledToBottom) {
            if (mSmartScrollChangedListener != null) {
                if (!isLoading) {
                    mSmartScrollChangedListener.onScrolledToBottom();
                }
            }
        }
    }

    /**
     * 设置默认列表
     * @param isLoading
     */
    public void setLoading(boolean isLoading) {
        // The list on ModHomeBaseFragment is preferred, and HomeFragment's list is used only when
        // the first is null.
        mListView = ModHomeBaseFragment.lv_recommend_shop;
        if (mListView==null){
            mListView=HomeFragment.lv_recommend_shop;
        }
        this.isLoading = isLoading;
        if (isLoading) {
            mListView.addFooterView(mFooterView);
        } else {
            mListView.removeFooterView(mFooterView);
        }
    }

    /**
     * 声明列表
     * @param isLoading
     */
    public void setLoading(boolean isLoading, ListView mListView) {
        // A null list returns early and leaves the previous loading flag unchanged.
        this.mListView = mListView;
        if (this.mListView==null){
            return;
        }
        this.isLoading = isLoading;
        if (isLoading) {
            mListView.addFooterView(mFooterView);
        } else {
            mListView.removeFooterView(mFooterView);
        }
    }
    /**
     * Reports the flag last set by either setLoading overload; the top and bottom callbacks are
     * suppressed while it is true.
     */
    public boolean getLoding(){
        return isLoading;
    }
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface ScrollViewListener {
        void onScrollChanged(SmartScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
