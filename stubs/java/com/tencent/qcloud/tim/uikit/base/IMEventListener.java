// Stand-in for Tencent TUIKit: the listener told of new IM messages.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

public abstract class IMEventListener {
    public void onNewMessages(List<TIMMessage> msgs) {
    }
}
