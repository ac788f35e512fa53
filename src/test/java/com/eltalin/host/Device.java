package com.eltalin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * The device that the app runs on under Robolectric: it launches the app from its launcher
 * intent, starts each activity that the app starts, lets time pass so that requests and timers
 * complete, shows what the screen shows and takes a person's taps, typing and back presses.
 */
public class Device {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;
    private int toastsSeen;
    /** The screen that started the intent being followed, or null for the application. */
    private Activity from;

    public Activity launch() {
        // The app opens anew from the launcher: the screens still open close first.
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        dropWindows();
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

    /** Opens a link as another app would: a VIEW intent that the manifest's filters route to the app. */
    public Activity link(String uri) {
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A later launch: the app's screens close and it opens again from its launcher, its stored settings kept. */
    public Activity relaunch() {
        closeAll();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // Asked for by the closed screens: nothing starts them now.
        }
        return launch();
    }

    /** The app's screens close, the top one first, and the dialogs and pop-ups they left open with them. */
    private void closeAll() {
        for (boolean resumed = true; !stack.isEmpty(); resumed = false) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            done.get().finish();
            (resumed ? done.pause() : done).stop().destroy();
        }
        dropWindows();
    }

    /** The windows of closed screens (their dialogs and pop-ups) leave the screen with them. */
    private static void dropWindows() {
        for (View root : roots()) {
            // The closed screens' dialogs and pop-ups close with them.
            Activity owner = owner(root.getContext());
            if (owner != null && owner.isDestroyed()) {
                owner.getWindowManager().removeViewImmediate(root);
            }
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets ms of time pass on the main looper, starting and finishing activities as the app asks. */
    public void waitFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (View root : windows()) {
                frame(root);
            }
            follow();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** A frame of the screen: each shown view finishes what its scroller moves (a page's slide, a fling). */
    private static void frame(View v) {
        v.computeScroll();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (((ViewGroup) v).getChildAt(i).getVisibility() == View.VISIBLE) {
                frame(((ViewGroup) v).getChildAt(i));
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
                ActivityController<? extends Activity> under = stack.get(stack.size() - 1);
                try {
                    // The result of a screen that was started for one goes back to its caller, before it starts again as on a phone.
                    shadowOf(under.get()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                }
                // Only a stopped screen restarts (onRestart, onStart); one that was only paused resumes.
                under.restart().resume();
            }
            dropWindows();
        }
    }

    private Intent nextStarted() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Intent intent = shadowOf(stack.get(i).get()).getNextStartedActivity();
            if (intent != null) {
                // The started ones are listed together: the caller is the topmost screen not finishing (not a closing permission screen).
                while (i > 0 && stack.get(i).get().isFinishing()) {
                    i--;
                }
                from = stack.get(i).get();
                return intent;
            }
        }
        from = null;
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
        if (component.getClassName().startsWith(HostApplication.SYSTEM)) {
            // The phone's own apps: the gallery and camera answer from the picture store, the contacts app from the contacts; the others only show.
            Intent chosen = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            Activity caller = from != null ? from : top();
            // Those that answer cover the screen on a phone: the caller pauses and stops, gets the answer, then starts again (and resumes if on top).
            BiConsumer<Integer, Intent> reply = (code, data) -> {
                ActivityController<? extends Activity> asked = stack.stream().filter(c -> c.get() == caller).findFirst().get();
                boolean resumed = caller == top();
                (resumed ? asked.pause() : asked).stop();
                shadowOf(caller).receiveResult(intent, code, data);
                asked.restart();
                if (resumed) {
                    asked.resume();
                }
            };
            if (!PictureStore.answer(intent, caller, reply) && !Contacts.answer(intent, caller, reply)) {
                System.out.println(chosen == null ? "(the system's app for " + intent + ")"
                        : "(the system's chooser for " + chosen + " " + chosen.getExtras() + ")");
            }
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                // A cleared task: its screens close before the new one starts (the language restart).
                closeAll();
            }
            if (launchMode(component) == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (int i = 0; i < stack.size(); i++) {
                    if (stack.get(i).get().getClass() == type && !stack.get(i).get().isFinishing()) {
                        // The task's one instance comes to the front: the screens above it close (only the top one was resumed), it gets the intent and starts again.
                        for (boolean resumed = true; stack.size() > i + 1; resumed = false) {
                            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                            (resumed ? done.pause() : done).stop().destroy();
                        }
                        dropWindows();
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
            if (!seeThrough(component)) {
                // A full-screen one hides the screens under it: they stop, as on a phone (under a translucent or floating one they are only paused).
                for (int i = 0; i < stack.size() - 1; i++) {
                    stack.get(i).stop();
                }
            }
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

    /** Whether the activity's theme (the manifest's, which Android reads) is translucent or floating: the screens under it stay in sight. */
    private static boolean seeThrough(ComponentName component) {
        Context app = RuntimeEnvironment.getApplication();
        Resources.Theme theme = app.getResources().newTheme();
        try {
            theme.applyStyle(app.getPackageManager().getActivityInfo(component, 0).getThemeResource(), true);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        TypedArray window = theme.obtainStyledAttributes(new int[]{android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        boolean seeThrough = window.getBoolean(0, false) || window.getBoolean(1, false);
        window.recycle();
        return seeThrough;
    }

    /** The root views of the windows on the screen, the top one last: the top activity, then its dialogs and pop-ups. */
    public List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View v : roots()) {
            if (v.isShown() && below(v) == null) {
                int at = shown.size();
                // The top screen's own window lies under its dialogs and pop-ups, whichever was added first.
                while (top() != null && v == top().getWindow().getDecorView() && at > 0 && owner(shown.get(at - 1).getContext()) == top()) {
                    at--;
                }
                shown.add(at, v);
            }
        }
        return shown;
    }

    /** The root views of all windows that the app has added, shown or not. */
    private static List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<View>((List<View>) views.get(instance));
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

    /**
     * What the screen shows: the activity's name, then each window's texts top to bottom; a web
     * page as the address that it loaded.
     */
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
                String text = v instanceof TextView ? ((TextView) v).getText().toString().trim()
                        : v instanceof WebView ? page((WebView) v) : v instanceof NumberPicker ? item((NumberPicker) v) : "";
                if (text.isEmpty() && v instanceof TextView && ((TextView) v).getHint() != null) {
                    // An empty field shows its hint.
                    text = ((TextView) v).getHint().toString().trim();
                }
                String id = idName(v);
                // A named view that a tap reaches: clickable, or whose own unnamed clickable child lies under its centre (a banner's page).
                Rect at = new Rect();
                View hit = v.isClickable() || id == null || !v.getGlobalVisibleRect(at) ? v : under(v, at.centerX(), at.centerY());
                boolean tappable = id != null && hit != null && hit.isClickable() && (hit == v || hit.getId() == View.NO_ID && hit.getParent() == v);
                if (text.isEmpty() && !tappable) {
                    continue;
                }
                out.append("  ").append(text.replace('\n', ' '));
                if (v instanceof Checkable && ((Checkable) v).isChecked()) {
                    out.append(" [checked]");
                }
                if (tappable) {
                    out.append(" [").append(id).append(']');
                }
                out.append('\n');
            }
        }
        return out.toString();
    }

    /** A web page: the text of the HTML that it was given (tags stripped), else the address that it loaded. */
    private static String page(WebView v) {
        ShadowWebView web = Shadow.extract(v);
        String html = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                : web.getLastLoadData() != null ? web.getLastLoadData().data : null;
        return html == null ? "web page " + v.getUrl()
                : Html.fromHtml(html.replaceAll("(?is)<(style|script)\\b.*?</\\1>", ""), Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /** The item that a wheel shows. */
    private static String item(NumberPicker wheel) {
        String[] items = wheel.getDisplayedValues();
        int at = wheel.getValue() - wheel.getMinValue();
        return items == null ? String.valueOf(wheel.getValue()) : at < items.length ? items[at] : "";
    }

    /** The toasts shown since this was last asked, a line each, as a person sees them pass. */
    public String toasts() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        StringBuilder out = new StringBuilder();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            Toast toast = shown.get(toastsSeen);
            StringBuilder text = new StringBuilder();
            if (toast.getView() != null) {
                texts(toast.getView(), text);
            } else {
                try {
                    Field field = ShadowToast.class.getDeclaredField("text");
                    field.setAccessible(true);
                    text.append(field.get(Shadow.extract(toast)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            out.append("-- toast: ").append(text.toString().trim().replace('\n', ' ')).append('\n');
        }
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append(' ');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void collect(View v, List<View> out) {
        // A web page is drawn by no one here, so its view has no size: it shows as its address.
        if (v.getVisibility() != View.VISIBLE || !(v instanceof WebView) && !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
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
        if (target.matches(".+#\\d+")) {
            // X#N: the Nth view named X in the top window, top to bottom (a grid's pictures, which show no text).
            List<View> found = new ArrayList<>();
            all(roots.get(roots.size() - 1), found);
            int n = Integer.parseInt(target.substring(target.lastIndexOf('#') + 1));
            for (View v : found) {
                if (target.startsWith(idName(v) + "#") && --n == 0) {
                    return v;
                }
            }
        }
        for (int w = roots.size() - 1; w >= 0; w--) {
            View below = null;
            List<View> found = new ArrayList<>();
            all(roots.get(w), found);
            for (View v : found) {
                if (target.equals(idName(v)) || v instanceof TextView && target.equals(((TextView) v).getText().toString().trim())
                        || v instanceof NumberPicker && target.equals(item((NumberPicker) v))) {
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
        Rect shown = new Rect();
        if (!v.isClickable() && v.getGlobalVisibleRect(shown)) {
            // A finger on X touches the clickable view under X's centre (a banner's page), else X's clickable ancestor.
            View under = under(v, shown.centerX(), shown.centerY());
            v = under != null ? under : v;
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                // A row of a list or grid: the list takes the tap as the row's item click.
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                if (position != AdapterView.INVALID_POSITION
                        && list.performItemClick(v, position, list.getItemIdAtPosition(position))) {
                    waitFor(300);
                    return;
                }
            }
            v = (View) v.getParent();
        }
        v.performClick();
        waitFor(300);
    }

    /** The top clickable view inside v under the point x, y, or null. */
    private static View under(View v, int x, int y) {
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = ((ViewGroup) v).getChildAt(i);
            Rect shown = new Rect();
            if (child.getVisibility() == View.VISIBLE && child.getGlobalVisibleRect(shown) && shown.contains(x, y)) {
                View hit = under(child, x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return v.isClickable() ? v : null;
    }

    /**
     * A person's swipe, about a screen long, on view X or else on the screen's largest view that
     * scrolls that way (a scroll view, list or recycler view): down brings what lies below into view.
     */
    public void scroll(String target, boolean up) {
        int direction = up ? -1 : 1;
        View scroller = target == null ? null : find(target);
        List<View> roots = windows();
        for (int w = roots.size() - 1; w >= 0 && scroller == null; w--) {
            List<View> found = new ArrayList<>();
            all(roots.get(w), found);
            int largest = 0;
            for (View v : found) {
                Rect shown = new Rect();
                if (v.canScrollVertically(direction) && v.getGlobalVisibleRect(shown)
                        && shown.width() * shown.height() > largest) {
                    scroller = v;
                    largest = shown.width() * shown.height();
                }
            }
        }
        if (scroller == null) {
            throw new AssertionError("nothing on the screen scrolls " + (up ? "up" : "down") + "\n" + screen());
        }
        int by = direction * scroller.getHeight() * 4 / 5;
        if (scroller instanceof NumberPicker) {
            turn((NumberPicker) scroller, direction);
        } else if (scroller instanceof AbsListView) {
            ((AbsListView) scroller).scrollListBy(by);
        } else {
            scroller.scrollBy(0, by);
        }
        waitFor(300);
    }

    /** A finger turns a wheel by one item: it moves, the item changes, it comes to rest. */
    private static void turn(NumberPicker wheel, int by) {
        try {
            Method state = NumberPicker.class.getDeclaredMethod("onScrollStateChange", int.class);
            Method value = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            state.setAccessible(true);
            value.setAccessible(true);
            state.invoke(wheel, NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            value.invoke(wheel, wheel.getValue() + by, true);
            state.invoke(wheel, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The keyboard's action key on field X: the field's IME action (search, done, go) goes to it. */
    public void enter(String target) {
        TextView field = (TextView) find(target);
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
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
