package com.eltalin.jobs;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.eltalin.host.Device;
import com.eltalin.host.HostApplication;
import com.eltalin.o2o.utils.ShopUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Consumer;

/** Open a shop, browse its goods and add them to the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ShopJobsTest {
    private final Device device = new Device();

    private void has(String text) {
        String screen = device.screen();
        assertTrue("expected " + text + "\n" + screen, screen.contains(text));
    }

    /** Starts the app, logs in and opens the seeded restaurant as a shop card does. */
    private void openShop() {
        device.launch();
        device.tap("tv_confirm");
        device.waitFor(3000);
        Session.skipWelcomeAdvert(device);
        Session.login(device);
        ShopUtils.gotoShop(device.top(), "1");
        device.waitFor(3000);
    }

    @Test
    public void aSwipeBringsTheGoodsListUpAndTheShopsTabsShowItsAddressAndReviews() {
        openShop();
        device.scroll(null, false);
        assertTrue(device.find("lv_goods").getGlobalVisibleRect(new Rect()));
        device.tap("rb_refund_order");
        has("泉城路1号");
        device.tap("rb_robbed_order");
        has("套餐分量足");
    }

    @Test
    public void openingAShopShowsItsGoodsAndAddingOneFillsTheCartBar() {
        openShop();
        device.find("把子肉套餐");
        device.tap("txt_add");
        device.waitFor(1000);
        has("共1件商品");
        has("¥22.00");
    }

    @Test
    public void twoDifferentGoodsAddedOneAfterTheOtherStayListedAndTheCartBarShowsTheirSum() {
        openShop();
        device.tap("txt_add");
        device.waitFor(1000);
        device.tap("ll_btn_sel");
        device.waitFor(1500);
        device.tap("大份");
        device.tap("ll_add_car");
        device.waitFor(1000);
        device.back();
        device.find("把子肉套餐");
        device.find("九转大肠");
        has("共2件商品");
        has("¥80.00");
    }

    @Test
    public void theCartListOpensOverTheGoodsWithTheCartBarStillShown() {
        openShop();
        device.tap("txt_add");
        device.waitFor(1000);
        device.tap("view_shopcar_ll_shopcarcontainer");
        device.waitFor(1000);
        Rect list = new Rect();
        Rect goods = new Rect();
        assertTrue(device.find("lv_shop_car").getGlobalVisibleRect(list));
        assertTrue(device.find("scrollableLayout").getGlobalVisibleRect(goods));
        assertTrue("cart list " + list + " beside the goods " + goods + "\n" + device.screen(), Rect.intersects(list, goods));
        has("共1件商品");
    }

    @Test
    public void goodsWithSpecsGoToTheCartAtTheChosenSpecsPrice() {
        openShop();
        device.tap("选规格");
        device.waitFor(1500);
        device.tap("大份");
        has("已选： 大份");
        device.tap("tv_addshopcar");
        device.waitFor(1000);
        has("共1件商品");
        has("¥58.00");
    }

    /** The first goods with limit type 2 but no times or piece limit (不限, both 0): adding it gives no limit toast. */
    @Test
    public void aLimitedGoodsWithNoPieceLimitIsAddedWithoutALimitToast() throws Exception {
        withTheAnswerChanged("/action/shop/goods/list", out -> out.getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonArray("goodsList").get(0).getAsJsonObject().addProperty("canBuyType", 2), () -> {
            openShop();
            device.find("不限");
            device.toasts();
            device.tap("txt_add");
            device.waitFor(1000);
            String toasts = device.toasts();
            assertTrue(toasts, !toasts.contains("限购"));
            has("共1件商品");
        });
    }

    /** A shop whose info names no delivery flag still takes goods into its cart bar. */
    @Test
    public void aShopWhoseInfoNamesNoDeliveryFlagStillFillsTheCartBar() throws Exception {
        withTheAnswerChanged("/action/shop/info", out -> out.getAsJsonObject("info").remove("isPeiSong"), () -> {
            openShop();
            device.find("把子肉套餐");
            device.tap("txt_add");
            device.waitFor(1000);
            has("共1件商品");
        });
    }

    /** A gift game whose rule names no gift goods (say, the goods was taken off): the shop still opens with its goods. */
    @Test
    public void aShopWhoseGiftRuleNamesNoGoodsStillOpensWithItsGoods() throws Exception {
        withAGiftRuleNamingNoGoods(() -> {
            openShop();
            device.find("把子肉套餐");
            has("30减5");
        });
    }

    /** The big-picture shop page, turned as on a rotation, still lists its goods and takes one into the cart. */
    @Test
    public void theBigPictureShopPageRemadeAsOnARotationStillSellsItsGoods() {
        openShop();
        device.open(new android.content.Intent(device.top(), com.eltalin.o2o.activity.shop.ShopHomeActivityV2_3.class)
                .putExtra("shopId", "1"));
        device.waitFor(3000);
        device.top().recreate();
        device.waitFor(3000);
        has("泉城小馆");
        device.find("把子肉套餐");
        device.tap("txt_add");
        device.waitFor(1000);
        has("共1件商品");
    }

    /** The shop page with second categories, turned as on a rotation, still shows the shop and its goods page. */
    @Test
    public void theSecondCategoryShopPageRemadeAsOnARotationStillShowsItsGoodsPage() {
        openShop();
        com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils.puthasSecondaryClass("1");
        device.open(new android.content.Intent(device.top(), com.eltalin.o2o.activity.shop.UBuyShopHomeActivity.class)
                .putExtra("shopId", "1"));
        device.waitFor(3000);
        device.top().recreate();
        device.waitFor(3000);
        has("泉城小馆");
        device.scroll(null, false);
        has("综合排序");
    }

    /** Reviews pulled to refresh while the server answers with an error: the emptied list shows no stale reviews. */
    @Test
    public void aReviewRefreshThatFailsLeavesNoStaleReviewShown() throws Exception {
        openShop();
        device.scroll(null, false);
        device.tap("rb_robbed_order");
        has("套餐分量足");
        withTheAnswerChanged("/action/shop/comment/list", out -> {
            throw new IllegalStateException("the network fails");
        }, () -> {
            // A finger pulls the list's header down.
            android.view.View header = device.find("header_notice");
            long t = android.os.SystemClock.uptimeMillis();
            header.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 0, 0));
            header.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, 10, 200, 0));
            device.waitFor(1500);
            String screen = device.screen();
            assertTrue(screen, !screen.contains("套餐分量足"));
        });
    }

    /** Runs the steps while the stand-in adds to shop 1's games a gift game whose rule names no goods. */
    static void withAGiftRuleNamingNoGoods(Runnable steps) throws Exception {
        withTheAnswerChanged("/action/shop/game/list", out -> out.getAsJsonArray("data").add(JsonParser.parseString(
                "{\"id\": 12, \"shopId\": 1, \"name\": \"满50赠\", \"gameType\": 2,"
                + " \"startTime\": 1700000000000, \"endTime\": 4102444800000, \"ruleList\": [{\"id\": 13, \"rang\": 50.0}]}")), steps);
    }

    /** Runs the steps while the stand-in's answer on path is changed by change, then gives back the seed's answer. */
    static void withTheAnswerChanged(String path, Consumer<JsonObject> change, Runnable steps) throws Exception {
        Field field = stub.Server.class.getDeclaredField("ROUTES");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, stub.Server.Handler> routes = (Map<String, stub.Server.Handler>) field.get(null);
        stub.Server.Handler seed = routes.get(path);
        stub.Server.on(r -> {
            JsonObject out = ((JsonObject) seed.handle(r)).deepCopy();
            change.accept(out);
            return out;
        }, path);
        try {
            steps.run();
        } finally {
            routes.put(path, seed);
        }
    }
}
