/*
 * Draws an order-progress track: a grey horizontal line through the vertical middle, with one dot
 * per status entry spaced evenly along it and each entry's title written alternately above and
 * below. setOrderDatas stores the list and invalidates. onDraw draws nothing until a list has been
 * set. Entries with status 0 get a plain grey dot and grey title. Any other status gets a dark
 * ring with an accent centre and an accent title.
 */
package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eltalin.baidushenghuo.R;
import com.eltalin.o2o.bean.EgglaOrderStatusBean;

import java.util.List;

/**
 * 订单状态view
 */
public class EgglaOrderStatusView extends View {

    private List<EgglaOrderStatusBean> orderStatusBeanList;
    private int mColorSelectInner;
    private int mColorSelectBorder;
    private int mColorDefault;
    /**
     * Text size in pixels, read once in init; changing the field afterwards does not change the
     * paint.
     */
    private int mTextSize = 30;
    private Paint mPaint;
    private Paint mPaintText;

    public EgglaOrderStatusView(Context context) {
        this(context, null);
    }

    public EgglaOrderStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaOrderStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public void setOrderDatas(List<EgglaOrderStatusBean> datas) {
        this.orderStatusBeanList = datas;
        invalidate();
    }

    private void init() {
        mColorSelectBorder = Color.parseColor("#333333");
        mColorSelectInner = getResources().getColor(R.color.colorAccent);
        mColorDefault = Color.parseColor("#CCCCCC");

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColorDefault);
        mPaint.setStrokeWidth(3f);

        //绘制文字的画笔
        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setStrokeWidth(3f);
        mPaintText.setTextSize(mTextSize);
        mPaintText.setTextAlign(Paint.Align.CENTER);
        mPaintText.setColor(mColorDefault);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (orderStatusBeanList != null) {
            drawLine(canvas);
            drawListPoint(canvas);
        }
    }

    private void drawLine(Canvas canvas) {
        // Reset to grey here because drawListPoint leaves mPaint in whatever colour the last dot
        // used.
        mPaint.setColor(mColorDefault);
        int width = getWidth();
        int height = getHeight();
        canvas.drawLine(0, height / 2, width, height / 2, mPaint);
    }

    private void drawListPoint(Canvas canvas) {
        if (orderStatusBeanList.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Each entry gets an equal slot. For example, width 600 and 3 entries give distance 200
        // and centres at 100, 300 and 500. Integer division leaves any remainder unused at the
        // right edge.
        int distance = width / orderStatusBeanList.size();
        int halfHeight = height / 2;
        EgglaOrderStatusBean orderStatusBean;

        for (int i = 0; i < orderStatusBeanList.size(); i++) {
            orderStatusBean = orderStatusBeanList.get(i);
            int cyX = distance / 2 + distance * i;
            if (orderStatusBean.getStatus() == 0) {
                mPaintText.setColor(mColorDefault);
                mPaint.setColor(mColorDefault);
                canvas.drawCircle(cyX, halfHeight, 13, mPaint);
            } else {
                mPaintText.setColor(mColorSelectInner);
                mPaint.setColor(mColorSelectBorder);
                // The 13 px dark circle is drawn first and the 8 px accent circle on top, leaving
                // a 5 px dark ring. Reversing the order would hide the centre.
                canvas.drawCircle(cyX, halfHeight, 13, mPaint);
                mPaint.setColor(mColorSelectInner);
                canvas.drawCircle(cyX, halfHeight, 8, mPaint);
            }

            Paint.FontMetricsInt fontMetricsInt = mPaintText.getFontMetricsInt();

            final int textX = cyX;
            // This baseline centres the text vertically. With height 200, top -30 and bottom 8 it
            // gives (200 - 8 + 30) / 2 = 111. Shifting by height / 4 = 50 puts even entries at 61
            // and odd entries at 161.
            int textYByCircle = (height - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            int textY = height / 4;
            if (i % 2 == 0) {
                //在上方
                canvas.drawText(orderStatusBean.getTitle(), textX, textYByCircle - textY, mPaintText);
            } else {
                //在下方
                canvas.drawText(orderStatusBean.getTitle(), textX, textYByCircle + textY, mPaintText);
            }
        }
    }
}
