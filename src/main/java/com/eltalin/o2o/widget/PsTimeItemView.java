/*
 * A single day entry for the delivery time column: it inflates a layout into itself and keeps
 * references to its container and two text views. The owner fills in the text and toggles the
 * selected state.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.soudian.R;

public class PsTimeItemView extends FrameLayout {
    private LinearLayout llContainer;
    private TextView tvDay;
    private TextView tvWeek;

    public PsTimeItemView(Context context) {
        this(context,null);
    }

    public PsTimeItemView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public PsTimeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initView, since findViewById finds these views only once the
        // layout is attached to this frame.
        View.inflate(context, R.layout.view_item_pstimedays,this);
        initView();
    }
    private void initView() {
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        tvDay = (TextView) findViewById(R.id.tv_day);
        tvWeek = (TextView) findViewById(R.id.tv_week);
    }
    public void setSelect(boolean selected){
        llContainer.setSelected(selected);
        tvDay.setSelected(selected);
        tvWeek.setSelected(selected);
    }

    public void setData(String day,String week) {
        tvDay.setText(day);
        // The week is wrapped in square brackets, so "Mon" is shown as "[Mon]".
        tvWeek.setText("["+week+"]");
    }
}
