/*
 * Shows one selectable option. It inflates a layout holding a single text view, writes the option
 * name into it, and keeps the option's selected state as that text view's selected flag. Toggling
 * and querying therefore read and write the same flag.
 */
package com.eltalin.o2o.widget.meituan.takeaway.multiplechoice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.o2o.widget.meituan.takeaway.multiplechoice.impl.MultipleChoiceItemView;
import com.eltalin.soudian.R;

public class ChoiceItemView extends FrameLayout implements MultipleChoiceItemView {
    private TextView itemMultiplechoiceTv;

    public ChoiceItemView(@NonNull Context context) {
        this(context,null);
    }

    public ChoiceItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ChoiceItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.item_multiplechoice,this);
        itemMultiplechoiceTv = findViewById(R.id.item_multiplechoice_tv);
        // Fills the parent's width and wraps its height. MultipleChoiceView replaces these params
        // with weighted ones when it adds the view to its row.
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setName(String name) {
        itemMultiplechoiceTv.setText(name);
    }

    /**
     * 更改状态
     */
    @Override
    public boolean changeStatus() {
        // Flips the flag and then reads it back, so the return value is the new state. For
        // example, an unselected item becomes selected and this returns true.
        itemMultiplechoiceTv.setSelected(!itemMultiplechoiceTv.isSelected());
        return itemMultiplechoiceTv.isSelected();
    }

    /**
     * 是否选中
     */
    @Override
    public boolean isChoice() {
        return itemMultiplechoiceTv.isSelected();
    }
}
