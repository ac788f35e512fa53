// Stand-in for Tencent TUIKit: a title bar with the title text and a right-hand icon.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {
    private final TextView title;
    private final ImageView rightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightIcon = new ImageView(context);
        rightIcon.setImageResource(android.R.drawable.ic_menu_more);
        addView(rightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the one centred title, whereas TUIKit's setTitle also takes a position saying which of
     * its title texts to set.
     */
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }
}
