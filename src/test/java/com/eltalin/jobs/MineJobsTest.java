/*
 * Robolectric tests that drive the Mine area and its neighbouring screens (wallet, coupons, red
 * packets, feedback, phone bill, group buying, classifieds, VIP, errands) through a Device, acting
 * by view id or visible text and checking screen text, toasts, the top activity and balances. Each
 * test either starts the app and logs in with home(), or logs in through Session and opens one
 * activity directly with open(). The helpers share only the device: toast() and has() read what it
 * shows, and tapRow() turns a text into an adapter item click. Tests that change server answers
 * put the original answer back once they finish.
 */
package com.eltalin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.MapView;
import com.eltalin.baidushenghuo.activity.mine.AboutActivity;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.host.Device;
import com.eltalin.host.HostApplication;
import com.eltalin.o2o.activity.mine.EgglaRedPacketListActivity;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.o2o.activity.mine.RedEnvelopeActivity;
import com.eltalin.o2o.activity.mine.myinfo.MineBalanceActivityV2;
import com.eltalin.o2o.activity.phonebill.PhoneBillActivity;
import com.eltalin.o2o.utils.EasyInfoUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopTypeLinkUtils;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The Mine page, wallet, coupons, red packets, feedback, group buying, classifieds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class MineJobsTest {
    /**
     * JUnit 4 creates a fresh instance for each test method, so each test gets its own Device and
     * starts from no screens of an earlier test.
     */
    private final Device device = new Device();

    private static Context app() {
        // Robolectric's application for the running test; it serves as the Intent context and
        // resolves the resource strings below.
        return RuntimeEnvironment.getApplication();
    }

    private Activity open(Class<?> screen) {
        // Starts the screen by explicit Intent, skipping the taps a person would need to reach it.
        // The returned Activity lets a test check isFinishing() later.
        return device.open(new Intent(app(), screen));
    }

    /** Starts the app, agrees to the privacy terms and logs in. */
    private void home() {
        device.launch();
        // The consent button comes first, before the wait, so the start-up can go on to the
        // welcome advert.
        device.tap("tv_confirm");
        device.waitFor(3000);
        Session.skipWelcomeAdvert(device);
        // Logging in comes last, once the home is up, so every test built on home() starts logged
        // in on the home page.
        Session.login(device);
    }

    /** The text of the last toast, whether a plain one or one with its own view. */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // With no toast shown yet the result is an empty string, so assertEquals fails with a
        // readable comparison instead of a NullPointerException.
        if (t == null) {
            return "";
        }
        // ShadowToast only has text for toasts made with text. A toast with its own view has none,
        // so the code falls through to reading that view.
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        // The texts are joined in depth-first order with no separator, e.g. a view holding
        // TextViews "A" and "B" gives "AB".
        StringBuilder out = new StringBuilder();
        texts(t.getView(), out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        // TextView subclasses such as Button and EditText count as text. Views that are neither a
        // TextView nor a ViewGroup, and null, add nothing.
        if (v instanceof TextView) {
            out.append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String string(int id) {
        // Expected messages come from the app's resources, so the assertions follow the resource
        // text instead of a copied literal.
        return app().getString(id);
    }

    private void has(String text) {
        String screen = device.screen();
        // The whole screen dump goes into the failure message, so a failed check shows what was on
        // screen.
        assertTrue("expected " + text + "\n" + screen, screen.contains(text));
    }

    /** Taps the row of a list or grid that shows the text, as a person taps an item. */
    private void tapRow(String text) {
        // Precondition: the text must sit inside a row of an AdapterView. The loop climbs until
        // the parent is that AdapterView, so v ends as the row itself, not the inner TextView.
        View v = device.find(text);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        // The position comes from the row's place in the list, and the id from the adapter at that
        // position. performItemClick therefore calls the item click listener with the arguments a
        // real tap gives, which a plain click on the TextView would not.
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        device.waitFor(300);
    }

    @Test
    public void openingMinePageShowsMyNameAndBalance() {
        home();
        device.tap("rb_mine");
        device.waitFor(1500);
        has("测试用户");
        // (?s) lets . cross line breaks in the dump. The pattern needs digits, a dot, digits and
        // then " 元": "12.50 元" matches, while "12 元" does not.
        assertTrue(device.screen(), device.screen().matches("(?s).*\\d+\\.\\d+ 元.*"));
    }

    @Test
    public void claimingTheSkyFallRedPacketPutsItAmongMyCoupons() {
        home();
        has("天降红包");
        device.tap("img_getredpacket");
        device.waitFor(800);
        // The claim must be confirmed by exactly the Received_Successfully resource text shown as
        // the latest toast.
        assertEquals(string(com.eltalin.soudian.R.string.Received_Successfully), toast());
        // The coupon list is opened directly after the claim. The claimed packet's threshold text
        // proves it arrived there.
        open(EgglaRedPacketListActivity.class);
        has("满15.0可用");
    }

    @Test
    public void takingTheNewUserRedPacketPutsItAmongMyCoupons() {
        home();
        has(string(com.eltalin.soudian.R.string.New_user_red_packet));
        device.tap("ll_image");
        device.waitFor(800);
        open(EgglaRedPacketListActivity.class);
        has("满20.0可用");
    }

    @Test
    public void walletShowsBalanceAndRechargeGoesToPayment() {
        home();
        open(MineBalanceActivityV2.class);
        // Either the half-width ¥ or the full-width ￥ is accepted, followed by digits, a dot and
        // at least one more digit.
        assertTrue(device.screen(), device.screen().matches("(?s).*[¥￥]\\d+\\.\\d.*"));
        device.tap("btn_chongzhi");
        device.waitFor(800);
        // The recharge offers are adapter rows, so tapRow gives the item click the row's listener
        // expects.
        tapRow("充100送10");
        device.waitFor(1500);
        assertTrue(device.top().getClass().getSimpleName(), device.top().getClass().getSimpleName().contains("Pay"));
        // The payment screen must show the chosen offer's amount, 100.0.
        has("100.0");
    }

    @Test
    public void exchangeCodeAddsItsRedPacketToMyCoupons() {
        // No launch here: the test logs in and then opens the coupon list by Intent.
        Session.login(device);
        // The flag is written before the list opens, so it is already in place when the screen
        // starts.
        SharePreferenceMethodUtils.putIsHaveCodeExchangeCoupon("1");
        open(EgglaRedPacketListActivity.class);
        device.tap("eggla_fragment_orderlist_ftitle");
        device.type("et_convertcode", "JINAN10");
        device.tap("sl_ok");
        device.waitFor(1000);
        has("满30.0可用");
    }

    @Test
    public void anEmptyOrUnknownExchangeCodeKeepsTheDialogOpen() {
        Session.login(device);
        SharePreferenceMethodUtils.putIsHaveCodeExchangeCoupon("1");
        open(EgglaRedPacketListActivity.class);
        device.tap("eggla_fragment_orderlist_ftitle");
        // The first confirm has an empty field and must be refused with the enter-code message.
        device.tap("sl_ok");
        assertEquals(string(com.eltalin.soudian.R.string.Please_Enter_Convert_Code), toast());
        device.type("et_convertcode", "NOSUCH");
        device.tap("sl_ok");
        device.waitFor(1000);
        assertEquals("兑换码无效", toast());
        // Looking up the code field again is the check that the dialog is still shown after the
        // unknown code.
        device.find("et_convertcode");
    }

    @Test
    public void aScannedRedPacketMovesItsAmountFromTheBalanceToTheShopItsCodeNames() {
        Session.login(device);
        // The balance is read before the exchange. The final check expects exactly 5 less within
        // 0.001, e.g. 100.0 before gives 95.0 after.
        double before = CartAndPaymentJobsTest.balance(device);
        Activity screen = open(RedEnvelopeActivity.class);
        device.tap("btn_pay");
        // Paying with no amount must be refused before any code is asked for.
        assertEquals(string(com.eltalin.soudian.R.string.Please_enter_exchange_amount), toast());
        device.type("et_price", "5");
        device.tap("btn_pay");
        // The typed text plays the part of the scanned code. A phone-number-like string names no
        // shop, so it must be refused while the screen stays open.
        device.type("edit", "13900000000");
        device.tap("确定");
        device.waitFor(1000);
        assertEquals("a code that names no one is refused", "二维码无效", toast());
        assertFalse(screen.isFinishing());
        device.tap("btn_pay");
        // A URL carrying shopId=1 names a shop. The payment succeeds, the screen finishes and the
        // balance drops by the 5 typed above.
        device.type("edit", "http://127.0.0.1/shop?shopId=1");
        device.tap("确定");
        device.waitFor(1000);
        assertEquals(string(com.eltalin.common.R.string.success), toast());
        assertTrue(screen.isFinishing());
        assertEquals(before - 5, CartAndPaymentJobsTest.balance(device), 0.001);
    }

    @Test
    public void feedbackNeedsTextAndIsSent() {
        Session.login(device);
        Activity screen = open(FeedBackActivityV2.class);
        device.tap("btn_do");
        assertEquals(string(com.eltalin.common.R.string.Please_enter_a_suggestion), toast());
        device.type("et_content", "配送很快");
        device.tap("btn_do");
        device.waitFor(1000);
        assertEquals(string(com.eltalin.soudian.R.string.submit_success), toast());
        // Either state is accepted, because by the time of the check the screen may already be
        // destroyed rather than still finishing.
        assertTrue(screen.isFinishing() || screen.isDestroyed());
    }

    @Test
    public void aboutShowsTheVersion() {
        // No login is needed for the About screen.
        open(AboutActivity.class);
        has("关于我们");
        has("1.0");
    }

    @Test
    public void phoneBillShowsTheOffersAndOrdersOne() {
        Session.login(device);
        open(PhoneBillActivity.class);
        has("售价：29.8元");
        device.tap("售价：29.8元");
        device.waitFor(1500);
        // The exact class name is required here, not just a part of it.
        assertEquals("PowerPayActivity", device.top().getClass().getSimpleName());
        has("29.8");
    }

    @Test
    public void aPhoneTopUpPaidByTheBalanceIsListedOnceAsDone() {
        Session.login(device);
        double before = CartAndPaymentJobsTest.balance(device);
        open(PhoneBillActivity.class);
        device.tap("售价：29.8元");
        device.waitFor(1500);
        device.tap("tv_balance");
        // The greedy leading .* makes the group take the last order number on screen. If no such
        // label appears, replaceAll returns the whole dump unchanged, and the comparison below
        // then fails.
        String no = device.screen().replaceAll("(?s).*订单号：(\\w+).*", "$1");
        device.tap("btn_ok");
        device.waitFor(1500);
        device.tap("rb_order_details");
        assertEquals(no, OrderAndAddressJobsTest.text(device, "tv_number"));
        // The payment type must name the wallet balance, proving the balance paid.
        assertEquals("paid", "钱包余额", OrderAndAddressJobsTest.text(device, "tv_paytypename"));
        assertEquals(before - 29.8, CartAndPaymentJobsTest.balance(device), 0.001);
        open(com.eltalin.o2o.activity.phonebill.PhoneBillRecoderActivity.class);
        device.waitFor(1500);
        String screen = device.screen();
        // With limit -1 the trailing empty piece is kept, so pieces minus one counts every
        // occurrence, e.g. "a30.0元b30.0元" gives 3 pieces, so 2.
        assertEquals("listed once, the next page empty\n" + screen, 1, screen.split("30.0元", -1).length - 1);
        has("充值成功");
    }

    @Test
    public void groupBuyingListsShopsAndOpensOne() {
        home();
        // gotoGroup starts from the current top activity, with an empty second argument.
        ShopTypeLinkUtils.gotoGroup(device.top(), "");
        device.waitFor(2000);
        device.tap("筛选");
        has("商家特色");
        // Going back leaves the filter before the shop's row is tapped by part of its address.
        device.back();
        tapRow(",经四路8号");
        device.waitFor(2000);
        has("鲜果时光欢迎您");
    }

    @Test
    public void aGroupSearchThatFindsNothingNoLongerShowsTheShopsOfTheSearchBefore() {
        home();
        ShopTypeLinkUtils.gotoGroup(device.top(), "");
        device.waitFor(2000);
        device.tap("et_search_content");
        device.type("et_search_content", "鲜果");
        device.tap("tv_search");
        device.waitFor(1500);
        has("鲜果时光");
        device.type("et_search_content", "没有这家店");
        device.tap("tv_search");
        device.waitFor(1500);
        // The second search finds nothing. The first search's shop must be gone from the screen,
        // not left over.
        assertFalse(device.screen(), device.screen().contains("鲜果时光"));
    }

    @Test
    public void buyingAGroupVoucherGoesToPayment() {
        home();
        // The group shop with id 3 is opened directly from the home.
        com.eltalin.o2o.utils.ShopUtils.goToGroupShop(device.top(), 3);
        device.waitFor(2000);
        device.tap("item_group_voucher_tv_qg");
        device.waitFor(1500);
        device.tap("tv_buy");
        device.waitFor(1500);
        assertTrue(device.top().getClass().getSimpleName(), device.top().getClass().getSimpleName().contains("Pay"));
    }

    @Test
    public void aGroupDealIsBoughtForThePriceShownAndItsOrderShowsTheVoucherCode() {
        home();
        com.eltalin.o2o.utils.ShopUtils.goToGroupShop(device.top(), 3);
        device.waitFor(2000);
        device.tap("烟台苹果 1kg，新鲜现做");
        device.waitFor(1500);
        device.tap("btn_buy");
        device.waitFor(1500);
        device.tap("tv_up");
        // After tv_up the total must read ￥33.6. The checkout then shows it with two decimals as
        // ¥33.60.
        has("￥33.6");
        device.tap("tv_buy");
        device.waitFor(2000);
        has("¥33.60");
        // Only digits are captured here, unlike the \w+ used for the phone order number.
        String no = device.screen().replaceAll("(?s).*订单号：(\\d+).*", "$1");
        device.tap("tv_balance");
        device.tap("btn_ok");
        device.waitFor(2000);
        // showedToast checks every toast shown in the test, not only the latest, so a later toast
        // cannot hide the payment message.
        assertTrue(ShadowToast.showedToast("支付成功"));
        device.open(new Intent(app(), com.eltalin.o2o.activity.group.GroupOrderActivity.class).putExtra("orderNo", no));
        device.waitFor(1500);
        assertEquals(no, ((TextView) device.find("tv_orderNo")).getText().toString());
        // A one-element array lets the anonymous callback store the code, since local variables it
        // captures must be effectively final.
        String[] code = {null};
        // The verify code is fetched from the order API itself, to compare with what the screen
        // shows. If the call fails, code[0] stays null and the expected text becomes "券号：null".
        com.eltalin.baidushenghuo.api.ApiOrderActions.getOrderInfo(no, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> r) {
                code[0] = new com.google.gson.Gson().fromJson(r.result, com.eltalin.baidushenghuo.bean.OrderDetailBean.class).getInfo().getVerifyCode();
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
            }
        });
        // The request answers asynchronously. This wait gives the callback time to store the code
        // before the comparison.
        device.waitFor(1000);
        assertEquals("券号：" + code[0], ((TextView) device.find("tv_couponNo")).getText().toString());
        // Tapping the shop's address must open its location screen.
        device.tap("经四路8号");
        assertEquals("ShopLocationActivity", device.top().getClass().getSimpleName());
    }

    @Test
    public void aGroupShopAFewDozenMetresAwayShowsItsDistanceInMetres() {
        home();
        // The user's chosen position is stored as strings before the shop opens, so the distance
        // is measured from it.
        SharePreferenceMethodUtils.putUserSelectedLat("36.6403");
        SharePreferenceMethodUtils.putUserSelectedLng("117.105");
        com.eltalin.o2o.utils.ShopUtils.goToGroupShop(device.top(), 3);
        device.waitFor(2000);
        String distance = ((TextView) device.find("tv_distance")).getText().toString();
        // Only the ending is checked: this short distance must be shown as 33 metres, not in
        // kilometres.
        assertTrue(distance, distance.endsWith("33m"));
    }

    @Test
    public void searchingTheClassifiedsFindsAPostByAWordOfItsTitle() {
        easyInfo();
        device.tap("fragment_easyinfohome_layout_search");
        device.waitFor(800);
        device.type("easyinfo_activity_searchinfo_et_search", "两室");
        device.tap("easyinfo_activity_searchinfo_tv_search");
        device.waitFor(1500);
        has("历下区两室一厅出租");
    }

    /** Opens the classifieds as the home page does, for the logged-in user in Jinan. */
    private void easyInfo() {
        Session.login(device);
        // An activity is opened first so that device.top() gives gotoEasyInfo an Activity to start
        // the classifieds from.
        open(AboutActivity.class);
        EasyInfoUtils.gotoEasyInfo(device.top(), SharePreferenceMethodUtils.getAccessToken(), "测试用户", "山东省", "",
                "13800000000", "济南市", "历下区", "1");
        device.waitFor(2000);
    }

    @Test
    public void classifiedsOpenWhenTheCategoryAnswerIsNoJson() throws Exception {
        // The route table is private and static, so it is read by reflection with a null receiver.
        // Holding the map allows the original handler to be put back.
        Field field = stub.Server.class.getDeclaredField("ROUTES");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, stub.Server.Handler> routes = (Map<String, stub.Server.Handler>) field.get(null);
        String path = "/action/information/type/admin/top-level/list";
        stub.Server.Handler seed = routes.get(path);
        // The server answers the categories with an error page instead of JSON.
        stub.Server.on(r -> new JsonPrimitive("<html>502 Bad Gateway</html>"), path);
        try {
            easyInfo();
            // The header's location view appearing in the dump shows the page still built despite
            // the non-JSON answer.
            has("view_easyinfohomeheader_tv_location");
        } finally {
            // This runs in finally, so the original route is restored even when the test fails,
            // and later tests in the same JVM see the seed's answer.
            routes.put(path, seed);
        }
    }

    @Test
    public void theClassifiedsBannersStopTurningOnceTheirScreenIsClosed() throws Exception {
        Session.login(device);
        open(AboutActivity.class);
        // The counter tells the first banner answer from the reload: the first answers at once,
        // and every later one sleeps two seconds.
        AtomicInteger answers = new AtomicInteger();
        // Three banners; the reload's answer comes two seconds late, after the screen is closed.
        ShopJobsTest.withTheAnswerChanged("/action/banner/list", out -> {
            // Three entries with empty image URLs give the pager three pages to turn through.
            out.add("data", JsonParser.parseString("[{\"imageUrl\": \"\"}, {\"imageUrl\": \"\"}, {\"imageUrl\": \"\"}]"));
            if (answers.incrementAndGet() > 1) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    // The interrupt flag is set again, so the interruption is not lost to the code
                    // that called the handler.
                    Thread.currentThread().interrupt();
                }
            }
        }, () -> {
            EasyInfoUtils.gotoEasyInfo(device.top(), SharePreferenceMethodUtils.getAccessToken(), "测试用户", "山东省", "",
                    "13800000000", "济南市", "历下区", "1");
            device.waitFor(1000);
            // The pager is held before the screen closes, so it can still be read afterwards.
            ViewPager banners = (ViewPager) device.find("view_easyinfohomeheader_vp");
            device.back();
            device.waitFor(7000);
            // After 7 seconds the page is recorded. A further 11 seconds must leave it unchanged,
            // proving no turning goes on after closing.
            int shown = banners.getCurrentItem();
            device.waitFor(11000);
            assertEquals(shown, banners.getCurrentItem());
        });
    }

    @Test
    public void classifiedsListThePostsOfACategory() {
        easyInfo();
        device.tap("房屋");
        device.waitFor(1500);
        has("历下区两室一厅出租");
    }

    @Test
    public void readingAPostShowsItsContent() {
        easyInfo();
        device.tap("房屋");
        device.waitFor(1500);
        device.tap("历下区两室一厅出租");
        device.waitFor(1500);
        assertTrue(device.top().getClass().getSimpleName(), device.top().getClass().getSimpleName().contains("Details"));
        has("近泉城广场，拎包入住");
    }

    @Test
    public void postingANoticeShowsItAmongMyPosts() {
        easyInfo();
        device.tap("发布");
        device.waitFor(1500);
        device.tap("生活服务");
        device.waitFor(1500);
        device.tap("家政");
        // The notice dialog that follows the category choice must be confirmed before the form is
        // shown.
        device.tap("easyinfo_dialog_notice_tv_ok");
        device.waitFor(1500);
        device.type("easyinfo_activity_notice_et_title", "专业保洁上门");
        device.type("easyinfo_activity_notice_et_content", "价格实惠");
        device.type("easyinfo_activity_notice_et_phone", "13800000000");
        device.tap("easyinfo_activity_notice_tv_submit");
        device.waitFor(1500);
        // The latest toast must be the exact publish-success text.
        assertEquals("发布信息成功", toast());
        // My posts are opened through JumpUtil from the current top screen.
        JumpUtil.gotoMineNotice(device.top());
        device.waitFor(1500);
        has("专业保洁上门");
    }

    @Test
    public void cancellingTheTopPricesAfterAChangedChoiceTurnsTheTopSwitchOff() {
        easyInfo();
        device.tap("发布");
        device.waitFor(1500);
        device.tap("生活服务");
        device.waitFor(1500);
        device.tap("家政");
        device.tap("easyinfo_dialog_notice_tv_ok");
        device.waitFor(1500);
        // Turning the switch on opens the price dialog. The first choice is 1天, and it is then
        // changed to 7天 through the top item.
        device.tap("easyinfo_activity_notice_st_top");
        device.waitFor(1500);
        device.tap("1天");
        device.tap("easyinfo_dialog_topmoney_tv_ok");
        device.tap("easyinfo_activity_notice_layout_topitem");
        device.tap("7天");
        device.tap("easyinfo_dialog_topmoney_tv_ok");
        // The two taps on the switch end at the dialog whose cancel is checked. Cancelling there
        // must leave the switch unchecked.
        device.tap("easyinfo_activity_notice_st_top");
        device.tap("easyinfo_activity_notice_st_top");
        device.tap("easyinfo_dialog_topmoney_tv_cancle");
        assertFalse(device.screen(), ((CompoundButton) device.find("easyinfo_activity_notice_st_top")).isChecked());
    }

    @Test
    public void withdrawToABoundAlipayAccountLowersTheBalance() {
        home();
        open(MineBalanceActivityV2.class);
        // Everything but digits and dots is stripped, e.g. "¥123.45" becomes "123.45".
        double before = Double.parseDouble(((TextView) device.find("tv_money")).getText().toString().replaceAll("[^0-9.]", ""));
        device.tap("btn_tixian");
        device.waitFor(500);
        device.tap("点击绑定");
        device.waitFor(800);
        // The Alipay account must be bound before the amount is typed. The binding then shows as
        // the name with the account in brackets.
        device.type("ed_id", "pay@example.com");
        device.type("ed_name", "测试用户");
        device.tap("btn_do");
        device.waitFor(1000);
        has("测试用户(pay@example.com)");
        device.type("et_many", "10");
        device.tap("btn_ok");
        device.waitFor(1000);
        // Back returns to the balance screen, which must show 10 less within 0.001.
        device.back();
        device.waitFor(1200);
        double after = Double.parseDouble(((TextView) device.find("tv_money")).getText().toString().replaceAll("[^0-9.]", ""));
        assertEquals(before - 10, after, 0.001);
        // The next withdrawal offers the bound account as Alipay.
        device.tap("btn_tixian");
        device.waitFor(800);
        assertEquals("支付宝", ((TextView) device.find("tv_name")).getText().toString());
        has("测试用户(pay@example.com)");
    }

    /** From the balance screen: withdraws the amount; the success page stays open. */
    private void withdraw(String amount) {
        // This starts from the balance screen and leaves the success page open. The caller must go
        // back before a second call.
        device.tap("btn_tixian");
        device.waitFor(800);
        device.type("et_many", amount);
        device.tap("btn_ok");
        device.waitFor(1000);
    }

    @Test
    public void aSecondWithdrawalShowsTheRemainingBalanceToTheCent() {
        home();
        open(MineBalanceActivityV2.class);
        // BigDecimal keeps cents exact, because with doubles 0.2 + 0.1 gives 0.30000000000000004.
        java.math.BigDecimal before = new java.math.BigDecimal(((TextView) device.find("tv_money")).getText().toString().replaceAll("[^0-9.]", ""));
        withdraw("0.2");
        device.back();
        device.waitFor(1200);
        withdraw("0.1");
        // The remaining balance is read from the success page of the second withdrawal.
        String left = ((TextView) device.find("tv_yue")).getText().toString();
        // compareTo ignores scale, so "99.70" matches 99.7 where equals would not.
        assertEquals(left, 0, new java.math.BigDecimal(left.replaceAll("[^0-9.]", "")).compareTo(before.subtract(new java.math.BigDecimal("0.3"))));
    }

    @Test
    public void openingVipGoesToPaymentForItsPrice() {
        home();
        device.tap("rb_mine");
        device.waitFor(1500);
        device.tap("tv_openvip");
        device.waitFor(800);
        has("月卡会员");
        device.tap("fl_openvip");
        device.waitFor(1500);
        assertTrue(device.top().getClass().getSimpleName(), device.top().getClass().getSimpleName().contains("Pay"));
        has("15.0");
    }

    @Test
    public void aVipMemberWhoLogsOutIsOfferedVipAgainNotItsRenewal() {
        home();
        device.tap("rb_mine");
        device.waitFor(1500);
        device.tap("tv_openvip");
        device.waitFor(800);
        device.tap("fl_openvip");
        device.waitFor(1500);
        // The VIP is paid with the balance, so the member state is set before the relaunch.
        device.tap("tv_balance");
        device.tap("btn_ok");
        device.waitFor(2000);
        device.relaunch();
        device.waitFor(3000);
        Session.skipWelcomeAdvert(device);
        device.tap("rb_mine");
        device.waitFor(1500);
        // After the relaunch, a member is offered renewal.
        assertEquals("立即续费", ((TextView) device.find("tv_openvip")).getText().toString());
        device.tap("iv_head");
        device.waitFor(1500);
        // Exiting from the profile logs out. The offer must then go back to opening VIP.
        device.tap("btn_exit");
        device.waitFor(2000);
        String offer = ((TextView) device.find("tv_openvip")).getText().toString();
        assertTrue(offer, offer.contains("开通"));
    }

    @Test
    public void theMinePageOffersTheCityAgentAndMerchantEntries() {
        home();
        device.tap("rb_mine");
        device.waitFor(1500);
        // The city entry is only looked up. The merchant entry is tapped and must open the shop
        // application.
        device.find("城市申请");
        device.tap("商家入驻");
        device.waitFor(1000);
        assertEquals("ShopApplyActivity", device.top().getClass().getSimpleName());
    }

    @Test
    public void theMinePagesPowerBankEntryOpensItsPage() {
        home();
        device.tap("rb_mine");
        device.waitFor(1500);
        device.tap("权限说明");
        device.waitFor(1000);
        // Only the simple name is checked for WebView; the full name goes in the failure message.
        assertTrue(device.top().getClass().getName(), device.top().getClass().getSimpleName().contains("WebView"));
    }

    @Test
    public void theHomesErrandEntryOpensTheErrandScreen() {
        home();
        device.tap("跑腿");
        device.waitFor(1500);
        assertEquals("MeiTuanPaoTuiActivity", device.top().getClass().getSimpleName());
    }

    @Test
    public void theErrandScreensMapShowsTheCentreMarkerWithTheRidersAbout() {
        home();
        device.tap("跑腿");
        device.waitFor(3000);
        // Once the riders about the map's centre are fetched, the centre marker tells how many.
        MapView map = (MapView) device.find("map");
        // Exactly one marker must be on the map's screen.
        assertEquals(1, map.getMap().getMapScreenMarkers().size());
    }

    @Test
    public void theOrderTabOpensTheErrandOrders() {
        home();
        device.tap("rb_order");
        device.waitFor(1500);
        device.tap("img_paotuiorder");
        device.waitFor(1000);
        assertEquals("PaotuiOrderListActivity", device.top().getClass().getSimpleName());
    }

    @Test
    public void theHomesPhoneBillEntryOpensThePhoneBill() {
        home();
        device.tap("话费充值");
        device.waitFor(1500);
        // The class itself is compared, not its name.
        assertEquals(PhoneBillActivity.class, device.top().getClass());
    }

    @Test
    public void cityAgentApplicationNeedsNameAndPhoneThenIsSent() {
        Session.login(device);
        Activity screen = open(com.eltalin.o2o.activity.mine.CityAgentActivity.class);
        // Empty name first, then name without phone. Each must be refused with its own message
        // before the form is sent.
        device.tap("btn_ok");
        assertEquals(string(com.eltalin.common.R.string.FeedBack_name), toast());
        device.type("et_name", "王五");
        device.tap("btn_ok");
        assertEquals(string(com.eltalin.common.R.string.FeedBack_phone), toast());
        device.type("et_phone", "13900001111");
        device.tap("btn_ok");
        device.waitFor(1000);
        assertEquals(string(com.eltalin.soudian.R.string.submit_success), toast());
        // As in the feedback test, the screen may already be destroyed by the time of this check.
        assertTrue(screen.isFinishing() || screen.isDestroyed());
    }
}
