/*
 * Shows a string list as a horizontal row of text items, where tapping an item marks only that
 * item as selected and reports its position and text to a listener. Views are built only after a
 * task posted from the constructor has run. Before that, setDatas just stores the list; after it,
 * each setDatas call clears and rebuilds the row. The first item always starts selected.
 */
package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;

import java.util.List;

public class EgglaGridTextView extends LinearLayout {

    /**
     * Labels in display order; position i here matches child view i.
     */
    private List<String> mDatas;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Set by the posted task. Until then setDatas must not build views, because that task builds
     * them from the current list.
     */
    private boolean mIsLayout = false;

    public EgglaGridTextView(Context context) {
        this(context, null);
    }

    public EgglaGridTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaGridTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutParams();
        initListener();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public List<String> getmDatas() {
        return mDatas;
    }

    public void setDatas(List<String> mDatas) {
        this.mDatas = mDatas;
        //如果此时已经渲染完成了
        if (mIsLayout) {
            if (getChildCount() > 0) {
                removeAllViews();
            }

            if (this.mDatas != null && this.mDatas.size() > 0) {
                initDatas2View();
            }
        }
    }

    private void initListener() {
        // Posted to the view's message queue so it runs later on the UI thread instead of during
        // construction. It uses whatever list is current when it runs.
        post(new Runnable() {
            @Override
            public void run() {
                //parent组件已经render完成
                mIsLayout = true;
                //在渲染完成的前提下
                if (getChildCount() > 0) {
                    removeAllViews();
                }

                if (mDatas != null && mDatas.size() > 0) {
                    initDatas2View();
                }
            }
        });
    }

    private void initLayoutParams() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
    }

    private void initDatas2View() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // A single params object with a 30 px left margin is shared by every item, so all items
        // get the same spacing.
        layoutParams.leftMargin = 30;
        for (int i = 0; i < mDatas.size(); i++) {
            TextView textView = (TextView) View.inflate(getContext(), R.layout.eggla_item_gridtextview, null);
            //初始化为第一个是选中的
            if (i == 0) {
                textView.setSelected(true);
            }

            // The handler is bound only if a listener is already set. A listener set after the
            // views are built gives existing items no handler until a later setDatas rebuilds
            // them.
            if (mOnItemClickListener != null) {
                final int finalI = i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is updated before the listener runs, so the listener already
                        // sees the new state.
                        updateStatus(finalI);
                        mOnItemClickListener.onItemClick(finalI, mDatas.get(finalI));
                    }
                });
            }

            textView.setLayoutParams(layoutParams);
            textView.setText(mDatas.get(i));
            addView(textView);
        }
    }

    /**
     * The cast to TextView holds because initDatas2View adds only inflated TextViews as children.
     */
    private void updateStatus(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            if (i == index) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position, String text);
    }
}
