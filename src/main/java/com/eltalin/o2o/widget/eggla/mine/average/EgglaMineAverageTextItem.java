/*
 * Inflates a cell with two stacked text lines for the TEXT mode of EgglaMineAverageView, and
 * setText fills both lines.
 */
package com.eltalin.o2o.widget.eggla.mine.average;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.soudian.R;

public class EgglaMineAverageTextItem extends FrameLayout {

    private TextView tvTop,tvBottom;

    public EgglaMineAverageTextItem(Context context) {
        this(context, null);
    }

    public EgglaMineAverageTextItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaMineAverageTextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.eggla_item_average_text, this);
        initView();
    }

    private void initView() {
        tvTop =findViewById(R.id.eggla_item_average_text_top);
        tvBottom =findViewById(R.id.eggla_item_average_text_bottom);
    }

    public void setText(String tvTop, String tvBottom) {
        this.tvTop.setText(tvTop);
        this.tvBottom.setText(tvBottom);
        // When the stored my-page colour flag equals "1", both lines turn white. Otherwise their
        // colours stay as the layout or an earlier call set them, because nothing here resets them
        // to a default.
        if ("1".equals(SharePreferenceMethodUtils.getIsUseColorForMy())){
            this.tvTop.setTextColor(getResources().getColor(R.color.white));
            this.tvBottom.setTextColor(getResources().getColor(R.color.white));
        }
    }


}
