// Stand-in for Tencent TUIKit: who a chat is with (type, id, shown name).
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

public class ChatInfo implements Serializable {
    /**
     * Unlike TUIKit's ChatInfo, the type has no getter here.
     */
    private TIMConversationType type = TIMConversationType.C2C;
    private String id;
    private String chatName;

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }
}
