// Replacement written for this project: the PullRefreshView header; a pull down on it (or a tap) starts a refresh until stopRefresh().
package com.ybao.pullrefreshview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

public class BaseHeaderView extends TextView {
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private float downY;

    public interface OnRefreshListener {
        void onRefresh(BaseHeaderView headerView);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("Pull down to refresh");
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        setText("Pull down to refresh");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && onRefreshListener != null
                && event.getY() - downY >= 0) {
            refreshing = true;
            setText("Refreshing…");
            onRefreshListener.onRefresh(this);
        }
        return true;
    }
}
