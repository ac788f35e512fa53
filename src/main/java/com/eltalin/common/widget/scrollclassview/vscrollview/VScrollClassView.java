/*
 * Hosts VClassItemView tabs in a LinearLayout taken from the inflated layout and keeps one of them
 * selected. setClassDatas rebuilds the tabs from a title list; a click passes the tab's title,
 * without its index, to the OnItemSelected callback and then calls updateStatus so only the
 * clicked tab looks selected.
 */
package com.eltalin.common.widget.scrollclassview.vscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.common.R;

import java.util.List;

public class VScrollClassView extends FrameLayout {

    public interface OnItemSelected{
        void onItemSelected(final String text);
    }

    private LinearLayout egglaViewScrollclassContainer;
    private OnItemSelected onItemSelected;

    public OnItemSelected getOnItemSelected() {
        return onItemSelected;
    }

    public void setOnItemSelected(final OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public VScrollClassView(@NonNull Context context) {
        this(context, null);
    }



    public VScrollClassView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VScrollClassView(@NonNull Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_vscrollclass, this);
        // Full parent width and wrapped height, used whenever the view is added to a parent
        // without params of its own.
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
    }

    private void initView() {
        egglaViewScrollclassContainer = findViewById(R.id.eggla_view_vscrollclass_container);

    }

    /**
     * 填充tab
     * @param titles
     * @param colors
     */
    public void setClassDatas(final List<String> titles,int[] colors) {
        // A null list keeps the existing tabs; an empty list clears them and adds nothing.
        if(titles != null){
            egglaViewScrollclassContainer.removeAllViews();
            for (int i = 0;i < titles.size();i++){
                VClassItemView itemView = new VClassItemView(getContext());
                itemView.setTabText(titles.get(i));
                itemView.setStyleColor(colors);
                // Only the first tab gets the selected look here; the rest are first restyled by
                // updateStatus after a click.
                if(i == 0){
                    itemView.setStatusSelect(true);
                }
                // Captured index for the listener; it matches the child index because children are
                // cleared first and added in list order, so title 2 is child 2.
                final int finalI = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View v) {
                        if(onItemSelected != null){
                            // Reads the caller's list at click time rather than a copy, so the
                            // list must still hold this index, and later changes to it show up
                            // here.
                            onItemSelected.onItemSelected(titles.get(finalI));
                        }
                        updateStatus(finalI);
                    }
                });
                egglaViewScrollclassContainer.addView(itemView);
            }
        }
    }

    private void updateStatus(int finalI) {
        for (int j = 0;j < egglaViewScrollclassContainer.getChildCount();j++){
            // The cast relies on the container holding only tab items, which holds while
            // setClassDatas is the only code adding children.
            VClassItemView vi = (VClassItemView) egglaViewScrollclassContainer.getChildAt(j);
            if(j == finalI){
                vi.setStatusSelect(true);
            }else{
                vi.setStatusSelect(false);
            }
        }
    }


}
