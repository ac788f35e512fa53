package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that shows all its rows at full height, for grids inside a scrolling page.
 */
public class EasyInfoGridView extends GridView {

    public EasyInfoGridView(Context context) {
        super(context);
    }

    public EasyInfoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyInfoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
