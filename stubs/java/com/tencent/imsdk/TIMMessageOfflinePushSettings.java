// Stand-in for the Tencent IM SDK: the offline push text of a message.
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {
    private final boolean enabled;
    private final String descr;
    private final AndroidSettings androidSettings;

    public TIMMessageOfflinePushSettings(boolean enabled, String descr, String title) {
        this.enabled = enabled;
        this.descr = descr;
        this.androidSettings = new AndroidSettings(title);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getDescr() {
        return descr;
    }

    public AndroidSettings getAndroidSettings() {
        return androidSettings;
    }

    public static class AndroidSettings {
        private final String title;

        public AndroidSettings(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
