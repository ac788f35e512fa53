/*
 * Inflates one horizontal category tab, made of a title text and an underline view, and switches
 * it between a selected and an unselected look. EgglaHScrollClassView creates one per category and
 * drives setTabText and setStatusSelect on it.
 */
package com.eltalin.o2o.widget.eggla.scrollclassview.hscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.soudian.R;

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
        // The layout is inflated straight into this FrameLayout, so the findViewById lookups below
        // must run after it or they return null.
        inflate(context, R.layout.eggla_item_hclassview, this);
        viewFitnesstabitemViewLine = findViewById(com.eltalin.signin.R.id.view_fitnesstabitem_view_line);
        viewFitnesstabitemTvTitle = findViewById(com.eltalin.signin.R.id.view_fitnesstabitem_tv_title);
        // WRAP_CONTENT in both directions lets each tab take only its text width when it is added
        // to the container row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    public void setStatusSelect(boolean isSelect) {
        viewFitnesstabitemTvTitle.setSelected(isSelect);
        // When unselected, the line goes INVISIBLE rather than GONE, so it still takes space and
        // the tab height stays the same when selection changes.
        if (isSelect) {
            viewFitnesstabitemViewLine.setVisibility(View.VISIBLE);
        } else {
            viewFitnesstabitemViewLine.setVisibility(View.INVISIBLE);
        }
    }

    public void setTabText(String tabText) {
        viewFitnesstabitemTvTitle.setText(tabText);
    }
}
