/*
 * Only the colours differ from the parent indicator; sizes, layout and drawing are inherited.
 */
package com.eltalin.easyinfo.widget.indefitor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The page indicator for pictures: white bars, the current one opaque.
 */
public class EasyInfoIndefitorWhite extends EasyInfoIndefitor {

    public EasyInfoIndefitorWhite(Context context) {
        super(context);
    }

    public EasyInfoIndefitorWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getSelectedColor() {
        return Color.WHITE;
    }

    @Override
    protected int getNormalColor() {
        // Alpha 0x80 is about half opacity, so the other bars show as translucent white.
        return 0x80FFFFFF;
    }
}
