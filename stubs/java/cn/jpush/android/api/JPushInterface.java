// Stand-in written for this project for the JPush push service, which cannot be reached here: registers nothing and times out.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {
    /** The error code of a request the push service did not answer in time. */
    private static final int ERROR_TIMEOUT = 6002;
    private static final long TIMEOUT_MS = 30000;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** With no push service to reach, the callback gets the timeout error on the main thread once the timeout has passed. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(ERROR_TIMEOUT, alias, tags);
            }
        }, TIMEOUT_MS);
    }
}
