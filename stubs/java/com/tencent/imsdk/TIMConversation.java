// Stand-in for the Tencent IM SDK: a conversation, known by its peer's id.
package com.tencent.imsdk;

public class TIMConversation {
    private final String peer;

    public TIMConversation(String peer) {
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }
}
