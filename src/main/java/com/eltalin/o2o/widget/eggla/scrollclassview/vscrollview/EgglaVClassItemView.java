/*
 * Inflates one vertical category row with a title, an indicator line and an optional tag label,
 * and lets the owning list switch its selected look. The row fills the parent width. The vertical
 * class list views create one row per category and call setTabText, setTag and setStatusSelect on
 * it.
 */
package com.eltalin.o2o.widget.eggla.scrollclassview.vscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.soudian.R;

public class EgglaVClassItemView extends FrameLayout {

    private View viewFitnesstabitemViewLine;
    private TextView viewFitnesstabitemTvTitle, viewFitnesstabitemTvTags;
    private LinearLayout llContainer;

    public EgglaVClassItemView(Context context) {
        this(context, null);
    }

    public EgglaVClassItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaVClassItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.eggla_item_vclassview, this);
        // The title and line ids come from the com.eltalin.signin R class, and the tags and
        // container ids come from this module's R. All four must exist in eggla_item_vclassview,
        // or the fields stay null.
        viewFitnesstabitemViewLine = findViewById(com.eltalin.signin.R.id.view_fitnesstabitem_view_line);
        viewFitnesstabitemTvTitle = findViewById(com.eltalin.signin.R.id.view_fitnesstabitem_tv_title);
        viewFitnesstabitemTvTags = findViewById(R.id.view_fitnesstabitem_tv_tags);
        llContainer = findViewById(R.id.ll_fitnesstabitem_container);
        // MATCH_PARENT width makes each row span the vertical list, unlike the wrap-content
        // horizontal tab.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    /**
     * Selection shows through the title's selected state and the line's visibility. The container
     * background is set to Home_Category_Bg in both branches.
     */
    public void setStatusSelect(boolean isSelect) {
        viewFitnesstabitemTvTitle.setSelected(isSelect);
        if (isSelect) {
            viewFitnesstabitemViewLine.setVisibility(View.VISIBLE);
            llContainer.setBackgroundColor(getResources().getColor(R.color.Home_Category_Bg));
        } else {
            viewFitnesstabitemViewLine.setVisibility(View.INVISIBLE);
            llContainer.setBackgroundColor(getResources().getColor(R.color.Home_Category_Bg));
        }
    }

    public void setTabText(String tabText) {
        viewFitnesstabitemTvTitle.setText(tabText);
    }

    /**
     * This overloads View.setTag with a String parameter. A String argument reaches this method
     * and shows the label, while an Object argument still goes to the view's tag store. Rows that
     * never get this call keep the layout's default visibility for the tag label.
     */
    public void setTag(String tags) {
        viewFitnesstabitemTvTags.setVisibility(View.VISIBLE);
        viewFitnesstabitemTvTags.setText(tags);
    }
}
