/*
 * Builds a row of FitnessTabItem views from a string array inside an inflated LinearLayout
 * container and highlights the chosen one. A click on an item passes its index to the
 * OnItemSelectListener and then re-highlights the row. setTabSelect does the same highlighting
 * from outside without notifying the listener. Positions are child indexes, so they follow the
 * order of the array given to setTabDatas.
 */
package com.eltalin.common.widget.fitnesstablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.common.R;

public class FitnessTabLayout extends FrameLayout {

    private LinearLayout viewFitnesstablayoutContainer;
    private OnItemSelectListener onItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public FitnessTabLayout(@NonNull Context context) {
        this(context,null);
    }

    public FitnessTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FitnessTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defValue){
        super(context, attrs,defValue);
        inflate(context, R.layout.view_fitnesstablayout, this);
        viewFitnesstablayoutContainer = (LinearLayout) findViewById(R.id.view_fitnesstablayout_container);
    }


    /**
     * Rebuilds the row on each call, and an empty array leaves it empty. The first tab starts
     * selected; the others start with their underlines collapsed by their constructors.
     */
    public void setTabDatas(String[] tabs){
        if(viewFitnesstablayoutContainer.getChildCount()>0){
            viewFitnesstablayoutContainer.removeAllViews();
        }
        for(int i=0;i<tabs.length;i++){
            FitnessTabItem fitnessTabItem = new FitnessTabItem(getContext());
            fitnessTabItem.setTabText(tabs[i]);
            // Each click listener keeps its own copy of the index: 0 for the first tab, and so on.
            int tempI=i;
            fitnessTabItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback and the highlight update both happen only when a listener is
                    // set, and the callback runs first.
                    if(onItemSelectListener!=null){
                        onItemSelectListener.onItemSelect(tempI);
                        updateTabSelect(tempI);
                    }
                }
            });
            if(i==0){
                fitnessTabItem.setStatusSelect(true);
            }
            viewFitnesstablayoutContainer.addView(fitnessTabItem);
        }
    }


    /**
     * Each child is cast to FitnessTabItem, so the container may hold only those; a position
     * outside 0..count-1 deselects every tab.
     */
    public void setTabSelect(int position){
        for(int i =0;i<viewFitnesstablayoutContainer.getChildCount();i++){
            FitnessTabItem childAt = (FitnessTabItem) viewFitnesstablayoutContainer.getChildAt(i);
            if(i==position){
                childAt.setStatusSelect(true);
            }else{
                childAt.setStatusSelect(false);
            }
        }
    }

    /**
     * Same loop as setTabSelect, called from the click handlers.
     */
    private void updateTabSelect(int position) {
        for(int i =0;i<viewFitnesstablayoutContainer.getChildCount();i++){
            FitnessTabItem childAt = (FitnessTabItem) viewFitnesstablayoutContainer.getChildAt(i);
            if(i==position){
                childAt.setStatusSelect(true);
            }else{
                childAt.setStatusSelect(false);
            }
        }
    }

    /**
     * Receives the clicked tab's index, in the order the titles were passed to setTabDatas.
     */
    public interface OnItemSelectListener{
        void onItemSelect(int position);
    }


}
