/*
 * Builds a horizontal row of toggleable options from a list of item models. setClassDatas creates
 * one item view per model from the given item class through EgglaViewHelper and adds them in list
 * order. Each click toggles that child and then gathers the models of every selected child,
 * pairing each child index with the same list index. It then reports the click and the full
 * selection to the listener. Child order and the stored list must stay aligned for that pairing to
 * hold.
 */
package com.eltalin.o2o.widget.meituan.takeaway.multiplechoice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.eltalin.common.R;
import com.eltalin.o2o.widget.eggla.helper.EgglaViewHelper;
import com.eltalin.o2o.widget.meituan.takeaway.multiplechoice.impl.MultipleChoiceItemModule;
import com.eltalin.o2o.widget.meituan.takeaway.multiplechoice.impl.MultipleChoiceItemView;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceView extends LinearLayout {


    /**
     * Lets getChoicePos map a child index back to its model. It is replaced on every non-null
     * setClassDatas call.
     */
    private List<? extends MultipleChoiceItemModule> classDatas;

    /**
     * Raw listener type, so the model type the listener expects is not checked. It may be null, in
     * which case clicks only toggle.
     */
    private OnItemChoice onItemSelected;

    public OnItemChoice getOnItemSelected() {
        return onItemSelected;
    }

    public void setOnItemSelected(OnItemChoice onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public MultipleChoiceView(@NonNull Context context) {
        this(context,null);
    }

    public MultipleChoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MultipleChoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);



    }


    public void setClassDatas(final List<? extends MultipleChoiceItemModule> classDatas , Class<? extends MultipleChoiceItemView> itemClass) {
        // A null list leaves the current children and stored list untouched. An empty list clears
        // the row.
        if(classDatas == null) return;

        this.classDatas = classDatas;
        // Removes old item views so that child indices start at 0 again and match the new list's
        // indices.
        removeAllViews();
        for (int i = 0; i < classDatas.size(); i++) {
            View view = EgglaViewHelper.instanceView(getContext(),itemClass);
            // Zero width with weight 1 splits the row's width evenly. For example, three items
            // each get a third of the space left after margins.
            LayoutParams params = new LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            if(i == 0){
                params.leftMargin = 0;
            }else{
                // Only items after the first get the dp_15 left margin, so gaps appear between
                // items and not at the row's start.
                params.leftMargin = (int) getContext().getResources().getDimension(R.dimen.dp_15);
            }
            view.setLayoutParams(params);
            // Only views that implement MultipleChoiceItemView receive the model's name.
            if(view instanceof MultipleChoiceItemView){
                ((MultipleChoiceItemView) view).setName(classDatas.get(i).getName());
            }
            // Copied into a final local so that each anonymous listener keeps its own item's
            // index.
            final int finalI = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles before collecting, so the list handed to the listener already
                    // reflects this click.
                    boolean status = updateStatus(finalI);
                    List<MultipleChoiceItemModule> list = getChoicePos();
                    if(onItemSelected != null){
                        onItemSelected.onItemChoice(finalI,status,classDatas.get(finalI),list);
                    }
                }
            });
            addView(view);
        }
    }

    /**
     * Walks the children in display order and keeps the model at the same index for each selected
     * child. For example, with items 0 and 2 selected it returns [model0, model2].
     */
    private List<MultipleChoiceItemModule> getChoicePos(){
        List<MultipleChoiceItemModule> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            boolean choice = ((MultipleChoiceItemView) getChildAt(i)).isChoice();
            if(choice){
                list.add((MultipleChoiceItemModule) classDatas.get(i));
            }
        }
        return list;
    }

    /**
     * Returns the new selection state of the child at pos after toggling it.
     */
    private boolean updateStatus(int pos){
        boolean choice = ((MultipleChoiceItemView) getChildAt(pos)).changeStatus();
        return choice;
    }

    public interface OnItemChoice<T extends MultipleChoiceItemModule>{
        /**
         *
         * @param index 选中/取消的index
         * @param choice true 选中； false 取消
         * @param module 选中/取消 的 item的model
         * @param currentChoiceList 当前选中的 item的list
         */
        void onItemChoice(int index,boolean choice, T module, List<T> currentChoiceList);
    }
}
