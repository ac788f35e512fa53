package com.eltalin.baidushenghuo.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The activity rows of the home page, one under another. The list sits inside the page's own
 * scroll view, so it does not scroll by itself.
 */
public class HuodongLayoutManager extends LinearLayoutManager {

    public HuodongLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
