package com.eltalin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eltalin.host.Device;
import com.eltalin.host.HostApplication;
import com.eltalin.o2o.activity.pay.PayActivityV2;
import com.eltalin.o2o.activity.shop.EgglaGoodsShopCarAcytivity;
import com.eltalin.o2o.activity.shop.EgglaShoppCarActivity;
import com.eltalin.o2o.activity.shop.ShopHomeActivityV4;
import com.eltalin.o2o.activity.shop.UbuyGoodsDetailsActivity;
import com.eltalin.o2o.utils.ShopUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * A newer version on the server, and screens that the server's styles choose (home 1/1 = 2,
 * shop home 3/3 = 101, checkout 12/4 = 56, goods details 19/25 = 80): the stand-in of this JVM starts
 * from a seed that holds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class NewVersionAndStylesJobsTest {

    @BeforeClass
    public static void newerVersionInTheSeed() throws Exception {
        String seed = Files.readString(Path.of("stubs/server/seed.json")).replace("\"version\": {}",
                "\"version\": {\"currVersion\": \"1.1\", \"currVersionCode\": \"2\", \"isForce\": 0, \"isShow\": 1,"
                        + " \"note\": \"修复了已知问题\", \"updateUrl\": \"{base}stub/files/app-1.1.apk\"}")
                .replace("\"styles\": [", "\"styles\": [{\"moduleId\": 1, \"styleNameId\": 1, \"styleValueId\": 2}, ")
                .replace("\"styles\": [", "\"styles\": [{\"moduleId\": 3, \"styleNameId\": 3, \"styleValueId\": 101}, ")
                .replace("\"styles\": [", "\"styles\": [{\"moduleId\": 12, \"styleNameId\": 4, \"styleValueId\": 56}, ")
                .replace("\"styles\": [", "\"styles\": [{\"moduleId\": 19, \"styleNameId\": 25, \"styleValueId\": 80}, ");
        File file = File.createTempFile("seed-new-version", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), seed);
        System.setProperty("stub.seed", file.getPath());
    }

    @Test
    public void startingTheApp_offersTheNewVersionAndStartsTheUpdate() {
        Device d = new Device();
        Session.login(d);
        d.launch();
        d.waitFor(500);
        d.tap("tv_confirm");
        d.waitFor(2000);
        Session.skipWelcomeAdvert(d);
        assertEquals(d.screen(), "V1.1", OrderAndAddressJobsTest.text(d, "tv_version"));
        assertEquals("修复了已知问题", OrderAndAddressJobsTest.text(d, "txt_content"));
        d.tap("立即更新");
        assertEquals(d.screen(), "正在更新，请稍候", OrderAndAddressJobsTest.text(d, "txt_content"));
        assertTrue(d.screen(), OrderAndAddressJobsTest.shown(d, "tv_cancel"));
    }

    /** From Mine: 检查更新 asks the server again and offers the new version. */
    @Test
    public void checkForUpdatesOnTheMinePageOffersTheNewVersion() {
        Device d = new Device();
        d.launch();
        d.waitFor(500);
        d.tap("tv_confirm");
        d.waitFor(2000);
        Session.skipWelcomeAdvert(d);
        d.tap("tv_cancel");
        for (int i = 0; i < 6 && d.windows().size() > 1; i++) {
            d.back();
        }
        d.tap("rb_mine");
        d.tap("检查更新");
        d.waitFor(1000);
        assertEquals(d.screen(), "V1.1", OrderAndAddressJobsTest.text(d, "tv_version"));
    }

    /** With home style 1/1 = 2: the home lists a category's shops and goods, and a tap opens the shop. */
    @Test
    public void homeStyle2_listsTheCategorysShopsAndGoods_aTapOpensTheShop() {
        Device d = new Device();
        d.launch();
        d.waitFor(500);
        d.tap("tv_confirm");
        d.waitFor(2000);
        Session.skipWelcomeAdvert(d);
        // The start's pop-ups (advert, red packets, the shops' gifts) close first.
        for (int i = 0; i < 6 && d.windows().size() > 1; i++) {
            d.back();
        }
        d.scroll(null, false);
        d.tap("泉城小馆");
        d.waitFor(1500);
        assertTrue(d.screen(), d.top().getClass().getSimpleName().startsWith("ShopHome"));
        assertTrue(d.screen(), d.screen().contains("泉城小馆"));
    }

    /** With shop home style 3/3 = 101: the goods come up under the head and + fills the cart bar. */
    @Test
    public void aShopOfStyle101ShowsItsGoodsAndPlusPutsOneInTheCart() {
        Device d = new Device();
        d.launch();
        d.tap("tv_confirm");
        d.waitFor(3000);
        Session.skipWelcomeAdvert(d);
        Session.login(d);
        ShopUtils.gotoShop(d.top(), "1");
        d.waitFor(3000);
        assertTrue(d.top() instanceof ShopHomeActivityV4);
        d.scroll(null, false);
        assertTrue(d.screen(), d.screen().contains("把子肉套餐"));
        d.tap("txt_add");
        d.waitFor(1000);
        assertTrue(d.screen(), d.screen().contains("共1件商品") && d.screen().contains("¥22.00"));
    }

    /** With shop home style 3/3 = 101: a gift game whose rule names no gift goods, and the shop still opens with its offers. */
    @Test
    public void aShopOfStyle101WhoseGiftRuleNamesNoGoodsStillOpensWithItsOffers() throws Exception {
        ShopJobsTest.withAGiftRuleNamingNoGoods(() -> {
            Device d = new Device();
            d.launch();
            d.tap("tv_confirm");
            d.waitFor(3000);
            Session.skipWelcomeAdvert(d);
            Session.login(d);
            ShopUtils.gotoShop(d.top(), "1");
            d.waitFor(3000);
            assertTrue(d.top() instanceof ShopHomeActivityV4);
            assertTrue(d.screen(), d.screen().contains("30减5"));
        });
    }

    /** With shop home style 3/3 = 101: a shop with a coupon collected and one still to collect shows the one to collect. */
    @Test
    public void aShopOfStyle101ShowsTheCouponStillToCollectBeforeTheCollectedOne() throws Exception {
        ShopJobsTest.withTheAnswerChanged("/action/user/shop-red-packet/list", out -> {
            JsonObject collected = out.getAsJsonArray("data").get(0).getAsJsonObject().deepCopy();
            collected.addProperty("id", 1001);
            collected.addProperty("price", 10.0);
            collected.addProperty("isSplit", 1);
            JsonArray data = new JsonArray();
            data.add(collected);
            data.addAll(out.getAsJsonArray("data"));
            out.add("data", data);
        }, () -> {
            Device d = new Device();
            d.launch();
            d.tap("tv_confirm");
            d.waitFor(3000);
            Session.skipWelcomeAdvert(d);
            Session.login(d);
            ShopUtils.gotoShop(d.top(), "1");
            d.waitFor(3000);
            assertTrue(d.top() instanceof ShopHomeActivityV4);
            assertEquals(d.screen(), "领取", OrderAndAddressJobsTest.text(d, "tv_shop_discount_get"));
        });
    }

    /** With shop home style 3/3 = 101: a shop with a free-delivery threshold but no free-fee amount shows its fee and its 商家 page. */
    @Test
    public void aShopOfStyle101WithNoFreeFeeAmountShowsItsFeeAndItsDetails() throws Exception {
        ShopJobsTest.withTheAnswerChanged("/action/shop/info", out -> out.getAsJsonObject("info").remove("freeYunFeiMoney"), () -> {
            Device d = new Device();
            d.launch();
            d.tap("tv_confirm");
            d.waitFor(3000);
            Session.skipWelcomeAdvert(d);
            ShopUtils.gotoShop(d.top(), "1");
            d.waitFor(3000);
            assertTrue(d.screen(), d.screen().contains("配送费￥3.0"));
            d.tap("商家");
            d.waitFor(1000);
            assertTrue(d.screen(), d.screen().contains("泉城路1号"));
        });
    }

    /** With checkout style 12/4 = 56: the goods and labelled amounts show, and 提交订单 places the order. */
    @Test
    public void theEgglaCheckoutOfStyle56ListsTheGoodsWithLabelledAmountsAndPlacesTheOrder() {
        Device d = new Device();
        Session.login(d);
        d.launch();
        d.waitFor(500);
        d.tap("tv_confirm");
        d.waitFor(2000);
        Session.skipWelcomeAdvert(d);
        CartAndPaymentJobsTest.putInCart(1001L, "把子肉套餐", 22.0, 1);
        // The goods cart that JumpUtil.gotoGoodsShopCarActivity opens; its 去结算 goes through JumpUtil.gotoXD.
        d.open(new Intent(RuntimeEnvironment.getApplication(), EgglaGoodsShopCarAcytivity.class));
        d.waitFor(1000);
        d.tap("txt_sum");
        d.waitFor(2000);
        assertEquals(d.screen(), EgglaShoppCarActivity.class, d.top().getClass());
        String screen = d.screen();
        assertTrue(screen, screen.contains("把子肉套餐") && screen.contains("配送费") && screen.contains("打包费"));
        d.tap("提交订单");
        d.waitFor(2000);
        assertEquals(d.screen(), PayActivityV2.class, d.top().getClass());
        assertTrue(d.screen(), d.screen().contains("¥27.00"));
    }

    /** With goods details style 19/25 = 80: 立即购买 on goods not yet in the cart puts one in, with no call to choose goods. */
    @Test
    public void buyingNowOnUbuyGoodsDetailsWithAnEmptyCartPutsOneInWithoutAskingToChooseGoods() {
        Device d = new Device();
        d.launch();
        d.tap("tv_confirm");
        d.waitFor(3000);
        Session.skipWelcomeAdvert(d);
        Session.login(d);
        ShopUtils.gotoShop(d.top(), "1");
        d.waitFor(3000);
        d.scroll(null, false);
        d.tap("把子肉套餐");
        d.waitFor(2000);
        assertEquals(d.screen(), UbuyGoodsDetailsActivity.class, d.top().getClass());
        d.toasts();
        d.tap("立即购买");
        d.waitFor(2000);
        String toasts = d.toasts();
        assertFalse(toasts, toasts.contains("请选择商品"));
        assertEquals(d.screen(), "1", OrderAndAddressJobsTest.text(d, "tv_shopcar_num"));
    }
}
