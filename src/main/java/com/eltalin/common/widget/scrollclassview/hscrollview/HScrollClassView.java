/*
 * Hosts a row of HClassItemView tabs inside a LinearLayout from the inflated layout and keeps one
 * of them marked selected. setClassDatas rebuilds the tabs from a title list, and each tab's click
 * listener reports its title and index to the OnItemSelected callback, then calls updateStatus so
 * only the clicked tab looks selected. The callback may be set before or after the data, because
 * it is read at click time.
 */
package com.eltalin.common.widget.scrollclassview.hscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.common.R;

import java.util.List;

public class HScrollClassView extends FrameLayout {

    public interface OnItemSelected{
        void onItemSelected(final String text,int position);
    }

    private LinearLayout egglaViewScrollclassContainer;
    private OnItemSelected onItemSelected;

    public OnItemSelected getOnItemSelected() {
        return onItemSelected;
    }

    public void setOnItemSelected(final OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public HScrollClassView(@NonNull Context context) {
        this(context, null);
    }



    public HScrollClassView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HScrollClassView(@NonNull Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_hscrollclass, this);
        initView();
    }

    private void initView() {
        egglaViewScrollclassContainer = findViewById(R.id.dht_view_scrollclass_container);
    }

    /**
     * 填充tab
     * @param titles
     * @param colors
     */
    public void setClassDatas(final List<String> titles,int[] colors) {
        // A null list leaves the current tabs untouched, while an empty list removes them all and
        // adds none.
        if(titles != null){
            egglaViewScrollclassContainer.removeAllViews();
            for (int i = 0;i < titles.size();i++){
                HClassItemView itemView = new HClassItemView(getContext());
                final String data = titles.get(i);
                itemView.setStyleColor(colors);
                itemView.setTabText(data);
                // Only the first tab is styled as selected here; the others are not restyled until
                // updateStatus runs after a click.
                if(i == 0){
                    itemView.setStatusSelect(true);
                }
                // A final copy of the loop index for the listener; it equals the child index
                // because the container is cleared first and children are added in order, so the
                // third title becomes child 2.
                final int finalI = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View v) {
                        if(onItemSelected != null){
                            onItemSelected.onItemSelected(data, finalI);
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
            // The cast assumes every child is a tab item, which holds as long as only
            // setClassDatas adds children.
            HClassItemView vi = (HClassItemView) egglaViewScrollclassContainer.getChildAt(j);
            if(j == finalI){
                vi.setStatusSelect(true);
            }else{
                vi.setStatusSelect(false);
            }
        }
    }


}
