package com.eltalin.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;

/**
 * Base of the fragments. mContext is the host from onAttach on. vStatusbar is the view standing
 * in for the status bar (R.id.v_statusbar) that a subclass finds in its layout.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;
    protected View vStatusbar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Makes vStatusbar as tall as the status bar, so the content below starts under it.
     */
    protected void addStatusBarHeight2StatusView() {
        if (vStatusbar == null) {
            return;
        }
        ViewGroup.LayoutParams params = vStatusbar.getLayoutParams();
        if (params != null) {
            params.height = BarUtils.getStatusBarHeight();
            vStatusbar.setLayoutParams(params);
        }
    }

    /**
     * The view a ScrollableLayout checks before it lets its header scroll. A fragment with a list
     * returns it; null means nothing inside scrolls.
     */
    public View getScrollableView() {
        return null;
    }
}
