// Stand-in for the Tencent IM SDK: a received message with its sender, conversation and elements.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final TIMConversation conversation;
    private final String sender;
    private final String senderNickname;
    private final TIMMessageOfflinePushSettings offlinePushSettings;
    private final List<TIMElem> elements = new ArrayList<>();

    public TIMMessage(TIMConversation conversation, String sender, String senderNickname,
                      TIMMessageOfflinePushSettings offlinePushSettings, List<TIMElem> elements) {
        this.conversation = conversation;
        this.sender = sender;
        this.senderNickname = senderNickname;
        this.offlinePushSettings = offlinePushSettings;
        // Copies the given elements, whereas the SDK's TIMMessage starts empty and gets its
        // elements through addElement.
        this.elements.addAll(elements);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public TIMMessageOfflinePushSettings getOfflinePushSettings() {
        return offlinePushSettings;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }
}
