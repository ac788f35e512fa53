/*
 * Builds a row of EasyTabItem views from parallel arrays and appends them to the inflated
 * container. Tapping an item selects it, clears every other item and reports its position to an
 * optional listener. updateTabStatus walks every child of the container so that exactly one child
 * ends up selected.
 */
package com.eltalin.signin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eltalin.signin.R;

public class EasyTabLayout extends FrameLayout {

    private LinearLayout mContainer;

    /**
     * This listener is optional. When it is null, a click still updates the selection but no
     * callback fires.
     */
    private OnTabSelectListener onTabSelectListener;

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public interface OnTabSelectListener {
        void onItemSelect(int position);
    }

    public EasyTabLayout(Context context) {
        this(context, null);
    }

    public EasyTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.signin_view_easytab, this);
        mContainer = (LinearLayout) findViewById(R.id.view_easytab_container);
    }

    /**
     * The length of texts sets the tab count, so icons and selectIcons need at least texts.length
     * entries, or indexing past their end throws. The first item starts selected without notifying
     * the listener.
     */
    public void setDatas(String[] texts, int[] icons, int[] selectIcons) {
        for (int i = 0; i < texts.length; i++) {
            EasyTabItem easyTabItem = new EasyTabItem(getContext());
            easyTabItem.setTabText(texts[i]);
            easyTabItem.setImgIcon(icons[i], selectIcons[i]);
            if (i == 0) {
                easyTabItem.setSelect(true);
            }
            // The click callback captures this copy of the loop index because an anonymous class
            // needs an effectively final value. For the third tab it holds 2.
            final int finalI = i;
            easyTabItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click marks the tapped item as selected and notifies the listener.
                    updateTabStatus(mContainer.indexOfChild(v));
                    if (onTabSelectListener != null)
                        onTabSelectListener.onItemSelect(finalI);
                }
            });
            mContainer.addView(easyTabItem);
        }
    }

    private void updateTabStatus(int selectIndex) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            EasyTabItem childAt = (EasyTabItem) mContainer.getChildAt(i);
            if (i == selectIndex) {
                childAt.setSelect(true);
            } else {
                childAt.setSelect(false);
            }
        }
    }

}
