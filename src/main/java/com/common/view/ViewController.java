package com.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One block of a page built from blocks (banner, shop types, shop list ...). The block's view is
 * made from resLayoutId() when it is first attached; data given by fillData is bound to it.
 */
public abstract class ViewController<T> {
    protected Context mContext;
    private View view;
    private ViewGroup root;
    private T data;

    public ViewController(Context context) {
        mContext = context;
    }

    protected abstract int resLayoutId();

    /** The view was just made: find its parts. */
    protected abstract void onCreatedView(View view);

    protected abstract void onBindView(T data);

    /** Adds the block to the end of root. */
    public void attachRoot(ViewGroup root) {
        this.root = root;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(resLayoutId(), root, false);
            onCreatedView(view);
        }
        root.addView(view);
        if (data != null) {
            onBindView(data);
        }
    }

    /** Takes the block off its root again. */
    public void detachedRoot() {
        if (root != null && view != null) {
            root.removeView(view);
        }
        root = null;
    }

    public void fillData(T data) {
        this.data = data;
        if (view != null) {
            onBindView(data);
        }
    }
}
