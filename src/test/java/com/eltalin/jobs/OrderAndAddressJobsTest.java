/*
 * Tests the order list, order detail, refund, review, address, map and web screens under
 * Robolectric, reaching the backend through the app's own Api*Actions calls. `call` turns one
 * callback-style request into a blocking result. `order` makes sure the account has an address,
 * submits an order, optionally pays it from the balance and returns its number. `orderTab` then
 * relaunches the app onto the order tab. Most tests log in through `Session`, seed data with these
 * helpers and read the first list row, so they depend on the newest order being listed first.
 * `text`, `shown` and `tapRow` read and drive views by id or visible text.
 */
package com.eltalin.jobs;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.host.Device;
import com.eltalin.host.HostApplication;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Orders after checkout and addresses, as a logged-in person sees them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class OrderAndAddressJobsTest {

    /** The answer of one of the app's own Api*Actions calls. */
    static String call(Device device, Consumer<RequestCallBack<String>> request) {
        // A one-slot array lets the anonymous callback hand its result back; null means no answer
        // has arrived yet.
        final String[] out = {null};
        request.accept(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> r) {
                // On success the raw response body is returned unparsed, so callers match it with
                // `contains` or regular expressions.
                out[0] = r.result;
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // A failure becomes a non-null string, which also ends the wait below; callers
                // then see the "failed " text where a body would be.
                out[0] = "failed " + msg;
            }
        });
        // The loop polls up to 50 times, 100 ms apiece, so it waits at most about 5 s of device
        // time and stops as soon as either callback fires. If neither fires, null is returned.
        for (int k = 0; k < 50 && out[0] == null; k++) {
            device.waitFor(100);
        }
        return out[0];
    }

    /** A placed order of two crisps from the seeded shop 2, as the checkout screen submits it; paid from the balance if asked. */
    static String order(Device device, boolean pickUp, boolean paid) {
        // The default basket is a single JSON line for goods 2001 of shop 2 with a count of 2,
        // which later checks read back as "x 2".
        return order(device, pickUp, paid, "[{\"goodsId\":2001,\"shopId\":2,\"totalCount\":2}]");
    }

    /**
     * `goods` is a JSON array string passed through unchanged as the submission's goods parameter,
     * so one order can hold several lines.
     */
    static String order(Device device, boolean pickUp, boolean paid, String goods) {
        String list = call(device, ApiMineActions::getUserAddressList);
        // The address is added only when the contact name is missing, so repeated calls in one
        // test reuse the same saved address instead of piling up copies.
        if (!list.contains("张三")) {
            call(device, cb -> ApiMineActions.getUserAddressAdd("张三", "13900000001", "解放路1号", "", "", "117.13", "36.66",
                    "山东省", "济南市", "历下区", cb));
            list = call(device, ApiMineActions::getUserAddressList);
        }
        // The lazy `.*?` stops at the first `"id":` in the body, and `(?s)` lets `.` cross
        // newlines. For example, `[{"id":17,...},{"id":18,...}]` gives "17". With no match,
        // `replaceAll` returns the whole body unchanged.
        String addressId = list.replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
        // `pickUp` switches two of the submission's parameters together: "0"/"1" for pick-up and
        // "3"/"0" for delivery. The shop is always "2" and the contact is the seeded one.
        String answer = call(device, cb -> ApiOrderActions.getOrderSubmit("0", "2", addressId, pickUp ? "0" : "3", "张三",
                "13900000001", goods, "", pickUp ? "1" : "0", "", "", "0", "", "",
                "1", cb));
        // The greedy leading `.*` makes the capture take the last quoted all-digit `orderNo` in
        // the answer. For example, `{"data":{"orderNo":"123456"}}` yields "123456".
        String orderNo = answer.replaceAll("(?s).*\"orderNo\":\"(\\d+)\".*", "$1");
        if (paid) {
            // The wallet payment's answer is ignored; tests that need a paid order check its
            // status on screen instead.
            call(device, cb -> ApiOrderActions.payWallet("wallet", orderNo, cb));
        }
        return orderNo;
    }

    /** The app from its launcher, on the order tab; the newest order is the first row. */
    static void orderTab(Device device) {
        device.launch();
        device.waitFor(1500);
        try {
            // A missing view makes `Device.tap` throw AssertionError. Catching it lets `orderTab`
            // run on both the first launch and on later relaunches within the same test.
            device.tap("tv_confirm");
        } catch (AssertionError noAgreementAsked) {
            // asked only once
        }
        device.waitFor(1500);
        // The welcome advert is dismissed before the order tab is tapped, because the tab is not
        // reachable while the advert is up.
        Session.skipWelcomeAdvert(device);
        device.tap("rb_order");
        device.waitFor(1500);
    }

    static String text(Device device, String id) {
        // The cast fails with ClassCastException if the id names a view that is not a TextView.
        return ((TextView) device.find(id)).getText().toString();
    }

    static boolean shown(Device device, String id) {
        try {
            // Only VISIBLE counts, so INVISIBLE and GONE views both read as not shown.
            return device.find(id).getVisibility() == View.VISIBLE;
        } catch (AssertionError notOnScreen) {
            // A view that cannot be found reads the same as a hidden one, so `false` doesn't tell
            // absent and hidden apart.
            return false;
        }
    }

    @Test
    public void viewMyOrders_newestOrderShowsItsShopStatusAndPayButton() {
        Device device = new Device();
        Session.login(device);
        String no = order(device, false, false);
        orderTab(device);
        assertEquals(no, text(device, "tv_order_no"));
        assertEquals("邻里便利店", text(device, "tv_shopname"));
        assertEquals("待支付", text(device, "tv_status"));
        assertEquals("去支付", text(device, "tv_payment"));
        assertTrue(shown(device, "tv_payment"));
        assertFalse("an unpaid order offers no refund", shown(device, "tv_refund"));
    }

    @Test
    public void orderFilters_awaitingReviewAndRefundsListOnlyTheirOrders() {
        Device device = new Device();
        Session.login(device);
        String finished = order(device, true, true);
        call(device, cb -> ApiOrderActions.finishOrder(finished, cb));
        String unpaid = order(device, false, false);
        orderTab(device);
        assertEquals(unpaid, text(device, "tv_order_no"));
        assertFalse("a one-item order shows one line", shown(device, "tv_commodity_name2"));
        // A width above zero shows that layout gave the filter label real space; a zero-width
        // label could still be found and tapped.
        assertTrue("the filters take their share of the row", device.find("待评价").getWidth() > 0);
        device.tap("待评价");
        device.waitFor(1500);
        assertEquals(finished, text(device, "tv_order_no"));
        assertFalse(device.screen(), device.screen().contains(unpaid));
        device.tap("退款/售后");
        device.waitFor(1500);
        String refunds = device.screen();
        assertFalse(refunds, refunds.contains(unpaid) || refunds.contains(finished));
        device.tap("全部订单");
        device.waitFor(1500);
        assertEquals(unpaid, text(device, "tv_order_no"));
    }

    @Test
    public void searchOrders_byOrderNumberFindsThatOrder() {
        Device device = new Device();
        Session.login(device);
        String no = order(device, false, false);
        orderTab(device);
        device.tap("搜索订单");
        EditText search = (EditText) device.find("activity_order_search_et_search_content");
        search.setText(no);
        // Sending IME_ACTION_SEARCH to the field acts as the keyboard's search key, which is what
        // starts the search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.waitFor(1500);
        // The check is on the top activity's simple class name, so the results must appear on the
        // search screen rather than back on the list.
        assertTrue(device.screen(), device.top().getClass().getSimpleName().equals("OrderSearchActivity"));
        assertEquals(no, text(device, "tv_order_no"));
    }

    @Test
    public void viewOrderDetail_showsTheStatusHistoryAndCancelForAnUnpaidOrder() {
        Device device = new Device();
        Session.login(device);
        String no = order(device, false, false);
        orderTab(device);
        // The order number's text serves as the tap target, which opens that order's detail.
        device.tap(no);
        device.waitFor(1500);
        String screen = device.screen();
        // The screen dump includes the top activity's class name, which lets `contains` confirm
        // the detail screen opened.
        assertTrue(screen, screen.contains("OrderActivityV2"));
        assertTrue(screen, screen.contains("待支付"));
        assertTrue(screen, shown(device, "tv_cancel"));
    }

    @Test
    public void viewOrderDetail_itsDetailTabShowsTheOrderedGoods() {
        Device device = new Device();
        Session.login(device);
        String no = order(device, false, false);
        orderTab(device);
        device.tap(no);
        device.waitFor(1500);
        device.tap("rb_order_details");
        String screen = device.screen();
        assertTrue(screen, screen.contains("薯片"));
        // "x 2" is the quantity of 2 that `order`'s default basket submits.
        assertTrue(screen, screen.contains("x 2"));
    }

    @Test
    public void viewOrderDetail_remadeAsOnARotation_keepsItsOrder() {
        Device device = new Device();
        Session.login(device);
        String no = order(device, false, false);
        orderTab(device);
        device.tap(no);
        device.waitFor(1500);
        // `recreate()` rebuilds the activity the way a configuration change does. The status and
        // goods must still appear afterwards, so the order identity has to survive the rebuild.
        device.top().recreate();
        device.waitFor(1500);
        assertTrue(device.screen(), device.screen().contains("待支付"));
        device.tap("rb_order_details");
        assertTrue(device.screen(), device.screen().contains("薯片"));
    }

    @Test
    public void cancelUnpaidOrder_fromItsDetail_listThenShowsItCancelled() {
        Device device = new Device();
        Session.login(device);
        String no = order(device, false, false);
        orderTab(device);
        device.tap(no);
        device.waitFor(1500);
        device.tap("tv_cancel");
        device.waitFor(1500);
        // The app is relaunched onto the order tab so the list is loaded again after the
        // cancellation.
        orderTab(device);
        assertEquals(no, text(device, "tv_order_no"));
        assertEquals("已取消", text(device, "tv_status"));
        assertFalse("a cancelled order can't be paid or confirmed", shown(device, "tv_payment"));
        // The expected buttons swap: pay and confirm are hidden, and delete is offered.
        assertTrue("a cancelled order can be deleted", shown(device, "tv_del"));
    }

    @Test
    public void confirmReceipt_ofAPickUpOrder_thenDeleteIt() {
        Device device = new Device();
        Session.login(device);
        String no = order(device, true, true);
        orderTab(device);
        assertEquals(no, text(device, "tv_order_no"));
        // A paid pick-up order shows the confirm-completion label on the same `tv_payment` button
        // that unpaid orders use for paying.
        assertEquals("确认完成", text(device, "tv_payment"));
        assertFalse("an order in progress can't be deleted", shown(device, "tv_del"));
        device.tap("tv_payment");
        device.waitFor(1500);
        assertEquals("已完成", text(device, "tv_status"));
        assertEquals("评价", text(device, "tv_payment"));
        device.tap("tv_del");
        // Deleting takes two taps: `tv_del` opens a confirmation and `tv_sure` accepts it. After
        // that, no text on screen carries the order number.
        device.tap("tv_sure");
        device.waitFor(1500);
        assertFalse(device.screen(), device.screen().contains(no));
    }

    @Test
    public void refundPartOfAPaidOrder_oneOfTwoItems() {
        Device device = new Device();
        Session.login(device);
        String no = order(device, false, true);
        orderTab(device);
        assertEquals(no, text(device, "tv_order_no"));
        device.tap("tv_refund");
        // Submitting with no item chosen must leave the user on the refund screen, so nothing is
        // sent.
        device.tap("btn_do");
        assertEquals("nothing chosen, nothing sent", "RefundActivity", device.top().getClass().getSimpleName());
        // The first add button picks one unit of the first goods line for the refund.
        device.tap("item_shopCar_dish_add");
        device.type("et_content", "买多了");
        device.tap("btn_do");
        device.waitFor(1500);
        orderTab(device);
        assertEquals(no, text(device, "tv_order_no"));
        assertEquals("部分退款", text(device, "tv_status"));
        assertFalse("refunded once, no second refund from the list", shown(device, "tv_refund"));
    }

    @Test
    public void refundOneOfTwoLines_refundsThatLineOnly() {
        Device device = new Device();
        Session.login(device);
        String no = order(device, false, true, "[{\"goodsId\":2001,\"shopId\":2,\"totalCount\":1},{\"goodsId\":2002,\"shopId\":2,\"totalCount\":1}]");
        // The balance is read after paying, so its later rise measures only the refund.
        double before = CartAndPaymentJobsTest.balance(device);
        orderTab(device);
        assertEquals(no, text(device, "tv_order_no"));
        device.tap("tv_refund");
        // Only the first line's add button is tapped, so only goods 2001 is refunded.
        device.tap("item_shopCar_dish_add");
        device.type("et_content", "买多了");
        device.tap("btn_do");
        device.waitFor(1500);
        orderTab(device);
        assertEquals("部分退款", text(device, "tv_status"));
        // The expected balance is the starting balance plus 7.5, with a tolerance of 0.001 for
        // floating-point error. For example, 100.0 before should read 107.5 after.
        assertEquals("the crisps' 7.5 only", before + 7.5, CartAndPaymentJobsTest.balance(device), 0.001);
    }

    @Test
    public void paidDeliveryOrder_takenByTheCourier_isConfirmedAndBothAreReviewed() {
        Device device = new Device();
        Session.login(device);
        String no = order(device, false, true);
        // 31 s of device time pass before the list is read, which the test then expects to show
        // the courier-taken status.
        device.waitFor(31000);
        orderTab(device);
        assertEquals("骑手已接单", text(device, "tv_status"));
        device.tap(no);
        device.waitFor(1500);
        device.tap("rb_order_details");
        assertEquals("李师傅", text(device, "tv_post_name"));
        device.back();
        orderTab(device);
        assertEquals("确认完成", text(device, "tv_payment"));
        device.tap("tv_payment");
        device.waitFor(1500);
        assertEquals("评价", text(device, "tv_payment"));
        device.tap("tv_payment");
        device.waitFor(1000);
        // The review prompt names the courier shown on the detail tab, which ties the review to
        // the courier as well as the shop.
        assertTrue(device.screen(), device.screen().contains("您对李师傅的服务满意吗？"));
        device.type("et_content", "送得快");
        device.tap("btn_submit");
        device.waitFor(1500);
        orderTab(device);
        assertEquals(no, text(device, "tv_order_no"));
        // Once reviewed, the `tv_payment` button is no longer offered on the list.
        assertFalse("reviewed", shown(device, "tv_payment"));
    }

    @Test
    public void reviewAFinishedOrder_thenItOffersNoSecondReview() {
        Device device = new Device();
        Session.login(device);
        String no = order(device, true, true);
        // `finishOrder` through the API stands in for the confirm step, leaving the order finished
        // and awaiting review.
        call(device, cb -> ApiOrderActions.finishOrder(no, cb));
        orderTab(device);
        assertEquals("评价", text(device, "tv_payment"));
        device.tap("tv_payment");
        device.waitFor(1000);
        device.type("et_content", "很好吃");
        device.tap("btn_submit");
        device.waitFor(1500);
        orderTab(device);
        assertEquals(no, text(device, "tv_order_no"));
        assertFalse(shown(device, "tv_payment"));
    }

    @Test
    public void reviewAFinishedOrder_withAPhotoFromTheAlbum() {
        Device device = new Device();
        Session.login(device);
        String no = order(device, true, true);
        call(device, cb -> ApiOrderActions.finishOrder(no, cb));
        orderTab(device);
        device.tap("tv_payment");
        device.waitFor(1000);
        device.type("et_content", "照片里就是");
        // Tapping the add tile asks for storage permission; "allow" grants it and the picker then
        // opens.
        device.tap("iv_item_photo");
        device.tap("allow");
        device.waitFor(1500); // the album is read in the background, as a phone reads it
        device.tap("iv_photo#2"); // the album's picture, after the camera's tile
        // `title_setting` closes the picker and hands the chosen photos back to the review form.
        device.tap("title_setting");
        // Each photo tile shows a delete button. Splitting the dump with limit -1 keeps trailing
        // empty pieces, so the piece count minus one is the number of delete buttons. For example,
        // "a[ib_item_publish_del]b" splits into 2 pieces, giving 1.
        assertEquals(device.screen(), 1, device.screen().split("\\[ib_item_publish_del]", -1).length - 1); // the photo, then the add tile
        device.tap("iv_item_photo#2"); // the permission held: the picker again
        device.tap("iv_photo#1"); // the camera's tile: the photo taken joins the grid
        device.waitFor(1000); // the camera's picture is saved and compressed before the picker closes
        assertEquals(device.screen(), 2, device.screen().split("\\[ib_item_publish_del]", -1).length - 1);
        device.tap("btn_submit");
        device.waitFor(3000);
        String comments = call(device, cb -> com.eltalin.baidushenghuo.api.ApiHomeActions.getShopCommentAdd("2", "", cb));
        // `[^}]*` keeps the match inside one JSON object, so the comment text and both non-empty
        // image URLs must belong to the same review of shop 2.
        assertTrue(comments, comments.matches("(?s).*\"comment\":\"照片里就是\"[^}]*\"image1Url\":\"[^\"]+\"[^}]*\"image2Url\":\"[^\"]+\".*"));
    }

    @Test
    public void reviewAFinishedOrder_fourPhotosFromTheCameraFillTheGrid() {
        Device device = new Device();
        Session.login(device);
        String no = order(device, true, true);
        call(device, cb -> ApiOrderActions.finishOrder(no, cb));
        orderTab(device);
        device.tap("tv_payment");
        device.waitFor(1000);
        device.tap("iv_item_photo");
        device.tap("allow");
        device.waitFor(1500); // the album is read in the background, as a phone reads it
        device.tap("iv_photo#1"); // the camera's tile
        device.waitFor(1000);
        // On pass n there are n-1 photos, so the add tile sits at position n. Each pass adds one
        // more camera photo, for 4 in all.
        for (int n = 2; n <= 4; n++) {
            device.tap("iv_item_photo#" + n); // the add tile, after the photos
            device.tap("iv_photo#1");
            device.waitFor(1000);
        }
        // The picker takes four: with the fourth photo the add tile leaves the grid.
        assertEquals(device.screen(), 4, device.screen().split("\\[ib_item_publish_del]", -1).length - 1);
        // An adapter count of 4 means the grid holds only the photos, with no add tile.
        assertEquals(device.screen(), 4, ((android.widget.GridView) device.find("gridview")).getCount());
    }

    @Test
    public void changeAddressOfAPlacedOrder_onlyWhileNotCancelled() {
        Device device = new Device();
        Session.login(device);
        String no = order(device, false, true);
        device.launch();
        // Mode 4 opens the address list for changing the address of the given order.
        com.eltalin.o2o.utils.MeUtils.gotoMyAddressList(device.top(), 4, "修改订单地址", "", no);
        device.waitFor(1500);
        // The list is captured before the row tap so that `isFinishing` checks this list even if
        // another screen comes to the top.
        android.app.Activity list = device.top();
        tapRow(device, "张三 13900000001");
        device.waitFor(1000);
        assertTrue("changed, the list closes", list.isFinishing());

        String cancelled = order(device, false, false);
        // The second order is never paid and is cancelled through the API, so the same row tap
        // must leave that list open.
        call(device, cb -> ApiOrderActions.cancelOrder(cancelled, "", cb));
        com.eltalin.o2o.utils.MeUtils.gotoMyAddressList(device.top(), 4, "修改订单地址", "", cancelled);
        device.waitFor(1500);
        list = device.top();
        tapRow(device, "张三 13900000001");
        device.waitFor(1000);
        assertFalse("a cancelled order keeps its address", list.isFinishing());
    }

    @Test
    public void manageAddresses_editTheNameOfASavedAddress() {
        Device device = new Device();
        Session.login(device);
        // The order is placed only so that the seeded address exists; its number isn't used.
        order(device, true, false);
        device.launch();
        // Mode 1 opens the address list for managing addresses, where a row tap opens the edit
        // form.
        com.eltalin.o2o.utils.MeUtils.gotoMyAddressList(device.top(), 1, "", "");
        device.waitFor(1500);
        tapRow(device, "张三 13900000001");
        device.waitFor(1000);
        device.type("et_buyer", "王五");
        device.type("et_youbian", "250000");
        device.tap("btn_ok");
        device.waitFor(1500);
        assertTrue(device.screen(), call(device, ApiMineActions::getUserAddressList).contains("王五"));
    }

    @Test
    public void chooseLocation_fromASavedAddress() {
        Device device = new Device();
        Session.login(device);
        order(device, true, false);
        device.open(new Intent(RuntimeEnvironment.getApplication(), com.eltalin.o2o.activity.common.SelectAddressActivityV2.class));
        device.waitFor(1500);
        tapRow(device, "解放路1号");
        device.waitFor(500);
        // Picking a row stores its address text under the shared preference key
        // "userSelectedAddress".
        assertEquals("解放路1号", new com.eltalin.baidushenghuo.utils.SharePreferenceUtils(RuntimeEnvironment.getApplication())
                .getString("userSelectedAddress", ""));
    }

    @Test
    public void navigateToShop_builtInNavigationStandInSaysItCannotStart() {
        // No login is done here; the shop location screen gets everything it needs from the intent
        // extras.
        Device device = new Device();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.eltalin.o2o.activity.group.ShopLocationActivity.class);
        intent.putExtra("shopID", "2");
        intent.putExtra("endlat", 36.658);
        intent.putExtra("endlng", 117.13);
        device.open(intent);
        device.waitFor(1500);
        assertTrue(device.screen(), device.screen().contains("解放路20号"));
        device.tap("导航");
        // The navigation screen must open, and its failed start is read from the latest
        // Robolectric toast.
        device.tap("tv_direct");
        device.waitFor(1000);
        assertEquals("NavigationActivityV2", device.top().getClass().getSimpleName());
        assertEquals("init navi Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigateToShop_fromTheMerchantPageWithNoMapAppSaysItIsNotInstalled() {
        Device device = new Device();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.eltalin.o2o.activity.shop.ShopHomeActivityV2_2.class);
        intent.putExtra("shopId", "2");
        device.open(intent);
        device.waitFor(2500);
        // The merchant tab is tapped by its label. Its address then opens the map choices, and one
        // choice must report by toast that its app is missing.
        device.tap("商家");
        device.tap("tv_address");
        device.tap("infowindow_zqshop_ll_map_gd");
        assertEquals("您尚未安装高德地图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatWithShop_messageStaysUnsentWithoutTheImServer() {
        Device device = new Device();
        // The chat screen is opened directly by a factory intent for shop 2, without logging in.
        device.open(com.eltalin.o2o.factory.ChatFactory.createActicityChatIntent(RuntimeEnvironment.getApplication(), "shop2", "邻里便利店"));
        device.waitFor(500);
        com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout chat =
                (com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout) device.find("activity_chat_chatlayout");
        chat.getInputLayout().getInputText().setText("在吗");
        device.tap("Send");
        // The "! " before the text marks the message as shown but not sent.
        assertTrue(device.screen(), device.screen().contains("! 在吗"));
    }

    @Test
    public void readSystemMessages_paymentNoticeIsListed() {
        Device device = new Device();
        Session.login(device);
        String no = order(device, true, true);
        device.open(new Intent(RuntimeEnvironment.getApplication(), com.eltalin.baidushenghuo.activity.mine.MyMessageActivity.class));
        device.waitFor(1500);
        // The system message list must contain a notice naming the paid order's number.
        assertTrue(device.screen(), device.screen().contains("订单 " + no + " 已支付"));
    }

    @Test
    public void webPage_opensTheUrlAndTheBridgeRetitlesAndClosesIt() throws Exception {
        Device device = new Device();
        device.launch();
        // The page address is a local port. The test checks only what the WebView was asked to
        // load, as recorded by Robolectric's shadow.
        com.eltalin.o2o.utils.WebViewUtils.openNetWebView(device.top(), "http://127.0.0.1:8089/", "网页");
        device.waitFor(1000);
        android.app.Activity page = device.top();
        android.webkit.WebView web = findWebView(page.getWindow().getDecorView());
        assertEquals("http://127.0.0.1:8089/", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        // The shadow exposes the object registered under "JYJSInterface", and reflection calls its
        // methods as the page's script would.
        Object bridge = org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("JYJSInterface");
        bridge.getClass().getMethod("changeTitle", String.class).invoke(bridge, "新标题");
        device.waitFor(300);
        assertTrue(device.screen(), device.screen().contains("新标题"));
        // After `closePage` is called with (5, "", 0), the page's activity must be finishing.
        bridge.getClass().getMethod("closePage", int.class, String.class, int.class).invoke(bridge, 5, "", 0);
        device.waitFor(300);
        assertTrue(page.isFinishing());
    }

    /** A tap on a list row: the list hands the row to its item listener. */
    static void tapRow(Device device, String text) {
        // The text must sit inside an AdapterView row. The loop climbs from the found view until
        // its parent is the list, so `row` ends up as the row view itself.
        View row = device.find(text);
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // The row's position and adapter id are passed, so the item listener gets the same
        // arguments a real tap would give.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        device.waitFor(300);
    }

    /**
     * The search is depth-first in child order, returns the first WebView met, and returns null if
     * the tree has none.
     */
    static android.webkit.WebView findWebView(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void paidDeliveryOrder_offersRefundAndChatButNeitherConfirmNorDelete() {
        Device device = new Device();
        Session.login(device);
        String no = order(device, false, true);
        orderTab(device);
        assertEquals("已支付", text(device, "tv_status"));
        assertTrue(shown(device, "tv_refund"));
        assertFalse(shown(device, "tv_payment"));
        assertFalse(shown(device, "tv_del"));
        device.tap(no);
        device.waitFor(1000);
        device.tap("rb_order_details");
        device.waitFor(1000);
        assertTrue(device.screen(), shown(device, "tv_refund"));
        assertFalse(shown(device, "tv_cancel"));
        assertTrue("chat is on: the shop can be messaged", shown(device, "tv_hx_chart_shop"));
    }

    @Test
    public void paidDeliveryOrder_showsHowFarItsCourierIs() {
        Device device = new Device();
        Session.login(device);
        String no = order(device, false, true);
        orderTab(device);
        device.tap(no);
        device.waitFor(2000);
        // The courier's distance to the address shows once his position is answered.
        assertTrue(device.screen(), text(device, "tv_order_status_distance").startsWith("配送员距离 : "));
    }

    @Test
    public void manageAddresses_makeDefaultWithAFormThatFailsItsChecks_keepsTheOldDefault() {
        Device device = new Device();
        Session.login(device);
        device.launch();
        if (!call(device, ApiMineActions::getUserAddressList).contains("张三")) {
            call(device, cb -> ApiMineActions.getUserAddressAdd("张三", "13900000001", "解放路1号", "", "", "117.13", "36.66",
                    "山东省", "济南市", "历下区", cb));
        }
        // A second address is added so that there is a non-default one to promote.
        call(device, cb -> ApiMineActions.getUserAddressAdd("李四", "13900000002", "泉城路2号", "", "", "117.12", "36.65",
                "山东省", "济南市", "历下区", cb));
        String before = call(device, ApiMineActions::getUserAddressList);
        com.eltalin.o2o.utils.MeUtils.gotoMyAddressList(device.top(), 1, "", "");
        device.waitFor(1500);
        tapRow(device, "李四 13900000002");
        device.waitFor(1000);
        device.tap("cb_status");
        // Making the new default is combined with an emptied name, so the form's checks must
        // refuse the save.
        device.type("et_buyer", "");
        device.tap("btn_ok");
        device.waitFor(1500);
        assertEquals(device.screen(), "AddAddressActivityV2", device.top().getClass().getSimpleName());
        // The whole list body is compared with its earlier copy, so any change, including the
        // default flag, fails the test.
        assertEquals(before, call(device, ApiMineActions::getUserAddressList));
    }

    @Test
    public void addAddress_placePickedOnTheMapByName_isSavedWithItsPoint() {
        Device device = new Device();
        Session.login(device);
        device.launch();
        // Mode 2 with null opens an empty form for adding a new address.
        com.eltalin.o2o.utils.JumpUtil.gotoAddAndModifyActivity(device.top(), 2, null);
        device.waitFor(1000);
        device.tap("ll_address");
        device.waitFor(1500);
        device.type("et_search", "泉城路");
        device.waitFor(500);
        tapRow(device, "泉城路小区");
        device.waitFor(1000);
        assertEquals("泉城路小区", text(device, "tv_address"));
        device.type("et_buyer", "张三");
        device.type("et_phone", "13900000001");
        device.type("et_youbian", "250000");
        device.tap("btn_ok");
        device.waitFor(1500);
        String list = call(device, ApiMineActions::getUserAddressList);
        // The saved entry must carry the picked place's name, its coordinates as fragments and the
        // city, so the point comes from the map pick and not from typed text.
        assertTrue(list, list.contains("泉城路小区") && list.contains("36.653") && list.contains("117.123") && list.contains("济南"));
    }

    @Test
    public void addAddress_placePickedFromTheNearbyList_isTheOneTapped() {
        Device device = new Device();
        Session.login(device);
        device.launch();
        // The first-launch flow is run here by hand: agreement, advert, the dialog's confirm and
        // the location permission. This lets the nearby list use the granted location.
        device.tap("tv_confirm");
        device.waitFor(2500);
        Session.skipWelcomeAdvert(device);
        device.tap("确定");
        device.tap("allow");
        device.waitFor(1500);
        com.eltalin.o2o.utils.JumpUtil.gotoAddAndModifyActivity(device.top(), 2, null);
        device.waitFor(1000);
        device.tap("ll_address");
        device.waitFor(2500);
        device.tap("泉城路商业街");
        device.waitFor(1000);
        assertEquals("泉城路商业街", text(device, "tv_address"));
    }

    @Test
    public void addAddress_keyboardActionKeyInTheAddressFields_keepsTheForm() {
        Device device = new Device();
        Session.login(device);
        device.launch();
        com.eltalin.o2o.utils.JumpUtil.gotoAddAndModifyActivity(device.top(), 2, null);
        device.waitFor(1000);
        device.type("et_detail_address", "解放路1号");
        // `enter` sends the keyboard action key from each field; the form must stay open with both
        // texts kept.
        device.enter("et_detail_address");
        device.type("et_house_number", "3单元201");
        device.enter("et_house_number");
        assertEquals("AddAddressActivityV2", device.top().getClass().getSimpleName());
        assertEquals("解放路1号", text(device, "et_detail_address"));
        assertEquals("3单元201", text(device, "et_house_number"));
    }

    @Test
    public void addAddress_withoutAName_isRefused() {
        Device device = new Device();
        Session.login(device);
        device.launch();
        String before = call(device, ApiMineActions::getUserAddressList);
        com.eltalin.o2o.utils.JumpUtil.gotoAddAndModifyActivity(device.top(), 2, null);
        device.waitFor(1000);
        device.type("et_phone", "13900000002");
        device.tap("btn_ok");
        device.waitFor(500);
        // The refusal is read from the latest toast and compared with the app's string resource
        // for a missing name; the address list must be unchanged.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.eltalin.common.R.string.FeedBack_name),
                ShadowToast.getTextOfLatestToast());
        assertEquals(before, call(device, ApiMineActions::getUserAddressList));
    }
}
