/*
 * Builds a vertical, full-width stack of child views from a registration list and passes refresh
 * requests down to them. Each call to init drops any previous children and adds the entries in
 * registration order, creating the class entries through EgglaViewHelper and adding ready-made
 * views as they are.
 */
package com.eltalin.o2o.widget.eggla;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltalin.o2o.widget.eggla.helper.EgglaCombinationHelper;
import com.eltalin.o2o.widget.eggla.helper.EgglaViewHelper;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;

public class EgglaContainerView extends LinearLayout implements EgglaViewRefreshListener {

    public EgglaContainerView(Context context) {
        this(context, null);
    }

    public EgglaContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
    }

    public void init(EgglaCombinationHelper combinationHelper) {
        removeAllViews();
        // Entries that are neither a Class nor a View are skipped.
        for (Object object : combinationHelper) {
            if (object instanceof Class) {
                Class clazz = (Class) object;
                addView(EgglaViewHelper.instanceView(getContext(), clazz));
            } else if (object instanceof View) {
                addView((View) object);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Only direct children that implement EgglaViewRefreshListener are refreshed; the others
        // are left alone.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView instanceof EgglaViewRefreshListener) {
                ((EgglaViewRefreshListener) childView).onRefresh();
            }
        }
    }
}
