package com.eltalin.baidushenghuo.appConfig;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception with its stack trace, then hands it to the handler that was there
 * before, so the process still ends the usual way.
 */
public class BCCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "BCCrashHandler";
    private static final BCCrashHandler INSTANCE = new BCCrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private BCCrashHandler() {
    }

    public static BCCrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception in thread " + thread.getName(), throwable);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
