/*
 * Counts the app's started screens with one lifecycle callback registered on the Application, and
 * turns the moments that count leaves zero or comes back into listener calls. The count and the
 * background flag live in the anonymous callback, so each track call keeps its own pair. Call it
 * once, before any screen starts.
 */
package com.eltalin.baidushenghuo.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app as a whole goes to the background (its last started screen stops) and
 * comes back to the foreground (a screen starts again).
 */
public class AppStateTracker {

    public interface AppStateChangeListener {
        void appTurnIntoForeground();

        void appTurnIntoBackGround();
    }

    public static void track(Application application, final AppStateChangeListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int startedCount = 0;
            private boolean background = false;

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // The flag starts false, so the very first start after track reports nothing; only
                // a return after a reported background does.
                if (background) {
                    background = false;
                    listener.appTurnIntoForeground();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // A screen stopped for a configuration change such as rotation is recreated and
                // started again at once, so it must not count as leaving the app.
                if (startedCount <= 0 && !activity.isChangingConfigurations()) {
                    // Clamps a negative count: a screen already started before track ran is
                    // stopped without ever having been counted, taking the count to -1.
                    startedCount = 0;
                    background = true;
                    listener.appTurnIntoBackGround();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
