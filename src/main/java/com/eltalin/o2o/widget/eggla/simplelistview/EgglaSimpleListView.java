/*
 * Renders a list as a vertical stack of inflated rows, without an adapter or recycling. Each
 * setDatas call clears the children and inflates one row per element from the given layout. A
 * CovertViewListener can fill each row, and each row gets a click that reports its position and
 * element to the OnItemClickListener. That listener is read when the click happens, so it can be
 * set before or after setDatas.
 */
package com.eltalin.o2o.widget.eggla.simplelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public class EgglaSimpleListView extends LinearLayout {

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public EgglaSimpleListView(Context context) {
        this(context,null);
    }

    public EgglaSimpleListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EgglaSimpleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

    }
    
    /**
     * Rebuilds every row on each call, and an empty list leaves no children. Rows are inflated
     * without a parent, so the root layout attributes in the row XML are dropped and addView
     * applies LinearLayout defaults.
     */
    public void setDatas(final Context context, final int layoutId, final List<? extends Object> datas, CovertViewListener covertViewListener){
        removeAllViews();
        for(int i = 0 ; i < datas.size() ;i++){
            View view  = View.inflate(context,layoutId,null);
            if (covertViewListener!=null) {
                covertViewListener.covert(view,datas.get(i));
            }
            // The loop index is copied into a final local for the click callback. For data [a, b],
            // tapping the second row calls onItemClick(1, b).
            final int finalI = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null) onItemClickListener.onItemClick(finalI,datas.get(finalI));
                }
            });
            addView(view);
        }
        
    }   

    public interface OnItemClickListener<T>{
        void onItemClick(int position,T data);
    }
    
    public interface CovertViewListener<T>{
        void covert(View view,T data);
    }

}
