/*
 * One tab in FitnessTabLayout: a title whose selected state is toggled, and an underline that
 * scales to full width when selected and to zero otherwise. The constructor inflates the item
 * layout and gives the item LinearLayout weight, so items share the container's width.
 */
package com.eltalin.common.widget.fitnesstablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalin.common.R;

public class FitnessTabItem extends FrameLayout{

    private TextView viewFitnesstabitemTvTitle;
    private View viewFitnesstabitemViewLine;

    public FitnessTabItem(Context context) {
        this(context,null);
    }

    public FitnessTabItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FitnessTabItem(Context context, @Nullable AttributeSet attrs, int defValue){
        super(context, attrs,defValue);
        inflate(context, R.layout.view_fitnesstabitem,this);
        viewFitnesstabitemViewLine = (View) findViewById(R.id.view_fitnesstabitem_view_line);
        viewFitnesstabitemTvTitle = (TextView) findViewById(R.id.view_fitnesstabitem_tv_title);

        // Width 0 with weight 1 overrides WRAP_CONTENT, so each item gets an equal share; these
        // params apply only inside a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight=1;
        layoutParams.width=0;
        this.setLayoutParams(layoutParams);
        // Starts the underline collapsed through a near-instant animation, so a new item appears
        // unselected.
        viewFitnesstabitemViewLine.animate().scaleX(0).setDuration(10).start();
    }


    public void setStatusSelect(boolean isSelect){
        // Title state and underline scale change together, the underline through a 50 ms linear
        // animation.
        viewFitnesstabitemTvTitle.setSelected(isSelect);
        if(isSelect){
            viewFitnesstabitemViewLine.animate().setInterpolator(new LinearInterpolator()).scaleX(1f).setDuration(50).start();
        }else{
            viewFitnesstabitemViewLine.animate().setInterpolator(new LinearInterpolator()).scaleX(0f).setDuration(50).start();
        }
    }

    public void setTabText(String text){
        viewFitnesstabitemTvTitle.setText(text);
    }

}
