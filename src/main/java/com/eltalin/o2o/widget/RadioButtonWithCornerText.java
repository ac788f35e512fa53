/*
 * A RadioButton that can draw a small grey label near its bottom-right corner. setCountNumText
 * stores the label, measures its pixel width and sets the right padding to that width. onDraw then
 * draws the label in that reserved strip after the normal button content.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.blankj.utilcode.util.ConvertUtils;
import com.common.utils.ValidateUtil;

/**
 * 可设置右下角角标的RadioButton
 */
public class RadioButtonWithCornerText extends RadioButton {

    private String text;
    /**
     * This is in sp and is converted with ConvertUtils.sp2px both when measuring and when drawing,
     * so both use the same pixel size.
     */
    private int textSize = 10;
    private float textWidth = 0;

    public RadioButtonWithCornerText(Context context) {
        super(context);
    }

    public RadioButtonWithCornerText(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public RadioButtonWithCornerText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ValidateUtil.isNotNull(text)) {
            Paint paint = new Paint();
            paint.setColor(Color.GRAY);
            paint.setTextSize(ConvertUtils.sp2px(textSize));
            paint.setTextAlign(Paint.Align.LEFT);
            // Moves the origin so the label's left edge sits textWidth from the right edge and its
            // baseline 14dp above the bottom; with a width of 200px and a textWidth of 30px, the
            // label starts at x=170.
            canvas.translate(getWidth() - textWidth, getHeight()-ConvertUtils.dp2px(14));
            canvas.drawText(text, 0, 0, paint);
        }
    }

    public void setCountNumText(String text,int textSize) {
        this.text = text;
        this.textSize = textSize;
        // When ValidateUtil.isNotNull rejects the text, it is still stored, but padding and
        // textWidth keep their previous values and no relayout is requested.
        if(ValidateUtil.isNotNull(text)){
            Paint paint = new Paint();
            paint.setTextSize(ConvertUtils.sp2px(textSize));
            textWidth = paint.measureText(text);

            // reserve room on the right for the corner text
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            setPadding(getPaddingLeft(),paddingTop, (int) textWidth,paddingBottom);

            this.requestLayout();
            this.invalidate();
        }

    }
}
