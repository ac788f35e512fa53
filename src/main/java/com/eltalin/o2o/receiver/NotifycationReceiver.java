/*
 * Opens a one-to-one chat screen when a notification broadcast arrives, building the chat target
 * from the IMNotifycationBean carried in the "msg" extra.
 */
package com.eltalin.o2o.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.eltalin.o2o.activity.chat.TXChatActicity;
import com.eltalin.o2o.bean.IMNotifycationBean;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 通知
 */
public class NotifycationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.eTag("通知打开页面", "广播");
        IMNotifycationBean bean = (IMNotifycationBean) intent.getSerializableExtra("msg");

        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(bean.getConversitionId());
        // Falls back to the conversation id as the title when the nickname is null or empty.
        if (TextUtils.isEmpty(bean.getNickName())){
            chatInfo.setChatName(bean.getConversitionId());
        }else {
            chatInfo.setChatName(bean.getNickName());
        }

        Intent chatIntent=new Intent(context, TXChatActicity.class);
        chatIntent.putExtra("CHAT_INFO",chatInfo);
        // Needed because the receiver's context is not an activity, so the chat screen must start
        // in a new task.
        chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chatIntent);
    }
}
