// Replacement written for this project: the PullRefreshView footer; a pull up on it (or a tap) asks for more until stopLoad().
package com.ybao.pullrefreshview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

public class BaseFooterView extends TextView {
    private OnLoadListener onLoadListener;
    private boolean loading;
    private float downY;

    public interface OnLoadListener {
        void onLoad(BaseFooterView footerView);
    }

    public BaseFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("Pull up to load more");
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void stopLoad() {
        loading = false;
        setText("Pull up to load more");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !loading && onLoadListener != null
                && event.getY() - downY <= 0) {
            loading = true;
            setText("Loading…");
            onLoadListener.onLoad(this);
        }
        return true;
    }
}
