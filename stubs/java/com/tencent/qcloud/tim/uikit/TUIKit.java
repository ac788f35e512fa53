// Stand-in for Tencent TUIKit: keeps the settings and the new-message listeners; no IM server can be reached here, so no message ever arrives.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.ArrayList;
import java.util.List;

public class TUIKit {
    private static TUIKitConfigs configs;
    private static final List<IMEventListener> listeners = new ArrayList<>();

    public static void init(Context context, int sdkAppId, TUIKitConfigs configs) {
        TUIKit.configs = configs;
    }

    public static TUIKitConfigs getConfigs() {
        if (configs == null) {
            configs = new TUIKitConfigs();
        }
        return configs;
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
