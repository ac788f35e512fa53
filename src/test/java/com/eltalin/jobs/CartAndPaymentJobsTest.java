/*
 * Drives the app's screens under Robolectric through cart, checkout and payment, and asserts on
 * screens, toasts and the wallet balance. The helpers build on each other. cart() logs in, accepts
 * the agreement, seeds one cart row straight into the local database and opens the cart tab.
 * checkout() taps the sum to reach the order screen, and payScreen() picks pick-up and submits to
 * reach the pay screen. Each test starts from one of these stages, and its expected totals follow
 * from the seeded price, packing and delivery values. balance() opens the balance screen over the
 * current one, so callers go back before carrying on.
 */
package com.eltalin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.ServiceSettings;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.host.Device;
import com.eltalin.host.HostApplication;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.soudian.R;
import com.eltalin.o2o.activity.mine.AddressListActivityV2;
import com.eltalin.o2o.activity.mine.EgglaRedPacketListActivity;
import com.eltalin.o2o.activity.mine.myinfo.MineBalanceActivityV2;
import com.eltalin.o2o.activity.order.OrderSureActivityV2;
import com.eltalin.o2o.activity.pay.PayActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cart, checkout and payment through the app's cart tab, checkout and pay screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class CartAndPaymentJobsTest {

    /** Puts a seeded good of shop 1 into the local cart, as the shop screen's "+" stores it. */
    static void putInCart(long goodsId, String name, double price, int number) {
        // Every seeded row belongs to shop 1 with 1.0 packing per unit and 1.0 per shop, a 3.0
        // delivery fee and a 15.0 start price; the totals asserted below are worked out from these
        // values.
        ShopCarBean b = new ShopCarBean();
        b.setUsername(SharePreferenceMethodUtils.getShareUserName());
        b.setShopId(1L);
        b.setShopName("泉城小馆");
        b.setGoodsId(goodsId);
        b.setGoodsName(name);
        b.setPrice(price);
        b.setNumber(number);
        b.setPacketPrice(1.0);
        b.setGoodsPacketPrice(1.0);
        b.setYunfei("3.0");
        b.setStartFree("15.0");
        b.setIsPeisong(1);
        b.setIsDaodian(1);
        b.setAgentId(1L);
        b.setLat(36.6512);
        b.setLng(117.1201);
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(b);
    }

    /** Logged in (the agreement accepted) with one good in the cart, on the cart tab. */
    private static Device cart() {
        return cart(1001L, "把子肉套餐", 22.0, 1);
    }

    /**
     * The steps run in order: login state is set before launch, the agreement is accepted, the
     * welcome advert is skipped, and only then is the cart seeded and the main screen opened on
     * its cart tab.
     */
    private static Device cart(long goodsId, String name, double price, int number) {
        Device d = new Device();
        Context app = RuntimeEnvironment.getApplication();
        Session.login(d);
        d.launch();
        d.waitFor(500);
        // Per the javadoc above, this tap accepts the agreement shown right after launch; the
        // longer wait that follows lets the startup work finish.
        d.tap("tv_confirm");
        d.waitFor(2000);
        Session.skipWelcomeAdvert(d);
        // The consent that accepting the agreement gives, also to the AMap search SDK of this build.
        ServiceSettings.updatePrivacyShow(app, true, true);
        ServiceSettings.updatePrivacyAgree(app, true);
        // Shop 1's rows are cleared before seeding so the cart holds exactly the one row each test
        // asks for, whatever earlier steps stored.
        SysDBUtils.getInstance().clearShopCar(1L);
        putInCart(goodsId, name, price, number);
        // The main screen is opened after seeding, so the cart tab reads the seeded row.
        d.open(new Intent(app, MainActivityV2.class));
        d.tap("rb_shop_car");
        d.waitFor(500);
        return d;
    }

    private static Device checkout() {
        return checkout(cart());
    }

    private static Device checkout(Device d) {
        d.tap("txt_sum");
        d.waitFor(2000);
        // The screen dump is the failure message, so a wrong screen shows what was up instead.
        assertEquals(d.screen(), OrderSureActivityV2.class, d.top().getClass());
        return d;
    }

    /** A pick-up order submitted from checkout: the pay screen is up. */
    private static Device payScreen() {
        return payScreen(checkout());
    }

    private static Device payScreen(Device d) {
        // Per payScreen's javadoc this tap chooses pick-up; without it the order is submitted as a
        // delivery.
        d.tap("tv_invite");
        d.tap("tv_submit");
        d.waitFor(2000);
        assertEquals(d.screen(), PayActivityV2.class, d.top().getClass());
        return d;
    }

    private static String text(Device d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    static double balance(Device d) {
        d.open(new Intent(RuntimeEnvironment.getApplication(), MineBalanceActivityV2.class));
        d.waitFor(1000);
        // The regex keeps only digits and dots, so "¥100.5" becomes "100.5"; text with a second
        // dot would make parseDouble throw NumberFormatException.
        return Double.parseDouble(text(d, "tv_money").replaceAll("[^0-9.]", ""));
    }

    @Test
    public void cartShowsTheGoodsAndCheckoutListsThem() {
        Device d = cart();
        String cart = d.screen();
        // One unit at the seeded 22.0 is shown as ¥22.0.
        assertTrue(cart, cart.contains("泉城小馆") && cart.contains("¥22.0"));
        d.tap("txt_sum");
        d.waitFor(2000);
        assertEquals(OrderSureActivityV2.class, d.top().getClass());
        assertTrue(d.screen(), d.screen().contains("把子肉套餐"));
    }

    @Test
    public void pickUpOrderIsSubmittedAtTheTotalShownAndWaitsForPayment() {
        Device d = checkout();
        d.tap("tv_invite");
        // 22 for the goods and 1 each for the good's and the shop's packing; no delivery fee.
        assertEquals("¥24.0", text(d, "tv_total"));
        d.tap("tv_submit");
        d.waitFor(2000);
        assertEquals(PayActivityV2.class, d.top().getClass());
        // The pay screen prints two decimals (¥24.00) where checkout prints one (¥24.0).
        assertTrue(d.screen(), d.screen().contains("订单号") && d.screen().contains("¥24.00"));
        d.back();
        // Once the order is submitted, the cart badge on the main screen is hidden on going back.
        assertFalse(d.screen(), d.top().findViewById(R.id.tv_shopcar_num).isShown());
    }

    @Test
    public void pickUpOrderOfAUserWithoutANameAsksForTheName() {
        Device d = checkout();
        // An account without a name: the login stores none.
        SharePreferenceMethodUtils.putShareName(null);
        d.tap("tv_invite");
        assertEquals("", text(d, "tv_name"));
        d.tap("tv_submit");
        d.waitFor(2000);
        assertTrue(ShadowToast.showedToast("请先完善信息"));
        assertEquals(OrderSureActivityV2.class, d.top().getClass());
    }

    @Test
    public void aDeliveryOrderThatEarnsTheShopsDiscountIsChargedTheTotalShown() {
        Device d = checkout(cart(1001L, "把子肉套餐", 22.0, 2));
        // 44 for the goods, 2 and 1 for packing and 3 for delivery to the saved address, less 5 off 30.
        assertTrue(d.screen(), d.screen().contains("减5"));
        // Two units give 44, which is past the 30 threshold; the per-unit packing makes 2, so 44 +
        // 2 + 1 + 3 − 5 = 45.
        assertEquals("¥45.0", text(d, "tv_total"));
        d.tap("tv_submit");
        d.waitFor(2000);
        assertEquals(PayActivityV2.class, d.top().getClass());
        assertTrue(d.screen(), d.screen().contains("¥45.00"));
    }

    @Test
    public void deliveryOrderIsRefusedWithoutAnAddress() {
        // The saved address is not picked for this checkout.
        SharePreferenceMethodUtils.putNeedReselectDeliveryAddress("1");
        Device d = checkout();
        // Pick-up is not chosen here, so the order goes out as a delivery and needs the address
        // that was unpicked above.
        d.tap("tv_submit");
        assertTrue(ShadowToast.showedToast("选择地址"));
        assertEquals(OrderSureActivityV2.class, d.top().getClass());
    }

    @Test
    public void deliveryOrderToAnAddressPaysTheFeeForItsDistance() {
        Device d = cart();
        // 燕山小区, about 5.9 km from the shop: 3 within 3 km and 1 for each started km beyond.
        OrderAndAddressJobsTest.call(d, cb -> com.eltalin.baidushenghuo.api.ApiMineActions.getUserAddressAdd("李四", "13900000002",
                "燕山小区", "", "", "117.056", "36.662", "山东", "济南", "历下区", cb));
        // The address is added through the API before checkout opens, so the address list already
        // holds its row.
        checkout(d);
        d.tap("ll_delivery_address");
        d.waitFor(1000);
        OrderAndAddressJobsTest.tapRow(d, "燕山小区");
        d.waitFor(1500);
        // At about 5.9 km there are three started km beyond 3, so the fee is 3 + 3 = 6.
        assertEquals("¥6.0", text(d, "tv_post_price"));
        d.tap("tv_submit");
        d.waitFor(2000);
        assertEquals(d.screen(), PayActivityV2.class, d.top().getClass());
        // 22 for the goods, 1 + 1 for packing and 6 for delivery make ¥30.00.
        assertTrue(d.screen(), d.screen().contains("¥30.00"));
    }

    @Test
    public void aDistancePricedDeliveryThatEarnsFreeDeliveryStaysFreeAtAnotherAddress() {
        // Three at 22.0 reach the shop's free delivery at 60; the fee is priced by distance: 5 within 2 km, 2 a km after.
        Device d = cart(1001L, "把子肉套餐", 22.0, 3);
        // These shop delivery settings are written after the cart is seeded and before checkout
        // opens, so the checkout prices delivery by distance.
        SharePreferenceMethodUtils.putShopDeliveryPriceType("2");
        SharePreferenceMethodUtils.putShopDeliveryValue("5");
        SharePreferenceMethodUtils.putShopDeliveryRange("2");
        SharePreferenceMethodUtils.putShopDeliveryPre("2");
        OrderAndAddressJobsTest.call(d, cb -> com.eltalin.baidushenghuo.api.ApiMineActions.getUserAddressAdd("李四", "13900000002",
                "燕山小区", "", "", "117.056", "36.662", "山东", "济南", "历下区", cb));
        checkout(d);
        d.tap("ll_delivery_address");
        d.waitFor(1000);
        OrderAndAddressJobsTest.tapRow(d, "燕山小区");
        d.waitFor(1500);
        // 3 × 22 = 66 reaches the free-delivery level of 60, so the fee stays 0 even at the 5.9 km
        // address.
        assertEquals("¥0.0", text(d, "tv_post_price"));
    }

    @Test
    public void choosingTheDeliveryAddressOpensTheAddressList() {
        Device d = checkout();
        d.tap("ll_delivery_address");
        d.waitFor(1000);
        assertEquals(AddressListActivityV2.class, d.top().getClass());
    }

    @Test
    public void aChosenAddressWithoutAThirdPartShowsItsHouseNumberAlone() {
        Device d = checkout();
        d.tap("ll_delivery_address");
        d.waitFor(1000);
        // The saved address has a house number (3号楼2单元) and no third part.
        OrderAndAddressJobsTest.tapRow(d, "测试用户 13800000000");
        d.waitFor(1500);
        assertEquals(d.screen(), OrderSureActivityV2.class, d.top().getClass());
        assertEquals("3号楼2单元", text(d, "tv_No"));
    }

    @Test
    public void choosingACouponOpensTheUsableCoupons() {
        Device d = checkout();
        d.tap("tv_invite");
        d.tap("ll_red_envelopes");
        d.waitFor(1000);
        assertEquals(EgglaRedPacketListActivity.class, d.top().getClass());
    }

    @Test
    public void aCouponChosenAtCheckoutIsTakenOffTheTotalShownAndCharged() {
        Device d = cart();
        // The coupon is claimed through the API before checkout, so the coupon list offers it.
        OrderAndAddressJobsTest.call(d, cb -> com.eltalin.baidushenghuo.api.ApiMineActions.getReceiveRedPacket("2", cb));
        checkout(d);
        d.tap("tv_invite");
        d.tap("ll_red_envelopes");
        d.waitFor(1000);
        // The row is picked by its threshold text; the 22 of goods clears the 15.0 minimum.
        OrderAndAddressJobsTest.tapRow(d, "满15.0可用");
        d.waitFor(1000);
        // 24 for the goods and packing, less the sky-fall coupon's 3.
        assertEquals("¥21.0", text(d, "tv_total"));
        d.tap("tv_submit");
        d.waitFor(2000);
        assertEquals(d.screen(), PayActivityV2.class, d.top().getClass());
        assertTrue(d.screen(), d.screen().contains("¥21.00"));
    }

    @Test
    public void weChatPayCannotReachThePaymentServiceAndTheOrderStaysUnpaid() {
        Device d = payScreen();
        d.tap("tv_weixin");
        d.tap("btn_ok");
        d.waitFor(1500);
        assertEquals(PayActivityV2.class, d.top().getClass());
    }

    @Test
    public void walletPayTakesTheAmountFromTheBalance() {
        Device d = cart();
        // The balance is read first, and back returns to the cart tab before checkout.
        double before = balance(d);
        d.back();
        payScreen(checkout(d));
        d.tap("tv_balance");
        d.tap("btn_ok");
        d.waitFor(2000);
        assertTrue(ShadowToast.showedToast("支付成功"));
        // The pick-up total of 24 from the default cart is what is taken from the wallet.
        assertEquals(before - 24, balance(d), 0.001);
    }

    @Test
    public void walletPayBeyondTheBalanceIsRefused() {
        // Six units at 38 give 228 for the goods, plus 6 + 1 for packing, which makes a pick-up
        // total of 235.
        Device d = cart(1002L, "九转大肠", 38.0, 6);
        double before = balance(d);
        d.back();
        payScreen(checkout(d));
        d.tap("tv_balance");
        d.tap("btn_ok");
        d.waitFor(1500);
        assertTrue(ShadowToast.showedToast("余额不足"));
        assertEquals(PayActivityV2.class, d.top().getClass());
        // A refused payment leaves the balance exactly as it was read before.
        assertEquals(before, balance(d), 0.001);
    }

    @Test
    public void theBalanceRowTappedAgainIsUnchosenAndConfirmChargesNothing() {
        Device d = cart();
        double before = balance(d);
        d.back();
        payScreen(checkout(d));
        d.tap("ll_balance");
        d.tap("ll_balance");
        // The result of this call is ignored, and only the toasts read after confirm are checked.
        d.toasts();
        d.tap("btn_ok");
        d.waitFor(1500);
        String toasts = d.toasts();
        // A second tap unchooses the balance row, so confirm asks for a payment method and reports
        // no success.
        assertTrue(toasts, toasts.contains("请选择支付方式") && !toasts.contains("支付成功"));
        assertEquals(PayActivityV2.class, d.top().getClass());
        assertEquals(before, balance(d), 0.001);
    }

    @Test
    public void aRedPacketOpensAfterPaying() {
        Device d = payScreen();
        d.tap("tv_balance");
        d.tap("btn_ok");
        d.waitFor(1500);
        // Tapping the image after paying by balance opens a red packet showing ¥2.0.
        d.tap("ll_image");
        assertEquals("¥2.0", text(d, "tv_price"));
    }

    @Test
    public void payOnDeliveryOpensTheOrder() {
        Device d = payScreen();
        d.tap("tv_daofu");
        d.tap("btn_ok");
        d.waitFor(2000);
        assertTrue(ShadowToast.showedToast("支付成功"));
    }

    @Test
    public void payPalCannotReachThePaymentService() {
        Device d = payScreen();
        d.tap("tv_payPal");
        d.tap("btn_ok");
        d.waitFor(1500);
        assertEquals(PayActivityV2.class, d.top().getClass());
    }

    @Test
    public void aCardAddedFromThePayPageIsChosenByTappingItAndPaysButStaysUnpaid() {
        Device d = payScreen();
        assertFalse(d.screen(), OrderAndAddressJobsTest.shown(d, "rv_transitlist"));
        d.tap("tv_transit");
        d.tap("添加信用卡");
        d.waitFor(1000);
        d.type("activity_addtransit_et_num", "4111111111111111");
        d.tap("activity_addtransit_tv_data");
        d.tap("button1");
        d.type("activity_addtransit_et_cvv", "123");
        d.tap("activity_addtransit_tv_add");
        d.waitFor(2000);
        assertEquals(d.screen(), PayActivityV2.class, d.top().getClass());
        // The new card's row shows the typed number masked down to its last three digits (111),
        // and tapping it chooses the card.
        d.tap("*************111");
        d.tap("btn_ok");
        d.waitFor(1500);
        String toasts = d.toasts();
        // The "choose a card" prompt must not appear, which shows the tap chose the card; the
        // payment result remains unconfirmed.
        assertTrue(toasts, toasts.contains("支付结果未确认") && !toasts.contains("请选择支付用的信用卡"));
        d.tap("tv_alipay");
        // Switching to Alipay hides the card list, so the masked card row is no longer on screen.
        assertFalse(d.screen(), d.screen().contains("*************111"));
    }

    @Test
    public void linePayOpensAPaymentForTheLineAppWhichIsNotHereSoTheOrderStaysUnpaid() {
        Device d = payScreen();
        d.tap("tv_line_pay");
        d.tap("btn_ok");
        d.waitFor(2000);
        assertEquals(PayActivityV2.class, d.top().getClass());
        assertTrue(d.screen(), d.screen().contains("请先安装LINE Pay"));
    }

    @Test
    public void cashierPayTakesTheCashierCodeButCannotReachThePaymentService() {
        Device d = payScreen();
        d.tap("tv_shouyin");
        d.tap("btn_ok");
        // The cashier dialog (the host lists no plain Dialog windows, so it is read directly).
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_operapassword)).setText("8888");
        ((EditText) dialog.findViewById(R.id.et_paypassword)).setText("123456");
        // Both codes are filled in before submit is clicked, so the request goes out with them and
        // the pay screen stays up.
        dialog.findViewById(R.id.tv_submit).performClick();
        d.waitFor(1500);
        assertEquals(PayActivityV2.class, d.top().getClass());
    }
}
