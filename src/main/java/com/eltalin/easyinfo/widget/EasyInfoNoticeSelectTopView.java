/*
 * Builds a vertical list of selectable price/day rows from a list of DataBean entries, keeps at
 * most one row highlighted, and reports clicks to an optional listener. Rows are first built by a
 * runnable posted from the constructor. Data passed to setDatas before that runnable runs is only
 * stored, and the runnable builds it; later setDatas calls rebuild the children at once. A click
 * stores the row index, redraws the highlight on every row, and then calls the listener, so
 * getChoiceItem and getChoiceData already reflect the click when the listener runs.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.eltalin.easyinfo.bean.EasyInfoTopMoneyListBean;

import java.util.List;

public class EasyInfoNoticeSelectTopView extends LinearLayout {

    /**
     * False until the posted runnable in initListener runs; it decides whether setDatas may touch
     * the child views yet.
     */
    private boolean mIsLayout = false;
    private List<EasyInfoTopMoneyListBean.DataBean> mDatas;
    /**
     * -1 means no row is chosen; every setDatas call resets it to -1.
     */
    private int mChoicePosition = -1;

    public EasyInfoNoticeSelectTopView(Context context) {
        this(context, null);
    }

    public EasyInfoNoticeSelectTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyInfoNoticeSelectTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutParams();
        initListener();
    }

    private void initListener() {
        // Deferred with post so the rows are built by queued work rather than inside the
        // constructor; any existing children are cleared first so rows are never doubled.
        post(new Runnable() {
            @Override
            public void run() {
                mIsLayout = true;
                if (getChildCount() > 0) {
                    removeAllViews();
                }
                if (null != mDatas && mDatas.size() > 0) {
                    initDatas2View();
                }
            }
        });
    }

    private void initLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((LinearLayout.LayoutParams.MATCH_PARENT),
                (LinearLayout.LayoutParams.WRAP_CONTENT));
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.VERTICAL);
    }

    public List<EasyInfoTopMoneyListBean.DataBean> getmDatas() {
        return mDatas;
    }

    public void setDatas(List<EasyInfoTopMoneyListBean.DataBean> mDatas) {
        this.mDatas = mDatas;
        // The old index may not fit the new list, so the selection is dropped.
        mChoicePosition = -1;
        if (!mIsLayout) {
            return;
        }
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (null != mDatas && mDatas.size() > 0) {
            initDatas2View();
        }
    }

    private void initDatas2View() {
        // Each child's index equals its list index, and updateStatus and the click handler rely on
        // that.
        for (int i = 0; i < mDatas.size(); i++) {
            EasyInfoNoticeSelectTopItemView itemview = new EasyInfoNoticeSelectTopItemView(getContext());
            EasyInfoTopMoneyListBean.DataBean data = mDatas.get(i);
            itemview.setMoney(data.getPrice());
            itemview.setDay(data.getDays());
            final int finalI = i;
            itemview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChoicePosition = finalI;
                    updateStatus(mChoicePosition);
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(data, finalI);
                    }
                }
            });

            addView(itemview);
        }
    }

    private void updateStatus(int choicePosition) {
        // Casts every child, so only rows added by initDatas2View may be children. Example:
        // choicePosition 1 with three rows selects row 1 and deselects rows 0 and 2.
        for (int i = 0; i < getChildCount(); i++) {
            EasyInfoNoticeSelectTopItemView itemview = (EasyInfoNoticeSelectTopItemView) getChildAt(i);
            if (i == choicePosition) {
                itemview.setItemSelect(true);
            } else {
                itemview.setItemSelect(false);
            }
        }
    }

    public int getChoiceItem() {
        return mChoicePosition;
    }

    /**
     * Precondition: a row has been clicked. While mChoicePosition is -1, the list lookup throws
     * IndexOutOfBoundsException.
     */
    public EasyInfoTopMoneyListBean.DataBean getChoiceData() {
        return mDatas.get(mChoicePosition);
    }

    //--------接口回调

    public interface OnItemClickListener {
        void onItemClick(EasyInfoTopMoneyListBean.DataBean data, int postion);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
