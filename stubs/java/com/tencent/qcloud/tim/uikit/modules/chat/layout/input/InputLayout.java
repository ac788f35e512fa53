// Stand-in for Tencent TUIKit: the chat input row (text box, attachment button, send button in a frame).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InputLayout extends LinearLayout {
    public Button mSendTextButton;
    public View flSend;
    private final EditText textInput;
    private final TextView moreButton;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        textInput = new EditText(context);
        addView(textInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreButton = new TextView(context);
        moreButton.setText("+");
        moreButton.setTextSize(22);
        moreButton.setGravity(Gravity.CENTER);
        addView(moreButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        FrameLayout sendFrame = new FrameLayout(context);
        mSendTextButton = new Button(context);
        mSendTextButton.setText("Send");
        sendFrame.addView(mSendTextButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        flSend = sendFrame;
        addView(flSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void disableSendFileAction(boolean disable) {
        moreButton.setVisibility(disable ? GONE : VISIBLE);
    }

    public EditText getInputText() {
        return textInput;
    }
}
