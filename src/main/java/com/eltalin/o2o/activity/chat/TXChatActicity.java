/*
 * Full-screen chat page that reads a ChatInfo from the launching intent and shows that
 * conversation. It sets up the chat layout with file sending and the title bar's right icon turned
 * off. The static CURRENT_CHATUSER holds the id of the conversation on screen: it is set on create
 * and on each new intent, and cleared on destroy only when it still names this page's
 * conversation.
 */
package com.eltalin.o2o.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.soudian.R;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class TXChatActicity extends BaseActivity {
    public static final String CHAT_INFO = "CHAT_INFO";

    private ChatLayout activityChatChatlayout;
    /**
     * Shared by all instances of this page; empty means no conversation is open here.
     */
    public static String CURRENT_CHATUSER = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        LogUtils.eTag("腾讯聊天","页面加载");
        initView();
        initData();

    }

    @Override
    public void initView() {
        activityChatChatlayout = findViewById(R.id.activity_chat_chatlayout);
        activityChatChatlayout.getInputLayout().disableSendFileAction(true);
        TitleBarLayout titleBarLayout = activityChatChatlayout.getTitleBar();
        titleBarLayout.getRightIcon().setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        initChatDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra(CHAT_INFO);
        // Comparing before clearing keeps a page that closes late from wiping an id that a newer
        // chat page has already set.
        if (CURRENT_CHATUSER.equals(chatInfo.getId())) {
            CURRENT_CHATUSER = "";
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including the one in onDestroy, see the new
        // conversation instead of the first one.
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
}
