/*
 * Tests reorder, the pay screen's offered methods, the tax refund passport form and the nearby
 * store picker under Robolectric. They reuse `OrderAndAddressJobsTest`'s helpers to seed orders,
 * call the API and read views. `taxRefundForm` returns a logged-in device already on the form,
 * with the given country passed as the passport on file. `toast` reads the message view inside the
 * latest toast.
 */
package com.eltalin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.host.Device;
import com.eltalin.host.HostApplication;
import com.eltalin.o2o.activity.mine.TuishuiActivity;
import com.eltalin.o2o.activity.order.OrderSureActivityV2;
import com.eltalin.o2o.activity.pay.PayActivityV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.soudian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Reorder, tax refund form and the pay screen's options, as a logged-in person sees them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ReorderAndTaxRefundJobsTest {

    /** The tax refund form, opened as the checkout's tax refund row opens it with the passport on file. */
    private static Device taxRefundForm(String passportCountry) {
        Device d = new Device();
        Session.login(d);
        d.launch();
        // The last argument is the passport country on file, which decides the spinner's first
        // selection.
        JumpUtil.gotoTuishuiActivity(d.top(), "退税信息", "", "", "", passportCountry);
        d.waitFor(1000);
        // Failing here, with the screen dump, shows that the form never opened, so later failures
        // point at the form itself.
        assertEquals(d.screen(), TuishuiActivity.class, d.top().getClass());
        return d;
    }

    /** The text of the latest toast; the utility toasts of the form show it in their own view. */
    private static String toast() {
        android.view.View v = ShadowToast.getLatestToast().getView();
        // The toast's own message view is read, because these toasts carry their text in a custom
        // view.
        return ((android.widget.TextView) v.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void reorderAFinishedOrder_checkoutOpensWithTheSameGoods() {
        Device d = new Device();
        Session.login(d);
        String no = OrderAndAddressJobsTest.order(d, true, true);
        OrderAndAddressJobsTest.orderTab(d);
        assertEquals(no, OrderAndAddressJobsTest.text(d, "tv_order_no"));
        // Reorder is not offered while the order is in progress; it appears after the confirm tap
        // makes the order finished.
        assertFalse("an order in progress offers no reorder", OrderAndAddressJobsTest.shown(d, "tv_recyr_order"));
        d.tap("tv_payment");
        d.waitFor(1500);
        d.tap("再来一单");
        d.waitFor(2000);
        assertEquals(d.screen(), OrderSureActivityV2.class, d.top().getClass());
        // Checkout must hold the same shop, goods and quantity 2 as the default order basket.
        assertTrue(d.screen(), d.screen().contains("邻里便利店") && d.screen().contains("薯片") && d.screen().contains("x 2"));
    }

    @Test
    public void payFromTheOrderList_offersOnlyTheServedPaymentMethods() {
        Device d = new Device();
        Session.login(d);
        String no = OrderAndAddressJobsTest.order(d, false, false);
        OrderAndAddressJobsTest.orderTab(d);
        assertEquals(no, OrderAndAddressJobsTest.text(d, "tv_order_no"));
        d.tap("去支付");
        d.waitFor(1500);
        assertEquals(d.screen(), PayActivityV2.class, d.top().getClass());
        // Each method must be visible, and each failure message carries the method id and the
        // screen dump.
        for (String served : new String[] {"tv_alipay", "tv_weixin", "tv_balance", "tv_daofu", "tv_payPal", "tv_line_pay", "tv_transit"}) {
            assertTrue(served + "\n" + d.screen(), OrderAndAddressJobsTest.shown(d, served));
        }
        // The stand-in's pay settings turn Stripe off.
        for (String off : new String[] {"tv_stripe"}) {
            assertFalse(off + "\n" + d.screen(), OrderAndAddressJobsTest.shown(d, off));
        }
    }

    @Test
    public void applyForTaxRefund_thePassportIsSavedAndTheFormCloses() {
        Device d = taxRefundForm("中国");
        android.app.Activity form = d.top();
        assertEquals("中国", ((Spinner) d.find("sp_country")).getSelectedItem());
        d.type("et_huzhao_num", "E12345678");
        d.type("et_huzhao_lastname", "ZHANG");
        d.type("et_huzhao_firstname", "SAN");
        d.tap("cb_agree");
        d.tap("btn_ok");
        d.waitFor(1000);
        assertTrue(form.isFinishing());
        String user = OrderAndAddressJobsTest.call(d, ApiMineActions::getUserInfoGet);
        // The saved passport name joins surname and given name with no space: "ZHANG" + "SAN"
        // gives "ZHANGSAN".
        assertTrue(user, user.contains("\"passportNo\":\"E12345678\"") && user.contains("\"passportName\":\"ZHANGSAN\"")
                && user.contains("\"passportCountry\":\"中国\""));
    }

    @Test
    public void taxRefundForm_refusesWithoutAgreementAndAnUnlistedCountryNeedsItsName() {
        Device d = taxRefundForm("");
        android.app.Activity form = d.top();
        d.type("et_huzhao_num", "E87654321");
        d.type("et_huzhao_lastname", "LI");
        d.type("et_huzhao_firstname", "SI");
        d.tap("btn_ok");
        // The agreement is checked first: with it unticked, the form refuses even a complete
        // passport and stays open.
        assertEquals("请同意《服务协议》和隐私政策", toast());
        assertFalse(form.isFinishing());
        // No passport country on file: "other" is chosen and its name must be typed.
        assertEquals("其他", ((Spinner) d.find("sp_country")).getSelectedItem());
        d.tap("cb_agree");
        d.tap("btn_ok");
        // After agreeing, the unlisted country's name is the next thing the form asks for.
        assertEquals("请输入国家", toast());
        assertFalse(form.isFinishing());
        d.type("et_country", "新加坡");
        d.tap("btn_ok");
        d.waitFor(1000);
        assertTrue(form.isFinishing());
        String user = OrderAndAddressJobsTest.call(d, ApiMineActions::getUserInfoGet);
        // The typed country name is what gets saved as the passport country.
        assertTrue(user, user.contains("\"passportCountry\":\"新加坡\""));
    }

    @Test
    public void pickTheNearbyStore_thePickerListsTheNearestFirstAndKeepsTheChoice() {
        Device d = new Device();
        Session.login(d);
        // The location chosen before, beside the fruit shop (shop 3).
        SharePreferenceMethodUtils.putUserSelectedLat("36.6401");
        // The stored point is set before launch, so the home shop list is ordered from it.
        SharePreferenceMethodUtils.putUserSelectedLng("117.1051");
        d.launch();
        d.waitFor(500);
        d.tap("tv_confirm");
        d.waitFor(2000);
        Session.skipWelcomeAdvert(d);
        RecyclerView shops = (RecyclerView) d.find("rv_shoplist");
        // The first child of the list must be the fruit shop, which is nearest to the stored
        // point.
        assertEquals(d.screen(), "鲜果时光", ((TextView) shops.getChildAt(0).findViewById(R.id.tv_shopName)).getText().toString());
        d.tap("进店");
        // Entering the store saves shop id "3" as the selected shop and closes the picker list.
        assertEquals("3", SharePreferenceMethodUtils.getUserSelectLocationShopId());
        assertFalse(d.screen(), OrderAndAddressJobsTest.shown(d, "rv_shoplist"));
    }
}
