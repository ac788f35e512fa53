/*
 * A WebView whose measured height grows to fit its content: the parent's width spec passes through
 * unchanged, while the height spec is always replaced.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 自定义WebView 使其自适应高度
 */
public class NoScrollWebView extends WebView {
    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    public NoScrollWebView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public NoScrollWebView(Context context){
        super(context);
    }

    //MeasureSpec：  |<-Mode（2bit）->|<—————————— Size(30bit) —————————————>|
    // Integer.MAX_VALUE >> 2 is the largest size that fits in the 30-bit size field
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded even for a fixed or match_parent height, so
        // AT_MOST with the largest size lets the content height decide.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
