/*
 * Drives the app in Robolectric through a Device that launches, taps by id or text, waits, goes
 * back and dumps the screen, then asserts the top activity's class and text on screen. firstLaunch
 * walks the first run (agreement, welcome advert, permission note, location prompt), and most
 * tests build on it. Several tests swap one route of stub.Server for a handler that wraps the
 * original, and in a finally block put the original back so later tests get the usual answer.
 * routes reaches the server's route map by reflection. tapRow and shows find a list row by its
 * exact text.
 */
package com.eltalin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.baidushenghuo.activity.MainActivity;
import com.eltalin.baidushenghuo.activity.ShopActivity;
import com.eltalin.baidushenghuo.jPush.MyReceiver;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.host.Device;
import com.eltalin.host.HostApplication;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.activity.StartActivityV2;
import com.eltalin.o2o.activity.group.GroupBuyingActivity;
import com.eltalin.o2o.activity.home.ChoiceOpenCityActivity;
import com.eltalin.o2o.activity.mine.LanguageActivity;
import com.eltalin.soudian.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.NotificationMessage;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The start, the splash, links, location, the home, pushes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class StartAndHomeJobsTest {

    /** The first launch as a person goes through it: agreement accepted, location allowed. */
    private static Device firstLaunch(boolean allowLocation) {
        Device device = new Device();
        device.launch();
        device.waitFor(500);
        // The pause above lets the start screen show the agreement before its confirm button is
        // tapped.
        device.tap("tv_confirm");
        device.waitFor(2500);
        Session.skipWelcomeAdvert(device);
        device.tap("sl_ok"); // the permission note's 确定 (the pop-up advert may show one too)
        // allowLocation picks which button of the system prompt is tapped; false leads to the
        // denied path that deniedLocationStillShowsTheDefaultCitysShops checks.
        device.tap(allowLocation ? "allow" : "deny");
        device.waitFor(1500);
        return device;
    }

    /** A tap on the home list's row that shows text, which the list (not the row) takes as an item click. */
    private static void tapRow(Device device, String text) {
        // Only the rows laid out now are children, so a row scrolled out of view is not found;
        // callers scroll first with StartTest.scrollToShops.
        ListView list = (ListView) device.find("listview");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                // The adapter position counts the list's header views, so the click reaches the
                // listener with the same position and id that a real tap would give.
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                device.waitFor(300);
                return;
            }
        }
        // The screen dump in the message shows what was on screen when no row matched.
        throw new AssertionError("no row shows " + text + "\n" + device.screen());
    }

    /**
     * Searches depth-first: true if the view is a TextView whose text equals the given text
     * exactly, else any descendant of a ViewGroup that does; for "泉城" a row that shows "泉城小馆"
     * gives false.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        // The instanceof check in the condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void readingTheUserAgreementThenThePrivacyPolicyFromTheAgreementShowsEach() {
        Device device = new Device();
        device.launch();
        device.waitFor(500);
        // Opens the user agreement from the agreement dialog; the wait lets the page load.
        device.tap("tv_service");
        device.waitFor(1500);
        assertTrue(device.screen(), device.screen().contains("这是本地测试环境的用户协议。"));
        // The first page finished loading and hid its loading dialog, so the second page's dialog opens and closes too.
        device.back();
        device.tap("tv_yinsi");
        device.waitFor(1500);
        assertTrue(device.screen(), device.screen().contains("这是本地测试环境的隐私政策。"));
    }

    @Test
    public void decliningTheAgreementClosesTheAppAndItAsksAgainNextTime() {
        Device device = new Device();
        device.launch();
        device.waitFor(500);
        // The first cancel does not close the app; the confirm button is still expected after it.
        device.tap("tv_cancel");
        device.find("tv_confirm");
        device.tap("tv_cancel");
        // After the second cancel either no activity is on top or the one on top is finishing.
        assertTrue(device.top() == null || device.top().isFinishing());
        assertEquals(StartActivityV2.class, device.launch().getClass());
        device.waitFor(500);
        // A new launch asks again, so the test expects the agreement's confirm button once more.
        device.find("tv_confirm");
    }

    @Test
    public void aLaterLaunchWithNoWelcomeAdvertGoesStraightToTheHome() throws Exception {
        Map<String, stub.Server.Handler> routes = routes();
        String settingsPath = "/action/user/sys/mobile/settings/list";
        stub.Server.Handler settings = routes.get(settingsPath);
        // This run's server turns the welcome advert off.
        stub.Server.on(r -> {
            // The copy means the edit touches only this answer, not an object the original handler
            // may hand out again.
            JsonObject out = ((JsonObject) settings.handle(r)).deepCopy();
            for (JsonElement e : out.getAsJsonArray("data")) {
                // Only the showWelcomeAdvert entry is set to "0"; every other setting passes
                // through unchanged.
                if ("showWelcomeAdvert".equals(e.getAsJsonObject().get("code").getAsString())) {
                    e.getAsJsonObject().addProperty("val", "0");
                }
            }
            return out;
        }, settingsPath);
        try {
            Device device = firstLaunch(true);
            // The second launch is the later launch; the first one only accepted the agreement.
            device.launch();
            device.waitFor(1500);
            assertEquals(MainActivityV2.class, device.top().getClass());
            assertTrue(device.screen(), !device.screen().contains("tv_confirm"));
        } finally {
            // Puts the original handler back in the live map so later tests see the usual
            // settings.
            routes.put(settingsPath, settings);
        }
    }

    @Test
    public void aWelcomeAdvertShowsOnTheNextLaunchAndCanBeSkipped() {
        Device device = firstLaunch(true);
        device.launch();
        device.waitFor(1500);
        // At 1500 ms the second launch is still on the start screen, which shows the advert.
        assertEquals(StartActivityV2.class, device.top().getClass());
        device.waitFor(1000);
        assertTrue(device.screen(), device.screen().contains("跳过"));
        device.tap("跳过");
        device.waitFor(500);
        assertEquals(MainActivityV2.class, device.top().getClass());
    }

    @Test
    public void backOnTheWelcomeAdvertKeepsTheAppClosed() {
        Device device = firstLaunch(true);
        device.launch();
        device.waitFor(1500);
        assertTrue(device.screen(), device.screen().contains("跳过"));
        device.back();
        // A long wait, so that any delayed start of the home would have run by now; a null top
        // means nothing came back.
        device.waitFor(6000);
        assertNull(device.screen(), device.top());
    }

    @Test
    public void theHomePopsUpTheServersAdvertAndItCloses() throws Exception {
        Map<String, stub.Server.Handler> routes = routes();
        String path = "/action/user/banner/list";
        stub.Server.Handler banners = routes.get(path);
        stub.Server.on(r -> {
            // Only requests with type "101" get the made-up banner; all other banner lists come
            // from the original handler.
            if (!"101".equals(r.s("type"))) {
                return banners.handle(r);
            }
            JsonObject banner = new JsonObject();
            banner.addProperty("id", 101);
            banner.addProperty("descs", "周末满减");
            banner.addProperty("extra1", "全场满30减5");
            banner.addProperty("isLink", 0);
            JsonArray data = new JsonArray();
            data.add(banner);
            JsonObject out = new JsonObject();
            out.addProperty("status", 1);
            out.add("data", data);
            return out;
        }, path);
        try {
            Device device = firstLaunch(true);
            // The pop-up shows the banner's extra1 text.
            assertTrue(device.screen(), device.screen().contains("全场满30减5"));
            device.tap("tv_close");
            assertTrue(device.screen(), !device.screen().contains("全场满30减5"));
        } finally {
            routes.put(path, banners);
        }
    }

    @Test
    public void aFixInACityNotServedOffersTheServedCitiesAndTheChosenOneIsKept() {
        // 北京: the stand-in serves 济南 and 青岛 only.
        HostApplication.locate(39.9087, 116.3975);
        Device device = firstLaunch(true);
        // The second launch is the one whose location fix the test checks; the first only accepted
        // the agreement.
        device.launch();
        Session.skipWelcomeAdvert(device);
        device.waitFor(2000);
        assertEquals(device.screen(), ChoiceOpenCityActivity.class, device.top().getClass());
        assertTrue(device.screen(), device.screen().contains("青岛市/青岛城市站"));
        device.tap("济南市/济南城市站");
        device.waitFor(1000);
        assertEquals(device.screen(), MainActivityV2.class, device.top().getClass());
        // The chosen city is expected in the shared preferences.
        assertEquals("济南市", SharePreferenceMethodUtils.getUserSelectCity(""));
    }

    /** The stand-in's routes of this run, so that a test can change an answer and put it back. */
    @SuppressWarnings("unchecked")
    private static Map<String, stub.Server.Handler> routes() throws ReflectiveOperationException {
        // ROUTES is static, hence get(null); the returned map is the live one, so a put on it
        // changes the running server's answers.
        Field field = stub.Server.class.getDeclaredField("ROUTES");
        field.setAccessible(true);
        return (Map<String, stub.Server.Handler>) field.get(null);
    }

    @Test
    public void openingASharedShopLinkOpensThatShop() {
        // Only accepts the agreement on its own device; the test relies on that acceptance
        // carrying over to the new Device.
        firstLaunch(true);
        Device device = new Device();
        // A link without a share type just opens the home.
        device.open(link("jinyouapp://fandou/pay"));
        Session.skipWelcomeAdvert(device);
        device.waitFor(1500);
        assertEquals(MainActivityV2.class, device.top().getClass());
        // Shop 2 is the one the server answers as 邻里便利店.
        device.open(link("jinyouapp://fandou/pay?shareType=shop&value=2"));
        Session.skipWelcomeAdvert(device);
        device.waitFor(3000);
        assertTrue(device.top().getClass().getName(), device.screen().contains("邻里便利店"));
    }

    private static Intent link(String uri) {
        // The package keeps the link inside this app, so it resolves to the app's own activity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return link;
    }

    @Test
    public void deniedLocationStillShowsTheDefaultCitysShops() {
        Device device = firstLaunch(false);
        // The permission helper explains what is missing; the person declines to go to settings.
        assertTrue(device.screen(), device.screen().contains("缺少必要权限"));
        // Declines the helper's offer to go to settings.
        device.tap("取消");
        device.waitFor(1000);
        // With no fix the home falls back to 济南.
        assertTrue(device.screen(), device.screen().contains("济南"));
        StartTest.scrollToShops(device);
        assertTrue(device.screen(), device.screen().contains("泉城小馆"));
    }

    @Test
    public void tappingAShopOnTheHomeOpensIt() {
        Device device = firstLaunch(true);
        StartTest.scrollToShops(device);
        // Scrolling first makes the shop's row a laid-out child that tapRow can find.
        tapRow(device, "泉城小馆");
        device.waitFor(2000);
        // Any activity but the home counts, so the test does not depend on which shop screen class
        // opens.
        assertTrue(device.top().getClass().getName(), !(device.top() instanceof MainActivityV2));
        assertTrue(device.screen(), device.screen().contains("泉城小馆"));
    }

    @Test
    public void tappingTheHomesBannerWhenItShowsTheShopsAdvertOpensThatShop() {
        Device device = firstLaunch(true);
        // The top banner turns every 5 s; its second advert links to 泉城小馆.
        device.waitFor(5500);
        device.tap("viewpager");
        device.waitFor(2000);
        // The advert's link opens this shop screen class.
        assertEquals(com.eltalin.o2o.activity.shop.ShopHomeActivityV2_2.class, device.top().getClass());
        assertTrue(device.screen(), device.screen().contains("泉城小馆"));
    }

    @Test
    public void tappingTheHomesGroupBuyingCellOpensTheGroupBuyingList() {
        Device device = firstLaunch(true);
        // The cell is a row of the home's category grid: the grid's item click opens the list.
        device.tap("团购");
        device.waitFor(1500);
        assertEquals(GroupBuyingActivity.class, device.top().getClass());
        assertTrue(device.screen(), device.screen().contains("鲜果时光"));
    }

    @Test
    public void tappingAnEntryOfTheFirstMainScreensHomeThatLinksToAShopOpensThatShop() throws Exception {
        // This run's server adds, after the ten entries, one that links to 邻里便利店; the home lists two shops.
        ShopJobsTest.withTheAnswerChanged("/action/shop/type/list/v2", out -> out.getAsJsonArray("data").add(JsonParser.parseString(
                "{\"id\": 12, \"pId\": 0, \"name\": \"便利店\", \"type\": 1, \"isLink\": 1, \"linkType\": 2, \"link\": \"2\","
                + " \"shopInfo\": {\"id\": 2, \"shopName\": \"邻里便利店\", \"isWork\": 1}}")), () -> {
            Device device = firstLaunch(true);
            // Opens the older MainActivity explicitly; the first launch lands on MainActivityV2.
            device.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            // The grid takes the tap as the entry's item click; the shop it asks for is read before that screen opens.
            View entry = device.find("便利店");
            AdapterView<?> grid = (AdapterView<?>) device.find("gridview");
            int position = grid.getPositionForView(entry);
            grid.performItemClick(entry, position, grid.getItemIdAtPosition(position));
            // Reads the intent from the shadow application's queue of started activities.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ShopActivity.class.getName(), opened.getComponent().getClassName());
            // The extra matches the entry's link "2".
            assertEquals("2", opened.getStringExtra("shopId"));
        });
    }

    @Test
    public void openingAPushShowsTheRedPacketsOnlyForARedPacketTitle() {
        Device device = firstLaunch(true);
        NotificationMessage message = new NotificationMessage();
        // A title that is not about red packets keeps the home on top.
        message.notificationTitle = "订单已送达";
        new MyReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);
        device.waitFor(1500);
        assertEquals(MainActivityV2.class, device.top().getClass());
        message.notificationTitle = "您有新红包";
        new MyReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);
        device.waitFor(2000);
        // Matches any activity whose simple name contains RedPacket.
        assertTrue(device.top().getClass().getName(), device.top().getClass().getSimpleName().contains("RedPacket"));
    }

    @Test
    public void openingAShopFromTheHomeReportsTheVisit() throws Exception {
        String path = "/data-coll/remote/sync/datas/mobile";
        stub.Server.Handler analytics = routes().get(path);
        // A copy-on-write list lets the server's handler add reports while the test iterates,
        // without a ConcurrentModificationException.
        List<String> reported = new CopyOnWriteArrayList<>();
        stub.Server.on(r -> {
            // Records each report's jsons parameter, then lets the original handler answer.
            reported.add(r.s("jsons"));
            return analytics.handle(r);
        }, path);
        try {
            Device device = firstLaunch(true);
            // Tab changes are reported only for a signed-in user.
            device.tap("rb_order");
            device.tap("rb_home");
            device.waitFor(500);
            // No report may mention m_cg, since no one is signed in.
            assertTrue(reported.toString(), reported.stream().noneMatch(j -> j.contains("m_cg")));
            StartTest.scrollToShops(device);
            tapRow(device, "泉城小馆");
            device.waitFor(1000);
            // Needs an et_si report with sid 1, the id the report carries for 泉城小馆.
            assertTrue(reported.toString(), reported.stream().anyMatch(j -> j.contains("\"oper\":\"et_si\"") && j.contains("\"sid\":1")));
        } finally {
            // Restores the analytics route through the server itself rather than the map.
            stub.Server.on(analytics, path);
        }
    }

    @Test
    public void theHomeEntriesShowWhenTheServerLeavesTheirRowCountBlank() throws Exception {
        // This run's server leaves the row count of the home's entries blank.
        ShopJobsTest.withTheAnswerChanged("/action/user/sys/mobile/settings/list", out -> {
            JsonObject rows = new JsonObject();
            rows.addProperty("code", "IndustryEntryRows");
            // An empty value, not a missing entry, is the case tested.
            rows.addProperty("val", "");
            out.getAsJsonArray("data").add(rows);
        }, () -> {
            Device device = firstLaunch(true);
            // Two entries are enough to show that the entries still came up.
            assertTrue(device.screen(), device.screen().contains("美食") && device.screen().contains("企业专区"));
        });
    }

    @Test
    public void theClassifiedsTabOnTheMainScreenOpensTheClassifieds() throws Exception {
        String path = "/action/user/sys/mobile/settings/list";
        stub.Server.Handler settings = routes().get(path);
        // This run's server shows the classifieds as a page of the main screen.
        stub.Server.on(r -> {
            JsonObject out = ((JsonObject) settings.handle(r)).deepCopy();
            JsonObject inMainPage = new JsonObject();
            // With this entry set to "1" the classifieds appear as a page of the main screen.
            inMainPage.addProperty("code", "isBMShowInMainPage");
            inMainPage.addProperty("val", "1");
            out.getAsJsonArray("data").add(inMainPage);
            return out;
        }, path);
        try {
            Device device = firstLaunch(true);
            device.tap("tv_bianmin");
            device.waitFor(500);
            // The hidden rb_temp button is checked while the classifieds page shows.
            assertTrue(device.screen(), ((android.widget.RadioButton) device.top().findViewById(R.id.rb_temp)).isChecked());
            // The classifieds sit at pager index 5.
            assertEquals(5, ((androidx.viewpager.widget.ViewPager) device.find("vp_content")).getCurrentItem());
        } finally {
            stub.Server.on(settings, path);
        }
    }

    @Test
    public void choosingEnglishOnTheMinePageRestartsTheAppInEnglishAndChineseBringsItBack() {
        Device device = firstLaunch(true);
        device.tap("rb_mine");
        // The mine page starts in Chinese, which the later English check contrasts with.
        assertTrue(device.screen(), device.screen().contains("未登录"));
        device.tap("tv_language");
        device.waitFor(500);
        assertEquals(LanguageActivity.class, device.top().getClass());
        // The stand-in's setting names English alone: the page offers 中文 and English, no other.
        assertTrue(device.find("txt_english").isShown());
        // Only the languages the setting names are offered, so the German row is gone.
        assertEquals(View.GONE, device.top().findViewById(R.id.txt_de).getVisibility());
        device.tap("txt_english");
        device.waitFor(1500);
        assertEquals(MainActivityV2.class, device.top().getClass());
        device.tap("rb_mine");
        String english = device.screen();
        // Both parts are needed: English text present and the Chinese text gone.
        assertTrue(english, english.contains("Not logged in") && !english.contains("未登录"));
        device.tap("tv_language");
        device.tap("txt_chinese");
        device.waitFor(1500);
        device.tap("rb_mine");
        // Choosing 中文 brings the Chinese text back.
        assertTrue(device.screen(), device.screen().contains("未登录"));
    }
}
