package com.eltalin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltalin.host.Device;
import com.eltalin.host.HostApplication;
import com.eltalin.o2o.activity.shop.ShopHomeActivityV4;
import com.eltalin.o2o.utils.ShopUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/** A newer version on the server (J83): the stand-in of this JVM starts from a seed that holds one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class G12NewVersionJobsTest {

    @BeforeClass
    public static void newerVersionInTheSeed() throws Exception {
        String seed = Files.readString(Path.of("stubs/server/seed.json")).replace("\"version\": {}",
                "\"version\": {\"currVersion\": \"1.1\", \"currVersionCode\": \"2\", \"isForce\": 0, \"isShow\": 1,"
                        + " \"note\": \"修复了已知问题\", \"updateUrl\": \"{base}stub/files/app-1.1.apk\"}")
                .replace("\"styles\": [", "\"styles\": [{\"moduleId\": 1, \"styleNameId\": 1, \"styleValueId\": 2}, ")
                .replace("\"styles\": [", "\"styles\": [{\"moduleId\": 3, \"styleNameId\": 3, \"styleValueId\": 101}, ");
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
        assertEquals(d.screen(), "V1.1", G5JobsTest.text(d, "tv_version"));
        assertEquals("修复了已知问题", G5JobsTest.text(d, "txt_content"));
        d.tap("立即更新");
        assertEquals(d.screen(), "正在更新，请稍候", G5JobsTest.text(d, "txt_content"));
        assertTrue(d.screen(), G5JobsTest.shown(d, "tv_cancel"));
    }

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

    /** J26 with shop home style 3/3 = 101: the goods come up under the head and + fills the cart bar. */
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
}
