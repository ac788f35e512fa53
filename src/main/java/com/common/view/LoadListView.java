/*
 * Extends ListView with a "load more" footer and calls ILoadListener.onLoad once scrolling stops
 * with the last row on screen. The view registers itself as the platform scroll listener. It
 * records the visible range in onScroll, tests it in onScrollStateChanged, and forwards both
 * events to an optional outer listener. isLoading blocks repeat loads until the caller calls
 * loadComplete, so that call must follow each finished load.
 */
package com.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.eltalin.soudian.R;

public class LoadListView extends ListView implements AbsListView.OnScrollListener {


    private View footer;

    int totalItemCount;
    int lastVisibieItem;
    boolean isLoading;
    ILoadListener iLoadListener;
    /**
     * Its type is the nested OnScrollListener declared below, which hides the platform one inside
     * this class, so setOnScrollListener above only sets this forwarding target.
     */
    private OnScrollListener onScrollListener;
    public static boolean isScrolling=false;

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public LoadListView(Context context) {
        super(context);
        initView(context);
    }

    public LoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    private void initView(Context context) {
        // The footer is added in the constructor, so it precedes any setAdapter call, as older
        // platform versions require for footers.
        footer = LayoutInflater.from(context).inflate(R.layout.list_footer_more, null);
        footer.findViewById(R.id.footer_layout).setVisibility(View.VISIBLE);
        addFooterView(footer);
        // this implements only AbsListView.OnScrollListener, so this call resolves to the platform
        // setter. A LoadListView.OnScrollListener passed later goes to the overload above and does
        // not replace this registration.
        setOnScrollListener(this);
    }

    /**
     * 设置footer顶部背景色
     * @param color
     */
    public void setFooterBackgroundColor(int color){
        if(footer != null){
            footer.setBackgroundColor(color);
        }
    }


    //滑动状态改变
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //进入listView 停止滑动的时候 判定是否到达底部
//footerview 消失的时候 也没有判定总数
        //idle 表示停止状态 判定是否到底
        if (scrollState == SCROLL_STATE_IDLE) {
            // lastVisibieItem is the first visible index plus the visible count. For example,
            // first 10, 5 visible and 15 total gives 15 == 15 and starts a load, and isLoading
            // stops a second one.
            if (totalItemCount == lastVisibieItem && !isLoading) {
                //到达底部
                isLoading = true;

                footer.findViewById(R.id.footer_layout).setVisibility(VISIBLE);
                setSelection(getBottom());

                if (iLoadListener != null) {
                    iLoadListener.onLoad();
                }
            }
            // The load listener hears every stop, whether or not a load started.
            if(iLoadListener != null){
                iLoadListener.onScrollStateChanged(view);
            }
        }
        // The outer listener gets every state change, not only idle.
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }

    }

    //滚动的时候调用
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //计算最后一条展示的岁数

        lastVisibieItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;

        if(onScrollListener!=null){
            onScrollListener.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
        }
    }

    public void setInterface(ILoadListener iLoadListener) {
        this.iLoadListener = iLoadListener;
    }

    //用來加載更多侦听事件
    public interface ILoadListener {
        public void onLoad();

        public void onScrollStateChanged(AbsListView view);
    }

    /**
     * 加载完成获取消加载更多
     */
    public void loadComplete() {
        isLoading = false;
    }

    /**
     * 滚动到顶
     */
    public void scrollTop() {
        setSelectionFromTop(0, 0);
    }

    /**
     * 滚动到头条
     */
    public void scrollFirst() {
        setSelectionFromTop(1, 0);
    }

    /**
     * 隐藏加载
     */
    public void setFooterGone() {
        if (footer != null)
            footer.findViewById(R.id.footer_layout).setVisibility(View.GONE);
    }

    /**
     * show load
     */
    public void setFooterVisible() {
        if (footer != null)
            footer.findViewById(R.id.footer_layout).setVisibility(View.VISIBLE);
    }


    public interface OnScrollListener {
        /**
         * 滚动状态改变时调用
         * @param view
         * @param scrollState
         */
        public void onScrollStateChanged(AbsListView view, int scrollState);

        /**
         * 滚动时调用
         * @param firstVisiableItem
         * @param visibleItemCount
         * @param totalItemCount
         */
        public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount, int totalItemCount);
    }
}
