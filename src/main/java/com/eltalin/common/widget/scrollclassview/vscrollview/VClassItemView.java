/*
 * Shows one tab of a vertical tab list: a title and an indicator line from its own layout, drawn
 * in either a default or a selected look. The owning list sets the colors with setStyleColor
 * first, since setStatusSelect only applies the stored fields.
 */
package com.eltalin.common.widget.scrollclassview.vscrollview;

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

public class VClassItemView extends FrameLayout {

    /**
     * Defaults used until setStyleColor is given an array with two or more entries.
     */
    private int textDefaultColor = Color.BLACK;
    private int textSelectColor = Color.YELLOW;
    private View viewFitnesstabitemViewLine;
    private TextView viewFitnesstabitemTvTitle;

    public VClassItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates straight into this frame, so the lookups below find its own children; both ids
        // must be present in that layout.
        inflate(context, R.layout.item_vclassview, this);
        viewFitnesstabitemViewLine = findViewById(R.id.view_fitnesstabitem_view_line);
        viewFitnesstabitemTvTitle = (TextView) findViewById(R.id.view_fitnesstabitem_tv_title);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public VClassItemView(@NonNull Context context) {
        this(context, null);
    }

    public VClassItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * colors[0] becomes the selected color and colors[1] the default; a shorter array changes
     * nothing. The line gets the selected color since it only appears while the tab is selected.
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
