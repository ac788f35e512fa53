/*
 * Measures an ExpandableListView so that, when its layout height is WRAP_CONTENT, it takes the
 * full height of its rows instead of a scrolling viewport. Any other layout height keeps the
 * parent's spec.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class MyExpandListView extends ExpandableListView {

    public MyExpandListView(Context context){
        super(context);
    }

    public MyExpandListView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public MyExpandListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is read from the view's own layout params, so it relies on them being set, as they
        // are once the view has a parent.
        int layoutH = getLayoutParams().height;
        // largest size that fits in the 30-bit size field of a MeasureSpec
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        int measureHeight;
        if (layoutH == LayoutParams.WRAP_CONTENT) {
            measureHeight = expandSpec;
        } else {
            measureHeight = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, measureHeight);
    }
}
