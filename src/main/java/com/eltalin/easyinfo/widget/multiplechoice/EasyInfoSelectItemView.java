/*
 * An item view for the multiple-choice row that inflates a layout with a title and an underline.
 * It shows selection by setting the title's selected state and showing the underline only while
 * selected.
 */
package com.eltalin.easyinfo.widget.multiplechoice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.widget.multiplechoice.impl.EasyInfoMultipleChoiceItemView;

public class EasyInfoSelectItemView extends FrameLayout implements EasyInfoMultipleChoiceItemView {
    public EasyInfoSelectItemView(Context context) {
        this(context, null);
    }

    public EasyInfoSelectItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyInfoSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化View
        inflate(context, R.layout.easyinfo_item_selectfilter,this);
        // Must run after inflate, because findViewById can only find children that inflation has
        // added. setName and setSelectStatus rely on these fields.
        initView();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView viewFitnesstabitemTvTitle;
    private View viewFitnesstabitemViewLine;

    private void initView(){
        viewFitnesstabitemTvTitle =(TextView) findViewById(R.id.view_fitnesstabitem_tv_title);
        viewFitnesstabitemViewLine = findViewById(R.id.view_fitnesstabitem_view_line);
    }

    @Override
    public void setName(String name) {
        viewFitnesstabitemTvTitle.setText(name);
    }

    @Override
    public void setSelectStatus(boolean status) {
        viewFitnesstabitemTvTitle.setSelected(status);
        // INVISIBLE rather than GONE keeps the line's space, so the item's height stays the same
        // when the selection moves.
        viewFitnesstabitemViewLine.setVisibility(status?VISIBLE:INVISIBLE);
    }
}
