/*
 * A single day cell that shows a day string and a week string. Its selected look comes from
 * setting the selected state on its container and on both text views. DeliveryWorkDaysView creates
 * these cells and toggles them.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.soudian.R;

/**
 * 商品配送时间view
 */
public class DeliveryItemView extends FrameLayout {

    private LinearLayout llContainer;
    private TextView tvDay;
    private TextView tvWeek;

    public DeliveryItemView(Context context) {
        this(context, null);
    }

    public DeliveryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeliveryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_item_deliveryworkdays, this);
        initView();
    }

    private void initView() {
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        tvDay = (TextView) findViewById(R.id.tv_day);
        tvWeek = (TextView) findViewById(R.id.tv_week);
    }

    public void setSelect(boolean isSelect) {
        // All three views get the same state so that their state-dependent appearance stays in
        // step.
        llContainer.setSelected(isSelect);
        tvDay.setSelected(isSelect);
        tvWeek.setSelected(isSelect);
    }

    public void setData(String day, String week) {
        tvDay.setText(day);
        tvWeek.setText(week);
    }
}
