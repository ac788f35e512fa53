/*
 * Builds a horizontal row of item views, one for each data entry, and keeps one of them marked as
 * selected at a time. setClassDatas replaces all children. It creates each view from the given
 * class through EasyInfoViewHelper.instanceView, labels it with the entry's name and marks the
 * first one selected. Each view's click listener calls updateStatus to move the selection, then
 * passes the position and entry to the OnItemChoice listener if one is set.
 */
package com.eltalin.easyinfo.widget.multiplechoice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltalin.easyinfo.utils.EasyInfoViewHelper;
import com.eltalin.easyinfo.widget.multiplechoice.impl.EasyInfoMultipleChoiceItemModule;
import com.eltalin.easyinfo.widget.multiplechoice.impl.EasyInfoMultipleChoiceItemView;

import java.util.List;

/**
 * 如果要使用这个，必须要使用 EasyInfoMultipleChoiceItemView的接口。
 */
public class EasyInfoMultipleChoiceView extends LinearLayout {
    public OnItemChoice getOnItemSelected() {
        return onItemSelected;
    }

    public void setOnItemSelected(OnItemChoice onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    /**
     * May be null. Clicks still move the selection then, but nobody is told.
     */
    private OnItemChoice onItemSelected;
    /**
     * Holds the list from the last non-null setClassDatas call as the same reference, not a copy.
     * Click listeners read entries from that list when a click happens.
     */
    private List<? extends  EasyInfoMultipleChoiceItemModule> classDatas;
    public EasyInfoMultipleChoiceView(Context context) {
        this(context, null);
    }

    public EasyInfoMultipleChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyInfoMultipleChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These default params make the row fill its parent's width. A parent that supplies its
        // own params when adding this view replaces them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        }

    public void setClassDatas(List<? extends EasyInfoMultipleChoiceItemModule> classDatas, Class<? extends EasyInfoMultipleChoiceItemView> itemClass) {
        // A null list leaves the current children and data unchanged.
        if(classDatas!=null) {
            this.classDatas = classDatas;
            removeAllViews();
            for (int i = 0; i < classDatas.size(); i++) {
                View view = EasyInfoViewHelper.instanceView(getContext(), itemClass);
                // A width of 0 with weight 1 splits the row evenly. For example, three items in a
                // 300px row get 100px each.
                LayoutParams params= new LayoutParams(0,LayoutParams.WRAP_CONTENT);
                params.weight =1;
                view.setLayoutParams(params);
                // A view that does not implement the item interface is still added and clickable,
                // but it gets no name and no initial selection.
                if(view instanceof EasyInfoMultipleChoiceItemView){
                    EasyInfoMultipleChoiceItemView easyInfoFilterItemView   =(EasyInfoMultipleChoiceItemView)view;
                    easyInfoFilterItemView.setName(classDatas.get(i).getName());
                    if(i==0){
                        easyInfoFilterItemView.setSelectStatus(true);
                    }
                }
                // The listener captures this copy of the loop index, so each view reports its own
                // position.
                final int finalI = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is updated before the listener runs, so the listener sees
                        // the new state.
                        updateStatus(finalI);
                        if(onItemSelected!=null){
                            onItemSelected.onItemSelect(finalI,classDatas.get(finalI));
                        }
                    }
                });
                addView(view);
            }
        }
    }

    /**
     * Selects child i and deselects every other child. An i outside the child range leaves all
     * children deselected.
     */
    private void updateStatus(int i) {
        for (int j = 0; j<getChildCount(); j++) {
            EasyInfoMultipleChoiceItemView childAt = (EasyInfoMultipleChoiceItemView) getChildAt(j);
            if(j==i) {
                childAt.setSelectStatus(true);
            }else{
                childAt.setSelectStatus(false);
            }
        }
    }


    public interface OnItemChoice<T extends EasyInfoMultipleChoiceItemModule> {
        void onItemSelect(final int position, T selected)   ;
    }
}
