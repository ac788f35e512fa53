/*
 * A vertical column of day entries for choosing a delivery time, rebuilt from a list of
 * PsTimeDaysBean on each setDatas call. Each entry is a PsTimeItemView showing the bean's day and
 * week. Clicking an entry reports its bean and index to the registered OnItemSelectListener, then
 * makes it the only selected entry through updateStatus. The three setDatas overloads differ only
 * in how the first selection is picked: none, by index, or by matching timeMillis. Selection lives
 * only in the children's selected state.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.utils.ValidateUtil;
import com.eltalin.o2o.bean.PsTimeDaysBean;

import java.util.List;

/**
 * 配送时间
 */
public class PsTimeDaysView extends LinearLayout {

    /**
     * Optional; while it is null, clicks only move the selection highlight.
     */
    private OnItemSelectListener onItemSelectListener;

    public OnItemSelectListener getOnItemSelectListener() {
        return onItemSelectListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public PsTimeDaysView(Context context) {
        this(context, null);
    }

    public PsTimeDaysView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PsTimeDaysView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        this.setBackgroundColor(Color.parseColor("#F2F2F2"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
    }

    public void setDatas(List<PsTimeDaysBean> list) {
        // Old entries are dropped first, so repeated calls replace the entries rather than append
        // to them.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PsTimeItemView itemView;
        // Nothing is added unless ValidateUtil.isAbsList accepts the list, which leaves the view
        // empty after the removal above.
        if (ValidateUtil.isAbsList(list)) {
            for (int i = 0; i < list.size(); i++) {
                final PsTimeDaysBean bean = list.get(i);
                itemView = new PsTimeItemView(getContext());
                itemView.setData(bean.getDay(), bean.getWeek());
                // A final copy is captured so each click handler keeps its own index; for example,
                // the third entry always reports 2.
                final int position = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before the highlight moves, and clicking the entry
                        // that is already selected notifies it again.
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(bean, position);
                        }
                        updateStatus(position);
                    }
                });
                itemView.setLayoutParams(params);
                this.addView(itemView);
            }
        }
    }

    public void setDatas(List<PsTimeDaysBean> list, int selectedPosition) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PsTimeItemView itemView;
        if (ValidateUtil.isAbsList(list)) {
            for (int i = 0; i < list.size(); i++) {
                final PsTimeDaysBean bean = list.get(i);
                itemView = new PsTimeItemView(getContext());
                itemView.setData(bean.getDay(), bean.getWeek());
                // A selectedPosition outside 0..size-1, such as -1, leaves every entry unselected.
                if (i == selectedPosition) {//选中
                    itemView.setSelect(true);
                }
                final int position = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(bean, position);
                        }
                        updateStatus(position);
                    }
                });
                itemView.setLayoutParams(params);
                this.addView(itemView);
            }
        }
    }

    public void setDatas(List<PsTimeDaysBean> list, String timeMillis) {
        if (ValidateUtil.isNull(timeMillis)) {
            timeMillis = "";
        }
        if (getChildCount() > 0) {
            removeAllViews();
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PsTimeItemView itemView;
        if (ValidateUtil.isAbsList(list)) {
            for (int i = 0; i < list.size(); i++) {
                final PsTimeDaysBean bean = list.get(i);
                itemView = new PsTimeItemView(getContext());
                itemView.setData(bean.getDay(), bean.getWeek());
                // Entries are selected by equality with each bean's getTimeMillis value, so
                // several beans sharing the same value are all marked selected.
                if (bean.getTimeMillis().equals(timeMillis)) {//选中
                    itemView.setSelect(true);
                }
                final int position = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(bean, position);
                        }
                        updateStatus(position);
                    }
                });
                itemView.setLayoutParams(params);
                this.addView(itemView);
            }
        }
    }

    /**
     * Callback for a click on an entry, given that entry's bean and its zero-based index in the
     * list passed to setDatas.
     */
    public interface OnItemSelectListener {
        void onItemSelect(PsTimeDaysBean bean, int position);
    }

    /**
     * Walks every child and leaves exactly the matching one selected; for example, position 1 of
     * three entries gives unselected, selected, unselected, and an out-of-range position clears
     * all of them. The cast relies on each child being a PsTimeItemView, which holds for children
     * that setDatas adds.
     */
    public void updateStatus(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            PsTimeItemView childAt = (PsTimeItemView) getChildAt(i);
            if (i == position) {
                childAt.setSelect(true);
            } else {
                childAt.setSelect(false);
            }
        }
    }

    /**
     * Unselects every entry without notifying the listener, under the same cast assumption as
     * updateStatus.
     */
    public void clearStatus(){
        for (int i = 0; i < getChildCount(); i++) {
            PsTimeItemView childAt = (PsTimeItemView) getChildAt(i);
            childAt.setSelect(false);
        }
    }
}
