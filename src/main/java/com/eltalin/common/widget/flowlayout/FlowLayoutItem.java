package com.eltalin.common.widget.flowlayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

/** One word in a flow of search words: the text on a light rounded chip. */
public class FlowLayoutItem extends FrameLayout {
    private final TextView textView;
    /**
     * Held so setItemBG can recolour the same drawable the text view already uses as its
     * background.
     */
    private final GradientDrawable chip = new GradientDrawable();

    public FlowLayoutItem(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xFF333333);
        textView.setSingleLine(true);
        // 12dp left and right and 5dp top and bottom, each truncated to whole pixels.
        textView.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        // 14dp corners, converted with the same density as the padding.
        chip.setCornerRadius(14 * density);
        chip.setColor(0xFFF2F2F2);
        textView.setBackground(chip);
        addView(textView);
    }

    public void setItemText(String text) {
        textView.setText(text);
    }

    /** The chip's colour, e.g. Color.WHITE. */
    public void setItemBG(int color) {
        chip.setColor(color);
    }
}
