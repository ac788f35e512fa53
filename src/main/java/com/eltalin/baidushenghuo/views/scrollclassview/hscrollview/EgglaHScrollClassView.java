/*
 * Horizontal category bar that builds one EgglaHClassItemView per string and marks the first as
 * selected. A tap reports the index to the OnItemSelected listener, then moves the selection to
 * that tab. setClassDatas rebuilds all children on each call, and updateStatus walks those
 * children by index, so child positions match list positions.
 */
package com.eltalin.baidushenghuo.views.scrollclassview.hscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eltalin.baidushenghuo.R;

import java.util.List;

public class EgglaHScrollClassView extends FrameLayout {

    private LinearLayout egglaViewScrollclassContainer;
    private OnItemSelected onItemSelected;

    public OnItemSelected getOnItemSelected() {
        return onItemSelected;
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public EgglaHScrollClassView(Context context) {
        this(context,null);
    }

    public EgglaHScrollClassView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EgglaHScrollClassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.eggla_view_scrollclass,this);
        initView();
    }

    private void initView() {
        egglaViewScrollclassContainer = findViewById(R.id.eggla_view_scrollclass_container);
    }

    public void setClassDatas(List<String> classDatas){
        // A null list leaves the current tabs untouched, while an empty list clears them all.
        if (classDatas!=null) {
            egglaViewScrollclassContainer.removeAllViews();
            for (int i = 0; i < classDatas.size(); i++) {
                EgglaHClassItemView egglaHClassItemView = new EgglaHClassItemView(getContext());
                egglaHClassItemView.setTabText(classDatas.get(i));
                if (i==0){
                    egglaHClassItemView.setStatusSelect(true);
                }
                // Copied into a local so the anonymous listener captures this iteration's index.
                int position = i;
                egglaHClassItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemSelected!=null){
                            onItemSelected.onItemSelected(position);
                        }
                        updateStatus(position);
                    }
                });
                egglaViewScrollclassContainer.addView(egglaHClassItemView);
            }
        }
    }

    /**
     * Exactly one tab ends up selected: for position 2 of four tabs, child 2 is selected and
     * children 0, 1 and 3 are cleared. The cast assumes every child of the container is an
     * EgglaHClassItemView, which holds while only setClassDatas adds children.
     */
    private void updateStatus(int position) {
        for (int i = 0; i < egglaViewScrollclassContainer.getChildCount(); i++) {
            EgglaHClassItemView childAt = (EgglaHClassItemView) egglaViewScrollclassContainer.getChildAt(i);
            if (i==position){
                childAt.setStatusSelect(true);
            }else {
                childAt.setStatusSelect(false);
            }
        }
    }


    public interface OnItemSelected {
        void onItemSelected(int position);
    }
}
