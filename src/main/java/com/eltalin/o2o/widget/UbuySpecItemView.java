/*
 * Inflates a layout with a status view and a name view, and exposes setters that update them for
 * one specification entry.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.soudian.R;

/**
 * 描述：规格item
 */
public class UbuySpecItemView extends FrameLayout {

    private TextView cbTitleStatus;
    private TextView tvName;

    public UbuySpecItemView(Context context) {
        this(context, null);
    }

    public UbuySpecItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UbuySpecItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_ubuyspecitem, this);
        cbTitleStatus = findViewById(R.id.cb_title_status);
        tvName = findViewById(R.id.tv_name);
    }

    public void setName(String name) {
        // A name that fails ValidateUtil.isNotNull is ignored, so the previously shown text stays
        // in place.
        if (ValidateUtil.isNotNull(name)) {
            tvName.setText(name);
        }
    }

    public void setCheck(boolean b) {
        // Uses the selected state rather than text, so the layout's state-dependent drawables or
        // colors show the checked look.
        cbTitleStatus.setSelected(b);
    }
}
