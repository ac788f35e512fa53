/*
 * Robolectric tests that drive the app as a person would, through a Device helper, across links,
 * search, shop lists, categories, scanning, favourites, browsing history, goods details and
 * reviews. Before each test, logIn signs in through the login screen. Each test then opens an
 * activity, either by Intent or through a JumpUtil, ShopUtils or EgglaStartActivityUtil call,
 * waits, and checks the top activity's class or the visible screen text against the seeded shops
 * and goods. Some tests change one server answer only for their own steps through
 * ShopJobsTest.withTheAnswerChanged, which puts the seeded answer back afterwards.
 */
package com.eltalin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.EgglaStartActivityUtil;
import com.eltalin.o2o.activity.shop.EgglaGoodsReviewAcytivity;
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.common.qrScanV2.CaptureActivity;
import com.eltalin.baidushenghuo.activity.home.RecommendShopListActivity;
import com.eltalin.baidushenghuo.activity.mine.MineLikeActivity;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.bean.MineLikeListBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.host.Device;
import com.eltalin.host.HostApplication;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.activity.home.EgglaSearchActivity;
import com.eltalin.o2o.activity.home.NewHomeSearchActivity;
import com.eltalin.o2o.activity.home.NewUserFreeGoodsActivity;
import com.eltalin.o2o.activity.shop.EgglaClassActivity;
import com.eltalin.o2o.activity.shop.MeiTuanShopMoreAcytiity;
import com.eltalin.o2o.activity.shop.ShopHomeActivityV2_2;
import com.eltalin.o2o.activity.shop.foot.FootActivity;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Links, search, shop lists, categories, scan, favourites and history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class SearchShopsAndGoodsJobsTest {
    /**
     * The application context is used to build the tests' intents and to read string resources
     * such as the expected not-a-new-user message.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own Device.
     */
    private final Device device = new Device();

    @Before
    public void logIn() {
        // Session.login throws an AssertionError when no access token is stored afterwards, so a
        // failed login stops the test before any of its steps run.
        Session.login(device);
    }

    /** The search box's keyboard action, as a person presses "search" on the keyboard. */
    private void search(String box, String words) {
        device.type(box, words);
        device.enter(box);
        // The wait lets the search answer arrive and render before the caller reads the screen.
        device.waitFor(1500);
    }

    /** The texts of the latest toast, whatever view it shows them in. */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // When the latest toast has no plain text, String.valueOf turns the null into the word
        // "null" at the start of the result. The contains checks on the result still work.
        StringBuilder out = new StringBuilder(String.valueOf(ShadowToast.getTextOfLatestToast()));
        if (t != null && t.getView() != null) {
            // The list grows while it is walked by index, so children appended at its end are
            // visited later. This gives a breadth-first walk of the toast's custom view without
            // recursion.
            List<View> views = new ArrayList<>(Collections.singletonList(t.getView()));
            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                if (v instanceof TextView) {
                    out.append(' ').append(((TextView) v).getText());
                }
                // The instanceof test is part of the loop condition, so a leaf view adds nothing
                // and its loop ends at once.
                for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
                    views.add(((ViewGroup) v).getChildAt(k));
                }
            }
        }
        return out.toString();
    }

    @Test
    public void followingACategoryLinkOpensTheRecommendedShopsOfThatType() {
        // A MineLikeActivity is opened only to give doLink an Activity to start from. The call
        // passes the category text "美食" and expects the recommended-shops list to open, showing a
        // shop of that type.
        JumpUtil.doLink(device.open(new Intent(app, MineLikeActivity.class)), (HomeAdvertBean.DataBean) null, 1L, 9, "", null, "美食", null, null, null, null, null, null);
        device.waitFor(2000);
        assertEquals(RecommendShopListActivity.class, device.top().getClass());
        assertTrue(device.screen(), device.screen().contains("泉城小馆"));
    }

    @Test
    public void theMainScreensShopListTabListsTheShopsAndOpensOne() {
        device.launch();
        // Confirming the first dialog and waiting lets the home screen finish loading before any
        // pop-ups are closed.
        device.tap("tv_confirm");
        device.waitFor(3000);
        // A person closes the home's pop-ups first.
        for (int i = 0; i < 4 && device.windows().size() > 1; i++) {
            device.back();
        }
        device.tap("rb_navigation");
        device.waitFor(2000);
        RecyclerView list = (RecyclerView) device.find("pull_listview");
        // Scrolling to position 5 makes the list bind a row further down, so "广场奶茶" appears in the
        // screen text. Scrolling back to 0 lets the tap find "泉城小馆" again.
        list.scrollToPosition(5);
        device.waitFor(300);
        assertTrue(device.screen(), device.screen().contains("广场奶茶"));
        list.scrollToPosition(0);
        device.waitFor(300);
        device.tap("泉城小馆");
        device.waitFor(3000);
        assertEquals(ShopHomeActivityV2_2.class, device.top().getClass());
        assertTrue(device.screen(), device.screen().contains("泉城小馆"));
    }

    @Test
    public void searchingShopsByNameListsTheMatchingShop() {
        device.open(new Intent(app, NewHomeSearchActivity.class));
        search("activity_newhomesearch_et_search_content", "鲜果");
        assertTrue(device.screen(), device.screen().contains("鲜果时光"));
        assertFalse(device.screen(), device.screen().contains("邻里便利店"));
        // Emptying the search box must also clear the results list, so the shop found earlier no
        // longer shows.
        device.type("activity_newhomesearch_et_search_content", "");
        assertFalse(device.screen(), device.screen().contains("鲜果时光"));
    }

    @Test
    public void searchingGoodsInAShopListsTheMatchingGoods() {
        // This screen reads the shop id from the lowercase "shopid" extra, while the category page
        // reads "shopId".
        device.open(new Intent(app, EgglaSearchActivity.class).putExtra("shopid", "2"));
        search("eggla_activity_search_et_search_content", "薯片");
        assertTrue(device.screen(), device.screen().contains("薯片"));
    }

    @Test
    public void thePreferredShopsMoreListShowsThePreferredShops() {
        device.open(new Intent(app, MeiTuanShopMoreAcytiity.class).putExtra("dataType", 0).putExtra("dataTitle", "优选"));
        assertTrue(device.screen(), device.screen().contains("泉城小馆"));
    }

    @Test
    public void aPreferredShopWithNoDeliveryFlagsOrStartingFeeStillShows() throws Exception {
        // Every shop in the data array loses its three delivery and fee fields. The page must
        // still list the shop and must not print a missing value as the text "null".
        ShopJobsTest.withTheAnswerChanged("/action/isPreference/shop/withGame/list", out -> {
            for (com.google.gson.JsonElement e : out.getAsJsonArray("data")) {
                e.getAsJsonObject().remove("isPeiSong");
                e.getAsJsonObject().remove("isDaoDian");
                e.getAsJsonObject().remove("startFree");
            }
        }, () -> {
            device.open(new Intent(app, MeiTuanShopMoreAcytiity.class).putExtra("dataType", 0).putExtra("dataTitle", "优选"));
            assertTrue(device.screen(), device.screen().contains("泉城小馆"));
            assertFalse(device.screen(), device.screen().contains("null"));
        });
    }

    @Test
    public void aShopsCategoryPageShowsItsCategories() {
        device.open(new Intent(app, EgglaClassActivity.class).putExtra("shopId", "1"));
        assertTrue(device.screen(), device.screen().contains("招牌菜"));
    }

    @Test
    public void theCategoryPageShowsItsSecondCategoryAndItsGoods() {
        device.open(new Intent(app, EgglaClassActivity.class).putExtra("shopId", "2"));
        assertTrue(device.screen(), device.screen().contains("日用品"));
        device.tap("日用品");
        device.waitFor(1500);
        assertTrue(device.screen(), device.screen().contains("抽纸"));
    }

    @Test
    public void aUserWhoHasOrderedIsToldTheNewUserGoodsAreNotForThem() {
        // An order is placed first, so the account is no longer new when the new-user goods link
        // is followed.
        OrderAndAddressJobsTest.order(device, true, true);
        JumpUtil.gotoNewUserFree(device.open(new Intent(app, MineLikeActivity.class)));
        device.waitFor(1500);
        assertNotEquals(NewUserFreeGoodsActivity.class, device.top().getClass());
        String said = app.getString(R.string.You_are_not_a_new_user_and_cannot_participate_in_the_event);
        // The refusal may show either on the screen or as a toast, so both texts are joined before
        // the search. The same joined text serves as the failure message.
        assertTrue(device.screen() + toast(), (device.screen() + toast()).contains(said));
    }

    @Test
    public void leavingTheScannerWithoutACodeOpensNoShop() {
        Activity from = device.open(new Intent(app, FootActivity.class));
        // gotoScanf is expected to open the CaptureActivity scanner on top of FootActivity.
        // Pressing back without scanning must return to FootActivity and open no shop.
        JumpUtil.gotoScanf(from);
        device.waitFor(500);
        assertEquals(CaptureActivity.class, device.top().getClass());
        device.back();
        assertEquals(FootActivity.class, device.top().getClass());
    }

    @Test
    public void scanningAShopsLinkCodeOpensThatShopAndAnEmptyScanNothing() {
        device.open(new Intent(app, MainActivityV2.class));
        device.tap("img_tab_center");
        // The permission prompt only appears when the app asks for it, so "allow" is tapped only
        // in that case.
        if (device.asked() != null) {
            device.tap("allow");
        }
        device.waitFor(500);
        // Confirming with nothing entered must leave MainActivityV2 on top. The second attempt
        // then enters a shop link whose shopId is 2 and expects that shop's name, "邻里便利店", to
        // show.
        device.tap("确定");
        assertEquals(MainActivityV2.class, device.top().getClass());
        device.tap("img_tab_center");
        device.waitFor(500);
        device.type("edit", "http://127.0.0.1/shop?shopId=2");
        device.tap("确定");
        device.waitFor(2500);
        assertTrue(device.top().getClass().getName(), device.screen().contains("邻里便利店"));
    }

    @Test
    public void aShopSearchedInIsListedInTheBrowsingHistory() {
        // A selected location is stored before shop 3's search page is opened. Opening that page
        // must then list shop 3 in FootActivity's browsing history.
        SharePreferenceMethodUtils.putUserSelectedLat("36.65");
        SharePreferenceMethodUtils.putUserSelectedLng("117.12");
        device.open(new Intent(app, EgglaSearchActivity.class).putExtra("shopid", "3"));
        device.open(new Intent(app, FootActivity.class));
        assertTrue(device.screen(), device.screen().contains("鲜果时光"));
    }

    @Test
    public void goodsDetailsShowTheGoods() {
        // gotoGoodsDetails takes long ids in a Bundle: shop 1, category 101 and goods 1001.
        Bundle ids = new Bundle();
        ids.putLong("shopId", 1L);
        ids.putLong("categoryId", 101L);
        ids.putLong("goodsId", 1001L);
        EgglaStartActivityUtil.gotoGoodsDetails(device.open(new Intent(app, MineLikeActivity.class)), ids);
        device.waitFor(2000);
        assertTrue(device.screen(), device.screen().contains("把子肉套餐"));
        // The shop's own details of goods with specs list every spec, not one row of them.
        ShopUtils.gotoShop(device.top(), "1");
        device.waitFor(3000);
        device.tap("九转大肠");
        device.waitFor(2000);
        String details = device.screen();
        // Both spec names, "小份" and "大份", must show on the same details screen.
        assertTrue(details, details.contains("小份") && details.contains("大份"));
    }

    @Test
    public void aFavouriteGoodsShowsItsStarWhenOpenedAgainAndASecondTapRemovesIt() {
        ShopUtils.gotoShop(device.open(new Intent(app, MineLikeActivity.class)), "1");
        device.waitFor(3000);
        device.tap("把子肉套餐");
        device.waitFor(2000);
        // The first tap stars the goods. Going back and opening it again checks that the star was
        // kept. The second tap unstars it, checked the same way.
        device.tap("img_star");
        device.waitFor(1000);
        device.back();
        device.tap("把子肉套餐");
        device.waitFor(2000);
        assertTrue(device.screen(), device.find("img_star").isSelected());
        device.tap("img_star");
        device.waitFor(1000);
        device.back();
        device.tap("把子肉套餐");
        device.waitFor(2000);
        assertFalse(device.screen(), device.find("img_star").isSelected());
    }

    @Test
    public void goodsReviewsOpenForTheGoods() {
        EgglaStartActivityUtil.gotoGoodsReviews(device.open(new Intent(app, MineLikeActivity.class)), "1001");
        device.waitFor(2000);
        assertEquals(EgglaGoodsReviewAcytivity.class, device.top().getClass());
    }

    @Test
    public void aPersonsReviewsShowTheShopOfEach() {
        // The reviews page is opened for a person's phone number and name. Tapping the shop named
        // in one of that person's reviews must open ShopHomeActivityV2_2.
        JumpUtil.gotoUserCommentActivity(device.open(new Intent(app, MineLikeActivity.class)), "13900000001", "李女士", "");
        device.waitFor(2000);
        device.tap("泉城小馆");
        device.waitFor(2000);
        assertEquals(ShopHomeActivityV2_2.class, device.top().getClass());
    }

    @Test
    public void shopInfoShowsTheShopsAddress() {
        JumpUtil.gotoShopReviewAndInfoActivity(device.open(new Intent(app, MineLikeActivity.class)), 1L, 0d);
        device.waitFor(2000);
        // The address is read from tv_address itself, so it does not matter whether it also
        // appears elsewhere on the screen.
        String address = ((TextView) device.find("tv_address")).getText().toString();
        assertTrue(address + "\n" + device.screen(), address.contains("泉城路1号"));
    }

    @Test
    public void theFavouritesPageListsTheFavouriteShops() {
        device.open(new Intent(app, MineLikeActivity.class));
        device.waitFor(1500);
        assertTrue(device.screen(), device.screen().contains("泉城小馆"));
        android.widget.ListView list = (android.widget.ListView) device.find("list");
        // ListView positions count header views, so adding getHeaderViewsCount() makes the list
        // select the second shop. Its row is then bound and shows "鲜果时光".
        list.setSelection(list.getHeaderViewsCount() + 1);
        device.waitFor(300);
        assertTrue(device.screen(), device.screen().contains("鲜果时光"));
    }

    @Test
    public void aFavouriteShopWithScoreZeroShowsNoScoreInTheRowThatShowedTheShopAbove() {
        device.open(new Intent(app, MineLikeActivity.class));
        device.waitFor(1500);
        android.widget.ListView list = (android.widget.ListView) device.find("list");
        // The HeaderViewListAdapter wraps the page's own adapter. Unwrapping it makes item indices
        // count shops only: 0 is the first shop and 1 is the second.
        android.widget.ListAdapter shops = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        ((MineLikeListBean.DataBean) shops.getItem(1)).getShopInfo().setScore(0d);
        // A scroll binds the second shop into the row that showed the first one.
        View row = shops.getView(0, null, list);
        // A new row for the first shop shows its score of 4.8. Passing that same row back as
        // convertView for the second shop, whose score was set to 0, must clear the score text to
        // "" rather than keep "4.8".
        assertEquals("4.8", ((TextView) row.findViewById(R.id.tv_score)).getText().toString());
        row = shops.getView(1, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void goodsTakenOutOfTheCartOnItsDetailsLosesItsCountWhileOtherGoodsStayInTheCart() {
        ShopUtils.gotoShop(device.open(new Intent(app, MineLikeActivity.class)), "1");
        device.waitFor(3000);
        device.tap("主食饮品");
        // One goods is added from the "主食饮品" tab. Then "把子肉套餐" is added from its own details page,
        // so the cart holds two different goods.
        device.tap("txt_add");
        device.waitFor(1000);
        device.tap("招牌菜");
        device.tap("把子肉套餐");
        device.waitFor(2000);
        device.tap("iv_goods_detail_add");
        device.waitFor(1000);
        device.tap("view_shopcar_ll_shopcarcontainer");
        device.waitFor(1000);
        // The cart lists 把子肉套餐 (the lower goods id), then 米饭: its minus takes it out.
        device.tap("reduce#1");
        device.waitFor(1000);
        // After the minus tap, the cart bar counts one goods. The details page still open shows
        // neither a count nor a minus button for its goods.
        assertTrue(device.screen(), device.screen().contains("共1件商品"));
        assertFalse(device.screen(), OrderAndAddressJobsTest.shown(device, "tv_goods_detail_add_car_number"));
        assertFalse(device.screen(), OrderAndAddressJobsTest.shown(device, "iv_goods_detail_reduce"));
    }
}
