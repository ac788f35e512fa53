/*
 * Bottom-sheet version of the chat page. The window is made full width, wrapped to its content
 * height, pinned to the bottom edge and given a transparent background. initView restyles the chat
 * library's message and input areas, hides the title bar, and makes a tap on the outer container
 * close the sheet. Conversation handling mirrors the full-screen page, with its own static
 * CURRENT_CHATUSER taken from the intent's ChatInfo and cleared on destroy only if it is
 * unchanged.
 */
package com.eltalin.o2o.activity.chat;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.soudian.R;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

public class TXChatDialogActicity extends BaseActivity {
    public static final String CHAT_INFO = "CHAT_INFO";

    private ChatLayout activityChatChatlayout;
    /**
     * Separate from the full-screen page's field of the same name; each class tracks only its own
     * open conversation.
     */
    public static String CURRENT_CHATUSER = "";
    private FrameLayout flContiner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_chat);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The width, height and gravity edits reach the window only when the attributes are
        // applied here.
        window.setAttributes(wl);

        LogUtils.eTag("腾讯聊天","页面加载");
        initView();
        initData();
    }

    @Override
    public void initView() {
        activityChatChatlayout = findViewById(R.id.activity_chat_chatlayout);
        flContiner = findViewById(R.id.fl_continer);
        //设置消息区域
        MessageLayout messageLayout = activityChatChatlayout.getMessageLayout();
        RelativeLayout.LayoutParams messageParam  =(RelativeLayout.LayoutParams)messageLayout.getLayoutParams();
        // Gives the message list 15dp margins on both sides; the cast requires the message list's
        // parent to be a RelativeLayout, or it throws ClassCastException.
        messageParam.leftMargin= (int) getResources().getDimension(com.eltalin.common.R.dimen.dp_15);
        messageParam.rightMargin= (int) getResources().getDimension(com.eltalin.common.R.dimen.dp_15);
        messageLayout.setLayoutParams(messageParam);
        //设置输入区域样式
        InputLayout inputLayout = activityChatChatlayout.getInputLayout();
        //禁用附件图
        inputLayout.disableSendFileAction(true);
        // The send control becomes a round accent background holding an icon; the text is cleared
        // so only the drawable shows.
        inputLayout.flSend.setBackgroundResource(R.drawable.shape_circle_accent);
        inputLayout.mSendTextButton.setText("");
        Drawable drawable= getResources().getDrawable(R.drawable.svg_send);
        inputLayout.mSendTextButton.setBackgroundDrawable(drawable);
        ViewGroup.LayoutParams  layoutParams= inputLayout.flSend.getLayoutParams();
        // The outer send container is 30dp square and the 25dp button is centered inside it, so
        // (30 - 25) / 2 = 2.5dp of the circle shows around the icon on each side.
        layoutParams.height= (int) getResources().getDimension(com.eltalin.common.R.dimen.dp_30);
        layoutParams.width= (int) getResources().getDimension(com.eltalin.common.R.dimen.dp_30);
        inputLayout.flSend.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams sendBtnParam = (FrameLayout.LayoutParams) inputLayout.mSendTextButton.getLayoutParams();
        sendBtnParam.height= (int) getResources().getDimension(com.eltalin.common.R.dimen.dp_25);
        sendBtnParam.width= (int) getResources().getDimension(com.eltalin.common.R.dimen.dp_25);
        sendBtnParam.gravity= Gravity.CENTER;
        inputLayout.mSendTextButton.setLayoutParams(sendBtnParam);

        //设置标题栏
        TitleBarLayout titleBarLayout = activityChatChatlayout.getTitleBar();
        //设置是否显示标题栏
        titleBarLayout.setVisibility(View.GONE);
        titleBarLayout.getRightIcon().setVisibility(View.GONE);
        // A tap on the outer container closes the sheet through onBackPressed, so it leaves with
        // the same slide-out animation as the back key.
        flContiner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        initChatDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra(CHAT_INFO);
        // The id is cleared only while it still names this sheet's conversation, so a sheet that
        // closes after a newer one opened leaves the newer id in place.
        if (TextUtils.equals(CURRENT_CHATUSER, chatInfo.getId())) {
            CURRENT_CHATUSER = "";
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets onDestroy read the conversation that is currently shown.
        setIntent(intent);
        ChatInfo chatInfo= (ChatInfo) getIntent().getSerializableExtra(CHAT_INFO);
        CURRENT_CHATUSER = chatInfo.getId();
        activityChatChatlayout.setChatInfo(chatInfo);
    }

    /**
     * 组织全部数据
     */
    private void initChatDatas() {
        ChatInfo chatInfo= (ChatInfo) getIntent().getSerializableExtra(CHAT_INFO);
        CURRENT_CHATUSER = chatInfo.getId();
        LogUtils.eTag("信息", chatInfo.getChatName() + "===" + chatInfo.getId() + "===" + TIMManager.getInstance().getLoginUser());
        activityChatChatlayout.initDefault();
        activityChatChatlayout.setChatInfo(chatInfo);
    }


    @Override
    public void onBackPressed() {
        finish();
        // Enter animation 0 means the screen underneath appears without animation, while the sheet
        // slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_right);

    }

}
