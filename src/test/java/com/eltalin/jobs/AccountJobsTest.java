package com.eltalin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.host.Device;
import com.eltalin.host.HostApplication;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.activity.home.ChoiceUserTypeActivity;
import com.eltalin.o2o.activity.mine.RegisterActivityV2;
import com.eltalin.o2o.activity.mine.myinfo.MeActivityV2;
import com.eltalin.o2o.utils.SigninUtils;
import com.eltalin.soudian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The account jobs and the daily sign-in, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class AccountJobsTest {
    /** The stand-in prints each SMS code it "sends" on its console; a person reads it there. */
    private static final Pattern SMS = Pattern.compile("=== SMS code for (\\S+) \\(.*\\): (\\d+)");
    /**
     * Phone to latest code seen; a later code for the same phone replaces the earlier one.
     * StubServer runs the backend in this process, so its threads print into this map while the
     * test thread reads it, hence a concurrent map.
     */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /**
     * Seeded with the clock's seconds modulo 1,000,000, so runs begun at different seconds start
     * at different numbers: 5,432,123,456 ms gives 5,432,123 s, which gives 432,123, and the first
     * newPhone is then 13900432124.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 1000000));

    /**
     * Wraps the System.out found at install time with autoflush on; only println(String) is
     * overridden, so a code printed through any other print method is not captured.
     */
    private static final class Console extends PrintStream {
        Console(PrintStream out) {
            super(out, true);
        }

        @Override
        public void println(String line) {
            // String.valueOf turns a null line into "null", which never matches. find rather than
            // matches lets text stand around the line; for "=== SMS code for 13900432124 (login):
            // 482913" group 1 is 13900432124 and group 2 is 482913.
            Matcher m = SMS.matcher(String.valueOf(line));
            if (m.find()) {
                CODES.put(m.group(1), m.group(2));
            }
            // Every line, matched or not, still reaches the real console.
            super.println(line);
        }
    }

    /** The person accepted the privacy agreement at first launch, which starts the SDKs (location ...). */
    @Before
    public void firstLaunchDoneAndSmsConsoleRead() {
        com.eltalin.baidushenghuo.appConfig.MyApplication.getInstance().initSDKs();
        // Compared by class name, not instanceof, so a Console installed from another Robolectric
        // sandbox's class loader still counts; without this each test would wrap another Console
        // around the last one.
        if (!System.out.getClass().getName().equals(Console.class.getName())) {
            System.setOut(new Console(System.out));
        }
    }

    /** The text of the latest toast, also when it is shown in a view of its own. */
    private static String toast() {
        // Returns the shadow's text when no toast was shown, when that text is non-empty, or when
        // the toast has no view of its own; && binds tighter than ||, so the middle test is text
        // non-null and non-empty.
        android.widget.Toast t = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        if (t == null || text != null && !text.isEmpty() || t.getView() == null) {
            return text;
        }
        // Breadth-first through the toast's view: pop takes from the front and children join the
        // back, so the first non-empty TextView in that order wins; with none, the shadow's text
        // (possibly null or empty) is returned.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.List.of(t.getView()));
        while (!views.isEmpty()) {
            View v = views.pop();
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                return ((TextView) v).getText().toString();
            }
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return text;
    }

    private static String newPhone() {
        // 139 followed by the counter padded to eight digits, an 11-digit number: 432124 gives
        // "13900432124".
        return String.format("139%08d", NEXT.incrementAndGet());
    }

    /** A view of the screen on top by its id name, also below the fold. */
    private static View view(Device d, String id) {
        // Looks the id name up in the top screen's own package; a name that is not there, or a
        // view not in the top screen, ends in the AssertionError, whose message carries d.screen()
        // to show what was on screen.
        View v = d.top().findViewById(d.top().getResources().getIdentifier(id, "id", d.top().getPackageName()));
        if (v == null) {
            throw new AssertionError("no " + id + " on\n" + d.screen());
        }
        return v;
    }

    private static void type(Device d, String id, String text) {
        ((TextView) view(d, id)).setText(text);
        d.waitFor(100);
    }

    private static void press(Device d, String id) {
        // performClick runs the click listener directly; the 300 ms wait lets a new screen open or
        // a request go out before the caller goes on.
        view(d, id).performClick();
        d.waitFor(300);
    }

    private static String text(Device d, String id) {
        return ((TextView) view(d, id)).getText().toString();
    }

    private static boolean shown(Device d, String id) {
        try {
            // A missing view counts as not shown, because view's AssertionError is caught here.
            return view(d, id).isShown();
        } catch (AssertionError e) {
            return false;
        }
    }

    private static boolean shownAnywhere(Device d, String id) {
        try {
            // Same rule as shown, but through d.find, whose AssertionError for a missing view is
            // likewise read as not shown.
            return d.find(id).isShown();
        } catch (AssertionError e) {
            return false;
        }
    }

    private static void check(Device d, String id) {
        ((CheckBox) view(d, id)).setChecked(true);
    }

    private static Device loginScreen() {
        Device d = new Device();
        d.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivityV2.class));
        return d;
    }

    private static Intent screen(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }

    private static void typeLogin(Device d, String user, String password) {
        // Consent is always ticked here, so the no-consent case unticks it and presses login by
        // itself; the 2.5 s wait is for the login request's answer.
        type(d, "edit_username", user);
        type(d, "edit_userpassword", password);
        check(d, "cb_agree");
        press(d, "btn_login");
        d.waitFor(2500);
    }

    /** On a code screen: type the phone, ask for the code and type what the SMS says. */
    private static void codeFor(Device d, String phone) {
        type(d, "edit_username", phone);
        // Removing the old code first means the get below sees only a code printed after this
        // request; if none arrives within 1.5 s, get returns null and setText(null) leaves the
        // field empty.
        CODES.remove(phone);
        press(d, "txt_code");
        d.waitFor(1500);
        type(d, "edit_code", CODES.get(phone));
    }

    /** Registers a new account through the login screen's "sign up"; the app then logs in with it. */
    private static String register(Device d, String password) {
        // The login screen's right-hand title button opens RegisterActivityV2, which the assert
        // checks before anything is typed.
        press(d, "tv_main_right");
        assertEquals(RegisterActivityV2.class, d.top().getClass());
        String phone = newPhone();
        codeFor(d, phone);
        type(d, "edit_userpassword", password);
        // The password goes into both the password and the repeat field, so they match.
        type(d, "edit_userpassword1", password);
        check(d, "cb_agree");
        press(d, "btn_login");
        d.waitFor(2000);
        return phone;
    }

    private static boolean canLogIn(String user, String password) {
        // Clearing the token before and after means the answer comes from this login alone and the
        // caller is left logged out; an empty token is read as logged out.
        SharePreferenceMethodUtils.putAccessToken("");
        Device d = loginScreen();
        typeLogin(d, user, password);
        boolean in = !SharePreferenceMethodUtils.getAccessToken().isEmpty();
        SharePreferenceMethodUtils.putAccessToken("");
        return in;
    }

    // ---- log in with username and password ----

    @Test
    public void logInWithUsernameAndPasswordOpensTheApp() {
        Device d = loginScreen();
        typeLogin(d, Session.PHONE, Session.PASSWORD);
        assertFalse(SharePreferenceMethodUtils.getAccessToken().isEmpty());
        assertEquals(Session.PHONE, SharePreferenceMethodUtils.getShareUserName());
        // The top screen may be null once login closes the login screen, so both a null top and
        // any other screen pass.
        assertTrue(d.top() == null || !(d.top() instanceof LoginActivityV2));
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldOrNoConsentKeepsThePersonLoggedOut() {
        Device d = loginScreen();
        // Each typeLogin retypes both fields on the same screen, so the three failures here run
        // one after another without reopening it.
        typeLogin(d, Session.PHONE, "wrong1");
        assertEquals("用户名或密码错误", toast());
        typeLogin(d, "", "123456");
        // The empty-field messages come from the common module's strings, so they are compared
        // through the resource rather than literal text.
        assertEquals(d.top().getString(com.eltalin.common.R.string.Username_is_not_allowed_to_be_empty), toast());
        typeLogin(d, Session.PHONE, "");
        assertEquals(d.top().getString(com.eltalin.common.R.string.Password_is_not_allowed_to_be_empty), toast());
        type(d, "edit_userpassword", Session.PASSWORD);
        ((CheckBox) view(d, "cb_agree")).setChecked(false);
        press(d, "btn_login");
        d.waitFor(1500);
        // startsWith allows the toast to carry more text after the consent request.
        assertTrue(toast().startsWith(d.top().getString(R.string.Please_Agree)));
        assertTrue(SharePreferenceMethodUtils.getAccessToken().isEmpty());
    }

    // ---- log in with an SMS code ----

    @Test
    public void logInWithAnSmsCodeOpensTheApp() {
        Device d = loginScreen();
        // bth_code opens the code screen; its consent box is cb_agreement_agree, not cb_agree as
        // on the login screen.
        press(d, "bth_code");
        assertEquals(RegisterActivityV2.class, d.top().getClass());
        codeFor(d, Session.PHONE);
        check(d, "cb_agreement_agree");
        press(d, "btn_login");
        d.waitFor(2500);
        assertEquals(Session.PHONE, SharePreferenceMethodUtils.getShareUserName());
        assertFalse(SharePreferenceMethodUtils.getAccessToken().isEmpty());
    }

    @Test
    public void anSmsLoginOverTheMainScreenReturnsToThatOneMainScreen() {
        Device d = new Device();
        // The main screen is kept so the assert can compare identity: after the SMS login the top
        // screen must be this same instance, not a new main screen; the message shows what was on
        // top instead.
        android.app.Activity main = d.open(screen(com.eltalin.o2o.activity.MainActivityV2.class));
        d.open(screen(LoginActivityV2.class));
        press(d, "bth_code");
        codeFor(d, Session.PHONE);
        check(d, "cb_agreement_agree");
        press(d, "btn_login");
        d.waitFor(2500);
        assertTrue(String.valueOf(d.top()), main == d.top());
    }

    @Test
    public void aShortPhoneGetsNoCodeAndAWrongCodeDoesNotLogIn() {
        Device d = new Device();
        d.open(screen(RegisterActivityV2.class).putExtra("type", "smslogin"));
        // "1380" has four digits, too short to get a code; the null in CODES proves none was
        // printed for it.
        type(d, "edit_username", "1380");
        press(d, "txt_code");
        d.waitFor(1000);
        assertEquals(d.top().getString(R.string.User_phone_number_not_enough), toast());
        assertNull(CODES.get("1380"));
        codeFor(d, Session.PHONE);
        String code = text(d, "edit_code");
        // Swaps in a six-digit code that differs from the real one: if the real code is 000000,
        // 000001 is typed, otherwise 000000.
        type(d, "edit_code", code.equals("000000") ? "000001" : "000000");
        check(d, "cb_agreement_agree");
        press(d, "btn_login");
        d.waitFor(1500);
        assertEquals("验证码错误", toast());
        assertTrue(SharePreferenceMethodUtils.getAccessToken().isEmpty());
    }

    // ---- one-click login: no carrier gateway here, the password login stays ----

    @Test
    public void oneClickLoginWithoutACarrierGatewayFallsBackToThePasswordLogin() {
        // Even with one-click login offered by this flag, its button stays hidden and the password
        // login still gets a token.
        SharePreferenceMethodUtils.putIsHaveOneKeyLogin("1");
        Device d = loginScreen();
        assertFalse(shown(d, "btn_onekey"));
        typeLogin(d, Session.PHONE, Session.PASSWORD);
        assertFalse(SharePreferenceMethodUtils.getAccessToken().isEmpty());
    }

    // ---- WeChat login (no WeChat app here) and binding a phone to the WeChat account ----

    @Test
    public void weChatButtonShowsOnlyWhenOfferedAndBindingAPhoneLogsIn() {
        // "0" hides the WeChat button and "1" shows it; pressing it leaves LoginActivityV2 on top,
        // since nothing answers the WeChat request.
        SharePreferenceMethodUtils.putHasWXLogin("0");
        assertFalse(shown(loginScreen(), "tv_wx_login"));
        SharePreferenceMethodUtils.putHasWXLogin("1");
        Device d = loginScreen();
        press(d, "tv_wx_login");
        assertEquals(LoginActivityV2.class, d.top().getClass());

        // What WeChat's answer leaves behind before the app asks for a phone to bind.
        SharePreferenceMethodUtils.putWXOpenId("wx-open-" + NEXT.incrementAndGet());
        // The bind screen runs as type "WxLogin"; the open id set above also comes from NEXT, so
        // each run binds a fresh one.
        d.open(screen(RegisterActivityV2.class).putExtra("type", "WxLogin"));
        String phone = newPhone();
        codeFor(d, phone);
        type(d, "edit_userpassword", "wx1234");
        press(d, "btn_login");
        d.waitFor(2500);
        assertEquals(phone, SharePreferenceMethodUtils.getShareUserName());
        assertFalse(SharePreferenceMethodUtils.getAccessToken().isEmpty());
    }

    // ---- register ----

    @Test
    public void registerANewAccountAndTheAppLogsInWithIt() {
        Device d = loginScreen();
        String phone = register(d, "reg123");
        assertEquals(phone, SharePreferenceMethodUtils.getShareUserName());
        assertFalse(SharePreferenceMethodUtils.getAccessToken().isEmpty());
    }

    @Test
    public void aNewAccountsEmptyMessageListEndsAPullUpAtOnce() {
        Device d = loginScreen();
        register(d, "reg123");
        d.open(screen(com.eltalin.baidushenghuo.activity.mine.MyMessageActivity.class));
        d.waitFor(1500);
        com.handmark.pulltorefresh.library.PullToRefreshListView list =
                (com.handmark.pulltorefresh.library.PullToRefreshListView) view(d, "listview");
        // A finger drags the list up from its lower part and lets go.
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts at three quarters of the list's height and moves up 60 px every 16 ms
        // for ten steps, then lifts 600 px above the start: with height 800 it goes from 600
        // through 540 to 0.
        float x = list.getWidth() / 2f;
        float y = list.getHeight() * 3 / 4f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, y - 600, 0));
        d.waitFor(1500);
        // A list that ends the pull-up at once is no longer refreshing after the wait; the message
        // dumps the screen if it is.
        assertFalse(d.screen(), list.isRefreshing());
    }

    @Test
    public void aRegisteredPhoneCannotRegisterAgainNorWithoutAValidCode() {
        Device d = new Device();
        d.open(screen(RegisterActivityV2.class).putExtra("type", "register"));
        // Session.PHONE is already registered, so asking for its code gets the already-registered
        // toast.
        type(d, "edit_username", Session.PHONE);
        press(d, "txt_code");
        d.waitFor(1000);
        assertEquals("该账号已注册", toast());
        String phone = newPhone();
        type(d, "edit_username", phone);
        // "123" was never sent for this fresh phone, so registration is refused and canLogIn then
        // shows no account was made.
        type(d, "edit_code", "123");
        type(d, "edit_userpassword", "abc123");
        check(d, "cb_agree");
        press(d, "btn_login");
        d.waitFor(1500);
        assertEquals("验证码错误", toast());
        assertFalse(canLogIn(phone, "abc123"));
    }

    // ---- forgot or change the password ----

    @Test
    public void forgotPasswordSetsANewOneAndTheOldStopsWorking() {
        // Registering logs in, so the token is cleared to bring up the login screen's
        // forgot-password entry as a logged-out person would.
        String phone = register(loginScreen(), "old123");
        SharePreferenceMethodUtils.putAccessToken("");
        Device d = loginScreen();
        press(d, "btn_password");
        assertEquals(RegisterActivityV2.class, d.top().getClass());
        codeFor(d, phone);
        type(d, "edit_userpassword", "new123");
        press(d, "btn_login");
        d.waitFor(1500);
        assertEquals(d.top().getString(R.string.Successfully_modified), toast());
        // Both checks go through canLogIn, which clears the token each time, so the old and the
        // new password are each tried from a logged-out state.
        assertFalse(canLogIn(phone, "old123"));
        assertTrue(canLogIn(phone, "new123"));
    }

    @Test
    public void changePasswordFromTheProfileNeedsTheRightCode() {
        Device d = loginScreen();
        String phone = register(d, "chg123");
        d.open(screen(MeActivityV2.class));
        // The change-password entry opens the code screen with the logged-in phone already filled
        // in, which the next assert checks.
        press(d, "ll_changepwd");
        assertEquals(RegisterActivityV2.class, d.top().getClass());
        assertEquals(phone, text(d, "edit_username"));
        // "999" was never sent, so the change is refused and the old password still logs in.
        type(d, "edit_code", "999");
        type(d, "edit_userpassword", "chg456");
        press(d, "btn_login");
        d.waitFor(1500);
        assertEquals("验证码错误", toast());
        assertTrue(canLogIn(phone, "chg123"));
    }

    // ---- cancel the account ----

    @Test
    public void cancelTheAccountFromTheProfileAndItCanNoLongerLogIn() {
        Device d = loginScreen();
        String phone = register(d, "bye123");
        d.open(screen(MeActivityV2.class));
        // ll_Logout opens the code screen; confirming with the sent code clears the token, and the
        // account then cannot log in with its password.
        press(d, "ll_Logout");
        assertEquals(RegisterActivityV2.class, d.top().getClass());
        codeFor(d, phone);
        press(d, "btn_login");
        d.waitFor(2000);
        assertTrue(SharePreferenceMethodUtils.getAccessToken().isEmpty());
        assertFalse(canLogIn(phone, "bye123"));
    }

    // ---- view and edit the profile; log out ----

    @Test
    public void editTheNicknameAndSeeItOnTheProfileThenLogOut() {
        Device d = loginScreen();
        String phone = register(d, "pro123");
        d.open(screen(MeActivityV2.class));
        assertEquals(phone, text(d, "tv_phone"));
        // The name row opens an editor with et_info and btn_do; after saving, MeActivityV2 must be
        // on top again showing the new name, and reopening it reloads the same name.
        press(d, "ll_name");
        type(d, "et_info", "小明");
        press(d, "btn_do");
        d.waitFor(2000);
        assertEquals(MeActivityV2.class, d.top().getClass());
        assertEquals("小明", text(d, "tv_name"));
        d.open(screen(MeActivityV2.class));
        assertEquals("小明", text(d, "tv_name"));
        // No wait follows btn_exit, so the token must be cleared as soon as the click runs.
        press(d, "btn_exit");
        assertTrue(SharePreferenceMethodUtils.getAccessToken().isEmpty());
    }

    @Test
    public void chooseAnAvatarFromTheGalleryAndItIsSaved() {
        Device d = loginScreen();
        register(d, "ava123");
        d.open(screen(MeActivityV2.class));
        // Taps the avatar, confirms the dialog, allows the storage permission and picks the album;
        // the picked picture comes from the host's picture store.
        d.tap("iv_head");
        d.tap("确定");
        d.tap("allow");
        d.tap("tv_my_album");
        d.waitFor(3000);
        assertEquals(d.top().getString(com.eltalin.common.R.string.success), toast());
        // The server took the picked picture: the reloaded profile names the server's copy as the avatar.
        String avatar = SharePreferenceMethodUtils.getShareAvatar();
        assertTrue(avatar, avatar.startsWith("http://"));
    }

    @Test
    public void anEmptyProfileFieldIsRefused() {
        Device d = loginScreen();
        register(d, "emp123");
        d.open(screen(MeActivityV2.class));
        press(d, "ll_signature");
        // Two spaces count as no entry; the refusal toast is checked right after the press, with
        // no request to wait for.
        type(d, "et_info", "  ");
        press(d, "btn_do");
        assertEquals(d.top().getString(R.string.Please_fill_in_the_correct_information), toast());
    }

    @Test
    public void pickJinanInTheRegionWheelsAndTheProfileKeepsIt() {
        Device d = loginScreen();
        register(d, "reg123");
        d.open(screen(MeActivityV2.class));
        press(d, "ll_city");
        java.util.List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        // Walks the newest window, the wheel dialog, breadth-first and keeps its NumberPickers in
        // that order, so the first is the province wheel and the second the city wheel.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(d.windows().subList(d.windows().size() - 1, d.windows().size()));
        while (!views.isEmpty()) {
            View v = views.pop();
            if (v instanceof android.widget.NumberPicker) {
                wheels.add((android.widget.NumberPicker) v);
            }
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        // A person turns the province wheel, a row at a time, until it stops on 山东省.
        android.widget.NumberPicker province = wheels.get(0);
        // Scrolls at most 40 times, each time on the row text shown now, and stops once the
        // province wheel shows 山东省; the city wheel must then show 济南市 without being touched.
        for (int i = 0; i < 40 && !"山东省".equals(province.getDisplayedValues()[province.getValue()]); i++) {
            d.scroll(province.getDisplayedValues()[province.getValue()], false);
        }
        assertEquals("济南市", wheels.get(1).getDisplayedValues()[wheels.get(1).getValue()]);
        d.tap("确定");
        d.waitFor(2000);
        assertEquals("山东省-济南市", text(d, "tv_city"));
        d.open(screen(MeActivityV2.class));
        d.waitFor(1500);
        assertEquals("山东省-济南市", text(d, "tv_city"));
    }

    @Test
    public void closeTheRegionWheelsUnchosenThenChangeTheSex_noCountyIsSaved() {
        Device d = loginScreen();
        register(d, "reg123");
        d.open(screen(MeActivityV2.class));
        press(d, "ll_city");
        // Back closes the wheels without a choice; after the sex is changed and the profile
        // reloaded, the city stays empty, so no county was saved.
        d.back();
        press(d, "ll_sex");
        d.tap("女");
        d.waitFor(2000);
        d.open(screen(MeActivityV2.class));
        d.waitFor(1500);
        assertEquals("女", text(d, "tv_sex"));
        assertEquals("", text(d, "tv_city"));
    }

    // ---- the cashier pay password ----

    @Test
    public void setThePayPasswordThenChangingItNeedsTheCurrentOne() {
        Device d = loginScreen();
        register(d, "pay123");
        // This flag turns the cashier on for the new account so the pay-password screen works.
        SharePreferenceMethodUtils.putHascashier("1");
        d.open(screen(com.eltalin.o2o.activity.mine.ChangeOperaPasswordActivity.class));
        // With no pay password yet, "-" is accepted as the current one and 8888 is set; the second
        // try gives 1234 as current, which is not 8888, so it is refused.
        type(d, "et_currentPassword", "-");
        type(d, "et_newPassword", "8888");
        press(d, "btn_do");
        d.waitFor(1500);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.eltalin.common.R.string.Successfully_modified), toast());
        d.open(screen(com.eltalin.o2o.activity.mine.ChangeOperaPasswordActivity.class));
        type(d, "et_currentPassword", "1234");
        type(d, "et_newPassword", "9999");
        press(d, "btn_do");
        d.waitFor(1500);
        assertEquals("原密码错误", toast());
    }

    // ---- user type and company authentication ----

    @Test
    public void aNewUserAskedForTheirTypeChoosesPersonalAndIsNotAskedAgain() {
        Device d = loginScreen();
        register(d, "typ123");
        // With this flag set, opening MainActivityV2 brings up ChoiceUserTypeActivity on top;
        // after personal is submitted, opening it again no longer does.
        SharePreferenceMethodUtils.putIsHaveToChoiceUserType("1");
        d.open(screen(com.eltalin.o2o.activity.MainActivityV2.class));
        assertEquals(ChoiceUserTypeActivity.class, d.top().getClass());
        press(d, "activity_choiceusertype_ll_gr");
        press(d, "activity_choiceusertype_tv_submit");
        d.waitFor(1000);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.submit_success), toast());
        d.open(screen(com.eltalin.o2o.activity.MainActivityV2.class));
        assertFalse(d.top() instanceof ChoiceUserTypeActivity);
    }

    @Test
    public void theUserTypeScreenOffersPersonalAndCompanyAndChecksTheOneTapped() {
        Device d = new Device();
        // No login is needed: tapping a type by its text shows that type's check mark and hides
        // the other one.
        d.open(screen(ChoiceUserTypeActivity.class));
        d.tap("企业");
        assertTrue(view(d, "activity_choiceusertype_img_qy_select").isShown());
        assertFalse(view(d, "activity_choiceusertype_img_gr_select").isShown());
        d.tap("个人");
        assertTrue(view(d, "activity_choiceusertype_img_gr_select").isShown());
        assertFalse(view(d, "activity_choiceusertype_img_qy_select").isShown());
    }

    @Test
    public void companyAuthenticationNeedsNameAddressLicenceAndConsent() {
        Device d = loginScreen();
        register(d, "com123");
        d.open(screen(ChoiceUserTypeActivity.class));
        // Choosing company and submitting opens the authentication form, whose submit refuses
        // missing items in this order: company name, then address, then the licence photo.
        press(d, "activity_choiceusertype_ll_qy");
        press(d, "activity_choiceusertype_tv_submit");
        press(d, "tv_submit");
        assertEquals(d.top().getString(R.string.Please_enter_company_name), toast());
        type(d, "edit_companyname", "某公司");
        press(d, "tv_submit");
        assertEquals(d.top().getString(R.string.Please_enter_company_address), toast());
        type(d, "edit_companyaddress", "某路1号");
        press(d, "tv_submit");
        assertEquals(d.top().getString(R.string.Please_upload_the_company_business_license_photo), toast());
    }

    // ---- daily sign-in ----

    @Test
    public void theMinePagesSignInShowsTheScoreOfTheUserWhoseTokenItSends() {
        Device d = new Device();
        // Starts from the launcher as a person would: taps tv_confirm, waits for the app to start,
        // passes the welcome advert, logs in as Session's user and opens the sign-in from the mine
        // tab.
        d.launch();
        d.tap("tv_confirm");
        d.waitFor(3000);
        Session.skipWelcomeAdvert(d);
        Session.login(d);
        d.tap("rb_mine");
        d.waitFor(1500);
        d.tap("签到");
        d.waitFor(2000);
        assertEquals("100", text(d, "signin_activity_signin_tv_score"));
    }

    @Test
    public void signInTodayThroughTheSharePosterRaisesTheScore() {
        Device d = loginScreen();
        String phone = register(d, "sig123");
        // gotoSignin needs a context; the application stands in when no screen is on top after
        // registering.
        SigninUtils.gotoSignin(d.top() == null ? RuntimeEnvironment.getApplication() : d.top(), phone, "", phone);
        d.waitFor(2000);
        // A new account starts at score 0; signing in through the share poster must raise it to 5
        // and the share line must count one day.
        assertEquals("0", text(d, "signin_activity_signin_tv_score"));
        d.tap("signin_dialog_signin_bt_signin");
        d.tap("signin_dialog_shareimg_tv");
        // The poster is saved to the picture store, which asks for the storage permission.
        d.tap("allow");
        // The share sheet takes the person away from the screen; coming back signs in.
        android.app.Activity a = d.top();
        android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming the top screen plays the person leaving for the share sheet and
        // coming back.
        host.callActivityOnPause(a);
        host.callActivityOnResume(a);
        d.waitFor(2000);
        assertEquals("5", text(d, "signin_activity_signin_tv_score"));
        assertTrue(text(d, "signin_activity_signin_tv_share_text3").contains("1"));
        // Signed in today: the screen opens without asking again.
        SigninUtils.gotoSignin(a, phone, "", phone);
        d.waitFor(2000);
        assertFalse(shownAnywhere(d, "signin_dialog_signin_bt_signin"));
    }
}
