// Stand-in for Tencent TUIKit: the message list of a chat; shows the messages typed here, each marked as not sent.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageLayout extends LinearLayout {
    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Adds one of our own messages that the IM server did not take. */
    public void addFailedMessage(CharSequence text) {
        TextView row = new TextView(getContext());
        row.setText("! " + text);
        row.setTextColor(Color.rgb(0xC6, 0x28, 0x28));
        row.setGravity(Gravity.END);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
