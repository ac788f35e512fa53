/*
 * Shows one tab of a horizontal tab strip: a title and an indicator line, inflated from a layout,
 * that switch between a default and a selected look. setStatusSelect only reads the two color
 * fields, so setStyleColor has to run before it for custom colors to show.
 */
package com.eltalin.common.widget.scrollclassview.hscrollview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.common.R;

public class HClassItemView extends FrameLayout {

    /**
     * Fallback colors, kept until setStyleColor receives an array with at least two values.
     */
    private int textDefaultColor = Color.BLACK;
    private int textSelectColor = Color.YELLOW;
    private View viewFitnesstabitemViewLine;
    private TextView viewFitnesstabitemTvTitle;

    public HClassItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this frame itself, so the two lookups below search this view's own
        // children, and both ids must exist in that layout.
        inflate(context, R.layout.item_hclassview, this);
        viewFitnesstabitemViewLine = findViewById(R.id.view_fitnesstabitem_view_line);
        viewFitnesstabitemTvTitle = (TextView) findViewById(R.id.view_fitnesstabitem_tv_title);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public HClassItemView(@NonNull Context context) {
        this(context, null);
    }

    public HClassItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Index 0 is the selected color and index 1 the default one; with fewer than two entries
     * nothing changes. The line takes the selected color because it is visible only while
     * selected.
     */
    public void setStyleColor(int[] colors){
        if(colors.length >= 2){
            textDefaultColor = colors[1];
            textSelectColor = colors[0];
            viewFitnesstabitemViewLine.setBackgroundColor(textSelectColor);
        }
    }

    public void setStatusSelect(boolean select){
        if(select){
            viewFitnesstabitemViewLine.setVisibility(VISIBLE);
            viewFitnesstabitemTvTitle.setTextColor(textSelectColor);
        }else{
            viewFitnesstabitemViewLine.setVisibility(INVISIBLE);
            viewFitnesstabitemTvTitle.setTextColor(textDefaultColor);
        }
    }


    public void setTabText(String s){
        viewFitnesstabitemTvTitle.setText(s);
    }
}
