/*
 * Builds Intents that open a one-to-one chat screen, either as a full activity or as a
 * dialog-styled activity. Both methods derive the same target ID and pack it, with the display
 * name, into a ChatInfo under the "CHAT_INFO" extra. Callers must start the returned Intent
 * themselves; nothing is launched here.
 */
package com.eltalin.o2o.factory;

import android.content.Context;
import android.content.Intent;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.o2o.activity.chat.TXChatActicity;
import com.eltalin.o2o.activity.chat.TXChatDialogActicity;
import com.eltalin.soudian.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 聊天界面生产工厂
 */
public class ChatFactory {

    /**
     * 在Activity中创建聊天窗口
     * @param context
     * @param receiverId
     * @param CHAT_INFO_NAME
     * @return
     */
    public static Intent createActicityChatIntent(Context context, String receiverId, String CHAT_INFO_NAME) {
        // The suffix comes from the sysCustomer string resource with "o2o-" replaced by "_". It is
        // appended only when the ID passes ValidateUtil.isNotNull and does not already contain it,
        // so calling twice never doubles it. For example, with a resource of o2o-x, receiver 7
        // becomes 7_x, and 7_x stays 7_x.
        String targetId = ValidateUtil.isNotNull(receiverId) && !receiverId.contains(MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-", "_"))
                ? (receiverId + MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-", "_"))
                : (receiverId);

        // The type is C2C, so the conversation is with a single peer whose ID is the suffixed
        // targetId.
        ChatInfo mChatInfo = new ChatInfo();
        mChatInfo.setType(TIMConversationType.C2C);//单聊
        mChatInfo.setId(targetId);
        mChatInfo.setChatName(CHAT_INFO_NAME);
        Intent intent = new Intent(context, TXChatActicity.class);
        intent.putExtra("CHAT_INFO", mChatInfo);
        return intent;

    }

    /**
     * 在Dialog中创建聊天窗口
     *
     * @param context
     * @param receiverId
     * @param CHAT_INFO_NAME
     */
    public static Intent createDialogChatIntent(Context context, String receiverId, String CHAT_INFO_NAME) {
        // Same suffix rule as the activity variant; the two must stay identical or the two screens
        // would address different peers.
        String targetId = ValidateUtil.isNotNull(receiverId) && !receiverId.contains(MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-", "_"))
                ? (receiverId + MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-", "_"))
                : (receiverId);

        ChatInfo mChatInfo = new ChatInfo();
        mChatInfo.setType(TIMConversationType.C2C);//单聊
        mChatInfo.setId(targetId);
        mChatInfo.setChatName(CHAT_INFO_NAME);
        // Differs from the activity variant only in the target class.
        Intent intent = new Intent(context, TXChatDialogActicity.class);
        intent.putExtra("CHAT_INFO", mChatInfo);
        return intent;
    }
}
