/*
 * Robolectric tests for square shops, group orders, shop coupons and sharing a shop, each driven
 * through a Device helper. The start helper launches the app, confirms the first dialog and skips
 * the welcome advert, and logs in only when asked. Shops are opened through ShopUtils calls or a
 * deep link, and the tests check the top activity's class, the screen text or the latest toast.
 * squareShop builds a shop-list row marked as belonging to square 4, which ShopUtils uses to
 * choose between the group-order list and the plain shop page.
 */
package com.eltalin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eltalin.host.Device;
import com.eltalin.host.HostApplication;
import com.eltalin.o2o.activity.mine.EgglaRedPacketListActivity;
import com.eltalin.o2o.activity.shop.AgentHomeActivity;
import com.eltalin.o2o.activity.shop.PinDanShopHomeActivity;
import com.eltalin.o2o.activity.shop.PinDanShopListActvity;
import com.eltalin.o2o.activity.shop.ShopHomeActivityV2_2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.google.gson.Gson;
import com.eltalin.o2o.utils.ShopUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Square and group-order shops, shop coupons and sharing a shop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class SquareCouponAndShareJobsTest {
    private final Device device = new Device();

    private void has(String text) {
        String screen = device.screen();
        assertTrue("expected " + text + "\n" + screen, screen.contains(text));
    }

    private void start(boolean login) {
        device.launch();
        device.tap("tv_confirm");
        device.waitFor(3000);
        Session.skipWelcomeAdvert(device);
        if (login) {
            Session.login(device);
        }
    }

    private void openShop(String id) {
        ShopUtils.gotoShop(device.top(), id);
        device.waitFor(3000);
    }

    /** A row of a shop list in the square 泉城广场商圈 (signSquareId set), as the stand-in lists it. */
    private static ShopListBeanV2.DataBean squareShop() {
        // Gson fills only the fields named in the JSON: shop 5, with both squareId and
        // signSquareId set to 4, open for work. All other fields keep their defaults.
        return new Gson().fromJson("{\"id\":5,\"shopName\":\"广场烧烤\",\"squareId\":4,\"signSquareId\":4,\"isWork\":1,\"cloudShopType\":0}",
                ShopListBeanV2.DataBean.class);
    }

    /** The text of the last toast, whether a plain one or one with its own view. */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // With no toast shown yet, the helper returns an empty string, so an assertEquals against
        // an expected message fails with a readable value.
        if (t == null) {
            return "";
        }
        String text = ShadowToast.getTextOfLatestToast();
        // A toast with its own view may have no plain text. In that case, the texts inside its
        // view are used instead.
        return text != null && !text.isEmpty() ? text : texts(t.getView());
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        // Children are read depth-first, and their texts are joined with no separator between
        // them.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void aSharedSquareLinkOpensTheSquareWithItsShopsAndTheirGoods() {
        start(false);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jinyouapp://fandou/share?shareType=square&value=4"));
        // Setting the package makes the link resolve only to this app's activities.
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        device.open(link);
        // Opening the link may first show the welcome advert, so it is skipped before the square
        // is checked.
        Session.skipWelcomeAdvert(device);
        device.waitFor(3000);
        assertEquals(AgentHomeActivity.class, device.top().getClass());
        has("泉城广场商圈");
        device.find("广场烧烤");
        device.find("羊肉串");
        device.tap("广场奶茶");
        device.waitFor(1500);
        device.find("珍珠奶茶");
    }

    /** The square, turned as on a rotation, still lists its shops' goods and takes one into the cart. */
    @Test
    public void theSquareRemadeAsOnARotationStillSellsItsGoods() {
        start(false);
        device.tap("逛商圈");
        device.waitFor(3000);
        // recreate rebuilds the activity as a rotation would. The square must still show its goods
        // and still take one into the cart.
        device.top().recreate();
        device.waitFor(3000);
        assertEquals(AgentHomeActivity.class, device.top().getClass());
        has("泉城广场商圈");
        device.find("羊肉串");
        device.tap("txt_add");
        device.waitFor(1000);
        has("共1件商品");
    }

    @Test
    public void theHomesSquareEntryOpensTheSquare() {
        start(false);
        device.tap("逛商圈");
        device.waitFor(3000);
        assertEquals(AgentHomeActivity.class, device.top().getClass());
        has("泉城广场商圈");
    }

    @Test
    public void aSquareShopFromTheListOffersAGroupOrderWithTheChosenPartner() {
        start(false);
        ShopListBeanV2.DataBean shop = squareShop();
        ShopUtils.gotoShop(device.top(), "5", 3.0, shop.getShopName(), "", 1, shop, true, 0, 4);
        device.waitFor(2500);
        assertEquals(PinDanShopListActvity.class, device.top().getClass());
        // The list offers the other shops in the same square as group-order partners.
        has("可与2家店铺拼单");
        has("广场奶茶");
        // Ticking a partner's checkbox before entering makes the group-order shop page open,
        // listing both shops and their goods.
        device.tap("cb_shop");
        device.tap("tv_entermenu");
        device.waitFor(2500);
        assertEquals(PinDanShopHomeActivity.class, device.top().getClass());
        has("广场烧烤");
        device.find("广场奶茶");
        device.find("羊肉串");
    }

    @Test
    public void enteringTheGroupOrderWithoutAPartnerOpensTheShopAlone() {
        start(false);
        ShopListBeanV2.DataBean shop = squareShop();
        ShopUtils.gotoShop(device.top(), "5", 3.0, shop.getShopName(), "", 1, shop, true, 0, 4);
        device.waitFor(2500);
        // Entering without ticking a partner opens the plain shop page with only the chosen shop.
        device.tap("tv_entermenu");
        device.waitFor(2500);
        assertEquals(ShopHomeActivityV2_2.class, device.top().getClass());
        has("广场烧烤");
    }

    @Test
    public void grabbingAShopCouponMarksItGrabbedAndPutsItAmongMyCoupons() {
        start(true);
        openShop("2");
        has("¥5.0");
        has("领取");
        device.tap("ll_container");
        // The coupon's tap opens a grab dialog whose "立即领取" button claims the coupon for the
        // logged-in account.
        device.tap("立即领取");
        device.waitFor(1500);
        assertEquals("领取成功", toast());
        has("已领取");
        // A grabbed coupon opens no grab dialog any more.
        device.tap("ll_container");
        assertFalse(device.screen(), device.screen().contains("立即领取"));
        // The coupon list must then include the grabbed coupon, shown by its spending condition.
        device.open(new Intent(device.top(), EgglaRedPacketListActivity.class));
        has("满25.0可用");
    }

    @Test
    public void grabbingACouponWithoutLoggingInAsksToLogInAndLeavesItUngrabbed() {
        start(false);
        openShop("3");
        device.tap("ll_container");
        device.tap("立即领取");
        device.waitFor(1500);
        // Without a login, the grab is refused with a toast, and the dialog's grab button stays on
        // the screen.
        assertEquals("请先登录", toast());
        has("立即领取");
    }

    @Test
    public void sharingAGroupOrderShopSendsTheAppsLinkThroughTheChooser() {
        start(false);
        ArrayList<ShopListBeanV2.DataBean> shops = new ArrayList<>();
        shops.add(squareShop());
        ShopUtils.gotoPinDanShopHome(device.top(), shops);
        device.waitFor(2500);
        // performClick triggers the share button directly.
        device.find("img_fenxiang").performClick();
        // peekNextStartedActivity reads the chooser intent without starting it, so the test stays
        // on the shop page.
        Intent chooser = shadowOf(device.top()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps a plain-text ACTION_SEND intent, whose text must start with the app's
        // share sentence followed by a link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).startsWith("我正在使用搜店http"));
    }
}
