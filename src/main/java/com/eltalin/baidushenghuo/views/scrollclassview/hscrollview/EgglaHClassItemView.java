/*
 * Forms a single tab of the horizontal category bar: it inflates a title and an underline view
 * into itself and switches both between the selected and unselected looks.
 */
package com.eltalin.baidushenghuo.views.scrollclassview.hscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;

/**
 * 横向分类栏的itemview.
 */
public class EgglaHClassItemView extends FrameLayout {


    private View viewFitnesstabitemViewLine;
    private TextView viewFitnesstabitemTvTitle;

    public EgglaHClassItemView(Context context) {
        this(context, null);
    }

    public EgglaHClassItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaHClassItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.eggla_item_hclassview,this);
        viewFitnesstabitemViewLine = findViewById(R.id.view_fitnesstabitem_view_line);
        viewFitnesstabitemTvTitle = findViewById(R.id.view_fitnesstabitem_tv_title);

        // LinearLayout params are used because EgglaHScrollClassView adds these tabs to a
        // LinearLayout container; wrap_content lets each tab size itself to its text.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setStatusSelect(boolean select){
        viewFitnesstabitemTvTitle.setSelected(select);
        if (select){
            viewFitnesstabitemViewLine.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the underline's space, so selecting a tab does not
            // change its size.
            viewFitnesstabitemViewLine.setVisibility(View.INVISIBLE);

        }
    }

    public void setTabText(String text) {
        viewFitnesstabitemTvTitle.setText(text);
    }
}
