/*
 * Forms one entry of the vertical category list: it inflates a title and an indicator line into
 * itself and toggles the title's selected state together with the line's visibility.
 */
package com.eltalin.baidushenghuo.views.scrollclassview.vscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;

/**
 * Description :viewscrollclasss 的itemview.
 */
public class EgglaVClassItemView extends FrameLayout {


    private View viewFitnesstabitemViewLine;
    private TextView viewFitnesstabitemTvTitle;

    public EgglaVClassItemView(Context context) {
        this(context, null);
    }

    public EgglaVClassItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaVClassItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_vclassview,this);
        viewFitnesstabitemViewLine = findViewById(R.id.view_fitnesstabitem_view_line);
        viewFitnesstabitemTvTitle = findViewById(R.id.view_fitnesstabitem_tv_title);

        // LinearLayout params match the LinearLayout container that EgglaVScrollClassView adds
        // these entries to.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));



    }

    public void setStatusSelect(boolean select){
        viewFitnesstabitemTvTitle.setSelected(select);
        if (select){
            viewFitnesstabitemViewLine.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the indicator's space reserved, so an entry keeps the same size
            // whether it is selected or not.
            viewFitnesstabitemViewLine.setVisibility(View.INVISIBLE);

        }
    }


    /**
     * Sets the visible label; EgglaVScrollClassView passes each DataBean's name here.
     */
    public void setTabText(String data) {
        viewFitnesstabitemTvTitle.setText(data);
    }
}
