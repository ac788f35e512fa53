/*
 * Wraps a platform NumberPicker so it shows a list of strings instead of numbers and reports picks
 * as an index plus its text. setData maps the picker's range to 0..size-1 and hangs the strings on
 * it. The value-change listener reports every item the wheel passes through selecting, and the
 * scroll listener reports the item it comes to rest on through endSelect. Both callbacks treat the
 * picker's value as an index into data and check it against the current list size before reading
 * the text.
 */
package com.common.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

/** A spinning wheel of texts to pick one from. */
public class WheelView extends FrameLayout {
    /**
     * Holds index values 0..size-1, each shown as the string at that index of data.
     */
    private final NumberPicker picker;
    private ArrayList<String> data = new ArrayList<>();
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        /** The wheel stopped on this item. */
        void endSelect(int id, String text);

        /** The wheel is passing this item. */
        void selecting(int id, String text);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        picker = new NumberPicker(context);
        // Keeps the picker's inner text field from taking focus, so the wheel is only scrolled and
        // not edited as text.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Without wrapping, scrolling stops at the first and last item instead of running round
        // from one end to the other.
        picker.setWrapSelectorWheel(false);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // The size check covers a value with no string behind it, such as the 0 the picker
                // still holds when the list is empty.
                if (onSelectListener != null && newVal < data.size()) {
                    onSelectListener.selecting(newVal, data.get(newVal));
                }
            }
        });
        picker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker numberPicker, int scrollState) {
                // Only the switch to idle counts, so endSelect fires once per fling or drag and
                // not for each item passed on the way.
                if (scrollState == SCROLL_STATE_IDLE) {
                    notifyEnd();
                }
            }
        });
    }

    public void setData(ArrayList<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
        // Dropping the old strings first means the picker never pairs a new, wider range with an
        // old, shorter array. For example, growing from 3 items to 5 would otherwise leave indexes
        // 3 and 4 with no string while the range changes.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still gets the range 0..0, so max never falls below min. In that case no
        // strings are set, and the picker shows its plain number.
        picker.setMaxValue(Math.max(this.data.size() - 1, 0));
        if (!this.data.isEmpty()) {
            picker.setDisplayedValues(this.data.toArray(new String[0]));
        }
    }

    /** Turns the wheel to this item. */
    public void setDefault(int index) {
        // Indexes outside the current list are ignored, and the wheel stays where it was.
        if (index >= 0 && index < data.size()) {
            picker.setValue(index);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * The index into the list last given to setData; 0 when that list is empty.
     */
    public int getSelected() {
        return picker.getValue();
    }

    /**
     * Reads the picker's current value at the moment scrolling stops, not the value last passed to
     * selecting.
     */
    private void notifyEnd() {
        int id = picker.getValue();
        if (onSelectListener != null && id < data.size()) {
            onSelectListener.endSelect(id, data.get(id));
        }
    }
}
