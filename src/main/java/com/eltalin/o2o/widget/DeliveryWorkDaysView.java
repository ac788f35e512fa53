/*
 * A horizontal strip holding one equal-width DeliveryItemView per DeliveryWorkDaysBean, from which
 * the user selects one day. Three setDatas overloads rebuild the strip: one with nothing
 * preselected, one preselecting by index and one preselecting by matching the bean's timeMillis
 * string. Each cell's click handler first notifies the optional listener and then calls
 * updateStatus, which selects the tapped cell and deselects the rest. updateStatus and clearStatus
 * cast every child to DeliveryItemView, so children added other than through setDatas would break
 * that cast.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.utils.ValidateUtil;
import com.eltalin.o2o.bean.DeliveryWorkDaysBean;

import java.util.List;

/**
 * 7天选一天的 (商品配送虚拟时间)
 *
 */
public class DeliveryWorkDaysView extends LinearLayout {
    /**
     * Called for a tapped day with its bean and its index in the list passed to setDatas.
     */
    public interface OnItemSelectListener {
        void onItemSelect(DeliveryWorkDaysBean daysBean, int position);
    }

    public DeliveryWorkDaysView(Context context) {
        this(context, null);
    }

    public DeliveryWorkDaysView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public DeliveryWorkDaysView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A weight sum of 7 with each cell weighted 1 gives every cell one seventh of the width.
        // With only 5 beans, the cells fill five sevenths and leave the rest empty.
        setWeightSum(7);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private OnItemSelectListener onItemSelectListener;

    public OnItemSelectListener getOnItemSelectListener() {
        return onItemSelectListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * 初始化7天view列表 默认状态 都没有选中
     */
    public void setDatas(final List<DeliveryWorkDaysBean> list) {
        // The old cells are removed so that repeated calls replace the strip instead of appending
        // to it.
        if (getChildCount() > 0) {
            this.removeAllViews();
        }
        // One params object is shared by every cell. Zero width plus weight 1 splits the width by
        // the weight sum.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        // When the list fails isAbsList, the strip is left empty after the removal above.
        if (ValidateUtil.isAbsList(list)) {
            for (int i = 0; i < list.size(); i++) {
                final DeliveryWorkDaysBean daysBean = list.get(i);
                DeliveryItemView itemView = new DeliveryItemView(getContext());
                itemView.setData(daysBean.getDay(), daysBean.getWeek());
                // The index is copied into a final local so that each anonymous listener captures
                // its own position.
                final int position = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback runs before the selection is redrawn. Without a listener,
                        // tapping still moves the selection.
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(daysBean, position);
                        }
                        updateStatus(position);
                    }
                });
                itemView.setLayoutParams(params);
                addView(itemView);

            }
        }
    }

    /**
     * 默认哪一天被选中
     *
     * @param list
     * @param deliveryTime
     */
    public void setDatas(final List<DeliveryWorkDaysBean> list, int deliveryTime) {
        if (getChildCount() > 0) {
            this.removeAllViews();
        }
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        if (ValidateUtil.isAbsList(list)) {
            for (int i = 0; i < list.size(); i++) {
                final DeliveryWorkDaysBean daysBean = list.get(i);
                DeliveryItemView itemView = new DeliveryItemView(getContext());
                itemView.setData(daysBean.getDay(), daysBean.getWeek());
                // Only the cell at index deliveryTime starts selected. An index outside 0 to
                // size-1, such as -1, preselects nothing.
                if (i == deliveryTime) {
                    itemView.setSelect(true);
                }
                final int position = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(daysBean, position);
                        }
                        updateStatus(position);
                    }
                });
                itemView.setLayoutParams(params);
                addView(itemView);

            }
        }
    }

    /**
     * 默认哪一天被选中
     *
     * @param list
     * @param timeMillis
     */
    public void setDatas(final List<DeliveryWorkDaysBean> list, String timeMillis) {
        // A null argument is replaced before the comparison below.
        if (ValidateUtil.isNull(timeMillis)) {
            timeMillis = "";
        }
        if (getChildCount() > 0) {
            this.removeAllViews();
        }
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        if (ValidateUtil.isAbsList(list)) {
            for (int i = 0; i < list.size(); i++) {
                final DeliveryWorkDaysBean daysBean = list.get(i);
                DeliveryItemView itemView = new DeliveryItemView(getContext());
                itemView.setData(daysBean.getDay(), daysBean.getWeek());
                // equals is called on the bean's value, so each bean needs a non-null timeMillis.
                // Every bean whose value matches is preselected, so duplicate values preselect
                // several cells.
                if (daysBean.getTimeMillis().equals(timeMillis)) {
                    itemView.setSelect(true);
                }
                final int position = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(daysBean, position);
                        }
                        updateStatus(position);
                    }
                });
                itemView.setLayoutParams(params);
                addView(itemView);

            }
        }
    }

    /**
     * Selects the cell at position and clears all the others. For example, tapping index 2 of 7
     * leaves only child 2 selected.
     */
    private void updateStatus(int position) {

        for (int i = 0; i < getChildCount(); i++) {
            DeliveryItemView itemView = (DeliveryItemView) getChildAt(i);
            if (i == position) {
                itemView.setSelect(true);
            } else {
                itemView.setSelect(false);
            }
        }
    }

    /**
     * 清除所有选中状态
     */
    public void clearStatus() {
        // Deselects every cell without calling the listener. A later tap or setDatas call restores
        // a selection.
        for (int i = 0; i < getChildCount(); i++) {
            DeliveryItemView itemView = (DeliveryItemView) getChildAt(i);
            itemView.setSelect(false);
        }
    }
}
