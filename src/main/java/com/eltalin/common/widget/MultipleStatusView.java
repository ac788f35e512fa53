/*
 * Switches a FrameLayout between its own content children and one of four status views: loading,
 * empty, error and not logged in. Each showX builds its status view the first time it is called,
 * adds it as the last child and then calls show. show records the status and sets visibility on
 * every child. Any child that is not one of the four status views counts as content, so content is
 * hidden while a status shows and revealed again by showContent. The empty and error views share
 * retryClick; the login view calls its own listener.
 */
package com.eltalin.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltalin.common.R;

/**
 * Wraps a screen's content (its children in the layout) and shows instead a loading, empty,
 * error or not-logged-in state. The state views are made on first use.
 */
public class MultipleStatusView extends FrameLayout {
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_LOGIN = 4;

    /**
     * Starts as content, matching a freshly inflated layout where no status view exists yet.
     */
    private int viewStatus = STATUS_CONTENT;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noLoginView;
    /**
     * Read at click time, so it can be set before or after the status views are built.
     */
    private OnClickListener onRetryClickListener;
    private OnLoginClickListener onLoginClickListener;

    public interface OnLoginClickListener {
        void onClickLogin();
    }

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getViewStatus() {
        return viewStatus;
    }

    /** Called when the empty or error state is tapped. */
    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    /** Called when the not-logged-in state is tapped. */
    public void setOnLoginClickListener(OnLoginClickListener onLoginClickListener) {
        this.onLoginClickListener = onLoginClickListener;
    }

    public void showContent() {
        show(STATUS_CONTENT, null);
    }

    public void showLoading() {
        if (loadingView == null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            // Added last, so it draws above the content children.
            loadingView = addStateView(progressBar);
        }
        show(STATUS_LOADING, loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = addStateView(stateText(R.string.Sorry_No_data));
            // Bound once, when the view is created; retryClick looks up the listener on each tap.
            emptyView.setOnClickListener(retryClick);
        }
        show(STATUS_EMPTY, emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = addStateView(stateText(R.string.Network_connection_error));
            errorView.setOnClickListener(retryClick);
        }
        show(STATUS_ERROR, errorView);
    }

    public void showNoLogin() {
        if (noLoginView == null) {
            TextView text = stateText(R.string.Not_logged_in);
            // Builds the message and the login prompt into one line joined by a middle dot.
            text.append(" · ");
            text.append(getContext().getString(R.string.Log_In));
            noLoginView = addStateView(text);
            noLoginView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLoginClickListener != null) {
                        onLoginClickListener.onClickLogin();
                    }
                }
            });
        }
        show(STATUS_NO_LOGIN, noLoginView);
    }

    /**
     * One listener shared by the empty and error views. It forwards the tapped view to the retry
     * listener, or does nothing while none is set.
     */
    private final OnClickListener retryClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onRetryClickListener != null) {
                onRetryClickListener.onClick(v);
            }
        }
    };

    private TextView stateText(int textRes) {
        TextView text = new TextView(getContext());
        text.setText(textRes);
        text.setGravity(Gravity.CENTER);
        // 16dp in pixels, truncated; for example, density 2.75 gives 44.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return text;
    }

    private View addStateView(View view) {
        // Wrap-content and centred in the frame, so the status sits in the middle of the area the
        // content used.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    /** Shows the given state view, or the content when it is null, and hides the rest. */
    private void show(int status, View stateView) {
        viewStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Identity checks against the four fields; a field that is still null never matches a
            // child.
            boolean isState = child == loadingView || child == emptyView || child == errorView || child == noLoginView;
            // With no status view every non-status child shows; otherwise only the given status
            // view does. For example, showError hides the content and any loading view already
            // built.
            boolean visible = stateView == null ? !isState : child == stateView;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
