/*
 * A tab bar that fills an inflated LinearLayout container with EasyTabItem cells built from
 * parallel arrays of labels and icon IDs, and highlights the first one. A click highlights the
 * tapped tab, passes the previous and current indices to the listener, and only then records the
 * current index in prePagePos.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eltalin.easyinfo.R;

public class EasyTabLayout extends FrameLayout {
    private LinearLayout mContainer;

    public EasyTabLayout(Context context) {
        this(context, null);
    }

    public EasyTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.easyinfo_view_easytab, this);
        mContainer = (LinearLayout) findViewById(R.id.view_easytab_container);
    }

    /**
     * iconDefault and iconSelect need at least tabText.length entries each, or indexing throws.
     * Each call appends its tabs to those already in the container.
     */
    public void setDatas(String tabText[], int[] iconDefault, int[] iconSelect) {
        for (int i = 0; i < tabText.length; i++) {
            EasyTabItem item = new EasyTabItem(getContext());
            item.setTabText(tabText[i]);
            item.setImgIcon(iconDefault[i], iconSelect[i]);
            // Only the highlight is set for tab 0; prePagePos already starts at 0 to match.
            if (i == 0) {
                item.setSelect(true);
            }
            final int finalI = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTabStatus(finalI);
                    if (onTabSelectListener != null) {
                        // Example: with tab 0 current, tapping tab 2 reports (0, 2) and then sets
                        // prePagePos to 2. Tapping tab 2 again reports (2, 2).
                        onTabSelectListener.onItemSelect(prePagePos,finalI);
                    }
                    prePagePos = finalI;
                }
            });
            mContainer.addView(item);
        }
    }

    private void updateTabStatus(int pos) {
        // Casts every container child, so only EasyTabItem views may be added to the container.
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            EasyTabItem childAt = (EasyTabItem) mContainer.getChildAt(i);
            if (i == pos) {
                childAt.setSelect(true);
            } else {
                childAt.setSelect(false);
            }
        }
    }

    /**
     * Index of the tab last clicked or set; it starts at 0 to match the tab highlighted at first.
     */
    private int prePagePos = 0;

    /**
     * Changes the highlight and records pos as prePagePos. The listener is not called.
     */
    public void setCurrentPos(int pos) {
        updateTabStatus(pos);
        prePagePos = pos;
    }

    public interface OnTabSelectListener {
        void onItemSelect(int prePos, int currPos);
    }

    private OnTabSelectListener onTabSelectListener;

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }


}
