package com.eltalin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The device that the app runs on under Robolectric: it launches the app from its launcher
 * intent, starts each activity that the app starts, lets time pass so that requests and timers
 * complete, shows what the screen shows and takes a person's taps, typing and back presses.
 */
public class Device {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;

    public Activity launch() {
        // The app opens anew from the launcher: the screens still open close first.
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent);
        return top();
    }

    /** Opens a screen directly, as another app or a notification would, and lets it settle. */
    public Activity open(Intent intent) {
        start(intent);
        waitFor(1500);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets ms of time pass on the main looper, starting and finishing activities as the app asks. */
    public void waitFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private void follow() {
        Intent next;
        while ((next = nextStarted()) != null) {
            start(next);
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().resume();
            }
        }
    }

    private Intent nextStarted() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Intent intent = shadowOf(stack.get(i).get()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(app.getPackageManager());
        if (component == null) {
            System.out.println("(no activity for " + intent + ")");
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            if (launchMode(component) == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (int i = 0; i < stack.size(); i++) {
                    if (stack.get(i).get().getClass() == type) {
                        // The task's one instance comes to the front: the screens above it close, it gets the intent.
                        while (stack.size() > i + 1) {
                            stack.remove(stack.size() - 1).pause().stop().destroy();
                        }
                        stack.get(i).newIntent(intent).restart().resume();
                        return;
                    }
                }
            }
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            controller.setup();
        } catch (ClassNotFoundException e) {
            System.out.println("(no class " + component.getClassName() + ")");
        }
    }

    /** The launch mode that the manifest gives the activity; a library's activity that it doesn't name starts as standard. */
    private static int launchMode(ComponentName component) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /** The root views of the windows on the screen, the top one last: the top activity, then its dialogs and pop-ups. */
    public List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> shown = new ArrayList<>();
            for (View v : new ArrayList<View>((List<View>) views.get(instance))) {
                if (v.isShown() && below(v) == null) {
                    shown.add(v);
                }
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The permissions that the top activity asks for and the system has not answered yet. */
    public String[] asked() {
        ShadowActivity.PermissionsRequest request = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
        return request == null || request == answered ? null : request.requestedPermissions;
    }

    /** A person's answer to the system's permission dialog. */
    public void answer(boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        waitFor(300);
    }

    /** The activity under the top one that a window belongs to, or null. */
    private Activity below(View root) {
        Activity owner = owner(root.getContext());
        for (ActivityController<? extends Activity> c : stack) {
            Activity a = c.get();
            if (a != top() && (a == owner || a.getWindow().getDecorView() == root)) {
                return a;
            }
        }
        return null;
    }

    /** The activity that a window's context belongs to, or null for the application's. */
    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** What the screen shows: the activity's name, then each window's texts top to bottom. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + (top() == null ? "(no activity)" : top().getClass().getName()) + "\n");
        if (asked() != null) {
            out.append("-- system: allow ").append(String.join(", ", asked())).append("? [allow] [deny]\n");
        }
        for (View root : windows()) {
            out.append("-- window ").append(root.getClass().getSimpleName()).append('\n');
            List<View> found = new ArrayList<>();
            collect(root, found);
            for (View v : found) {
                String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
                String id = idName(v);
                if (text.isEmpty() && !(v.isClickable() && id != null)) {
                    continue;
                }
                out.append("  ").append(text.replace('\n', ' '));
                if (v instanceof Checkable && ((Checkable) v).isChecked()) {
                    out.append(" [checked]");
                }
                if (v.isClickable() && id != null) {
                    out.append(" [").append(id).append(']');
                }
                out.append('\n');
            }
        }
        return out.toString();
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The view that a person means by an id name or a visible text, in the top window first. */
    public View find(String target) {
        List<View> roots = windows();
        for (int w = roots.size() - 1; w >= 0; w--) {
            View below = null;
            List<View> found = new ArrayList<>();
            all(roots.get(w), found);
            for (View v : found) {
                if (target.equals(idName(v)) || v instanceof TextView && target.equals(((TextView) v).getText().toString().trim())) {
                    if (v.getGlobalVisibleRect(new Rect())) {
                        return v;
                    }
                    below = below == null ? v : below;
                }
            }
            if (below != null) {
                // Below the fold: a person scrolls to it.
                return below;
            }
        }
        throw new AssertionError("nothing on the screen is " + target + "\n" + screen());
    }

    private static void all(View v, List<View> out) {
        if (v.isShown()) {
            out.add(v);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    all(((ViewGroup) v).getChildAt(i), out);
                }
            }
        }
    }

    public void tap(String target) {
        if (asked() != null && (target.equals("allow") || target.equals("deny"))) {
            answer(target.equals("allow"));
            return;
        }
        View v = find(target);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        waitFor(300);
    }

    public void type(String target, String text) {
        ((EditText) find(target)).setText(text);
        waitFor(100);
    }

    /** The back key, to the top window: a pop-up or dialog closes, else the activity goes back. */
    public void back() {
        List<View> roots = windows();
        View root = roots.get(roots.size() - 1);
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(300);
    }
}
