/*
 * Tests open SubmitActivity with a payparams bundle built by PayHelpers.order, as the discount
 * form would send it. They choose a voucher and a payment route, then pay, and check the order
 * stored on the test server, the toasts, whether the pay button is enabled again and the screen
 * started next. Voucher tests also go through the points shop fragment and ExchangeActivity, and
 * back to the pay fragment. One test sets a system property and static Constant payment types and
 * restores them in finally, so the other tests see their usual values.
 */
package com.dalsalor.pay.charge.submit;

import static com.dalsalor.pay.PayHelpers.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalor.common.utils.Constant;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.ui.activity.MainActivity;
import com.dalsalor.guardian.mvp.ui.activity.WebFullActivity;
import com.dalsalor.integration.mvp.ui.activity.ExchangeActivity;
import com.dalsalor.pay.PayHelpers;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.BackendServer;
import standin.server.HomeRoutes;

/** Choosing the payment and paying, and exchanging points for vouchers. */
@RunWith(RobolectricTestRunner.class)
public class SubmitActivityTest {

    /** The order the discount form sends for 100 on platform 14 at 0.85, the account's first. */
    private static Bundle order(String account, String inputaccount) {
        // Only the account and inputaccount values are overridden; every other order field keeps
        // the PayHelpers default.
        return PayHelpers.order("account", account, "inputaccount", inputaccount);
    }

    private static SubmitActivity open(Bundle order) throws Exception {
        // The order is passed under payparams, the same key the charge screens use for the bundle
        // they send.
        SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class, new Intent().putExtra("payparams", order)).setup().get();
        settle();
        return submit;
    }

    private static String text(SubmitActivity submit, int id) {
        return ((TextView) submit.findViewById(id)).getText().toString();
    }

    @Test
    public void anAlipayOrderReachesTheServerWithEveryValueAndTheUnpaidAnswerIsShown() throws Exception {
        String uid = login();
        // A voucher worth 5 is added to the user's list on the server before the screen loads its
        // vouchers.
        server().pay.vouchersOf(uid).add(BackendServer.obj("voucher_code", "V5", "money", "5", "end_time", 1900000000L, "type", 1, "platformid", 0, "pfgameid", 0));
        SubmitActivity submit = open(order("tt_" + uid, "tt_" + uid));
        // The first-charge price of 100 at 0.85 is 85.00; tv_gamecoin shows the 15.00 between 100
        // and 85.
        assertEquals("¥85.00(首充)", text(submit, R.id.tv_pay_amount));
        assertEquals("¥15.00", text(submit, R.id.tv_gamecoin));
        assertEquals("积分数：500", text(submit, R.id.tv_score));
        clickRow(submit.findViewById(R.id.rcv_voucher), 0);
        // Picking the 5 voucher takes the price to 85 − 5 = 80.00.
        assertEquals("¥80.00(首充)", text(submit, R.id.tv_pay_amount));

        tap(submit.findViewById(R.id.rl_ali));
        tap(submit.findViewById(R.id.btn_pay));
        Map<String, Object> sent = lastOrder(uid);
        assertEquals("alipay", sent.get("way"));
        // Keys and expected values alternate in one array, so the loop steps by two and uses the
        // key as the failure message.
        String[] values = {"pid", "14", "account", "tt_" + uid, "inputaccount", "tt_" + uid, "amount", "100", "pfgameid", "3001",
                "pfgamename", "仙侠世界", "channel", "tt01", "channelName", "TT官方", "server", "一区", "rolename", "剑客", "qq", "10001", "voucher_code", "V5"};
        for (int i = 0; i < values.length; i += 2) {
            assertEquals(values[i], values[i + 1], sent.get(values[i]));
        }
        // The amount stays the undiscounted 100, while money carries what is actually charged:
        // 80.00.
        assertEquals("80.00", sent.get("money"));
        until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The unpaid answer leaves the order at status 0 and enables the pay button again.
        assertEquals(0, sent.get("status"));
        assertTrue(submit.findViewById(R.id.btn_pay).isEnabled());
    }

    @Test
    public void withTheWebSettingAlipayOpensItsWebPageWhoseWayBackIsTheOrdersStatus() throws Exception {
        String uid = login();
        weChatInstalled();
        // The property makes the home answer route payments to the web, and it has to be set
        // before MainActivity loads.
        System.setProperty(HomeRoutes.WEB_PAY, "true");
        try {
            // the home asks which way each payment goes
            SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "first_open", true);
            Robolectric.buildActivity(MainActivity.class).setup();
            settle();
            // The submit screen opens after the home has settled, so the payment types it reads
            // are the ones the home set.
            SubmitActivity submit = open(order("tt_player01", "tt_player01"));
            tap(submit.findViewById(R.id.rl_ali));
            tap(submit.findViewById(R.id.btn_pay));
            Intent web = started(submit);
            assertEquals(WebFullActivity.class.getName(), web.getComponent().getClassName());
            // the page takes the order, unpaid, and its button goes back with it
            String page = webPage(web.getStringExtra("url"));
            Map<String, Object> sent = lastOrder(uid);
            assertEquals(0, sent.get("status"));
            // The regex keeps only the quoted argument of sdk.back(...), with (?s) letting it span
            // lines; Gson then decodes that JSON string literal.
            String back = new Gson().fromJson(page.replaceAll("(?s).*sdk\\.back\\((\".*\")\\).*", "$1"), String.class);
            WebFullActivity payPage = Robolectric.buildActivity(WebFullActivity.class, web).setup().get();
            // Calling back() with that value acts as the page's button would.
            payPage.back(back);
            Intent status = started(payPage);
            assertEquals("com.dalsalor.pay.complete.OrderStatusActivity", status.getComponent().getClassName());
            assertEquals(sent.get("orderid"), status.getStringExtra("order"));
        } finally {
            System.clearProperty(HomeRoutes.WEB_PAY);
            // The home's answer may have changed these static types, so they are reset here along
            // with the property.
            Constant.ALIPAY_TYPE = 1;
            Constant.WECHAT_TYPE = 1;
        }
    }

    @Test
    public void aWeChatPaymentGoesThroughHeepayWhichAnswersUnpaid() throws Exception {
        String uid = login();
        weChatInstalled();
        // No route is tapped; with WeChat installed, the default route produces a wechat order, as
        // asserted next.
        SubmitActivity submit = open(order("tt_" + uid, "tt_" + uid));
        tap(submit.findViewById(R.id.btn_pay));
        assertEquals("wechat", lastOrder(uid).get("way"));
        // heepayAnswers delivers the payment plugin's reply to the screen, which here reports the
        // payment as unpaid.
        heepayAnswers(submit);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.findViewById(R.id.btn_pay).isEnabled());
    }

    @Test
    public void aCheckThatFailsGivesThePayButtonBack() throws Exception {
        login();
        // An empty inputaccount fails the screen's check before any order is sent.
        SubmitActivity submit = open(order("tt_player01", ""));
        tap(submit.findViewById(R.id.rl_ali));
        tap(submit.findViewById(R.id.btn_pay));
        assertEquals("请输入正确的账号", ShadowToast.getTextOfLatestToast());
        // The pay button must be enabled again after the failed check, or the user could not
        // retry.
        assertTrue(submit.findViewById(R.id.btn_pay).isEnabled());
    }

    @Test
    public void theBalancePaysWithThePayPasswordAndTheOrdersStatusOpens() throws Exception {
        String uid = login("balance", "100.00", "paypwd", "1", "paypassword", "888888");
        SubmitActivity submit = open(order("tt_" + uid, "tt_" + uid));
        // The balance label shows the account's 100.00 from the login fields.
        assertEquals("余额支付(¥100.00)", text(submit, R.id.tv_yue_show));
        tap(submit.findViewById(R.id.rl_yue));
        tap(submit.findViewById(R.id.btn_pay));
        ((EditText) popup().findViewById(R.id.btn_input_pwd)).setText("888888");
        tap(popup().findViewById(R.id.btn_ensure));
        Map<String, Object> paid = lastOrder(uid);
        assertEquals(4, paid.get("status"));
        // The balance falls by the 85 due: 100 − 85 = 15.00.
        assertEquals("15.00", server().accounts.byId(uid).get("balance"));
        Intent status = started(submit);
        assertEquals("com.dalsalor.pay.complete.OrderStatusActivity", status.getComponent().getClassName());
        assertEquals(paid.get("orderid"), status.getStringExtra("order"));
        // The submit screen closes once the order status screen is started.
        assertTrue(submit.isFinishing());
    }

    @Test
    public void pointsBuyAVoucherThatLowersThePriceOnReturn() throws Exception {
        // The user starts with 500 points, enough to buy the one voucher the points shop offers.
        login("score", 500, "paypwd", "1", "paypassword", "888888");
        // The controller is kept so the screen can be paused while the exchange runs and resumed
        // afterwards.
        ActivityController<SubmitActivity> screen = Robolectric.buildActivity(SubmitActivity.class, new Intent().putExtra("payparams", order("tt_player01", "tt_player01"))).setup();
        settle();
        SubmitActivity submit = screen.get();
        RecyclerView vouchers = submit.findViewById(R.id.rcv_voucher);
        clickRow(vouchers, 0);
        ((ViewGroup) vouchers.getLayoutManager().findViewByPosition(0)).getChildAt(0).performClick();
        settle();
        // the points shop's vouchers
        RecyclerView exchange = submit.getSupportFragmentManager().findFragmentByTag("voucher").getView().findViewById(R.id.rcv_voucher);
        assertEquals(1, exchange.getAdapter().getItemCount());
        clickRow(exchange, 0);
        Intent buy = started(submit);
        assertEquals("com.dalsalor.integration.mvp.ui.activity.ExchangeActivity", buy.getComponent().getClassName());
        // The exchange is opened for goodsType 3, with isCharge set because it comes from a
        // charge.
        assertEquals(3, buy.getIntExtra("goodsType", 0));
        assertTrue(buy.getBooleanExtra("isCharge", false));
        // The submit screen is paused, as it would be while covered by the exchange screen.
        screen.pause();
        Activity redeem = Robolectric.buildActivity(ExchangeActivity.class, buy).setup().get();
        settle();
        ((EditText) redeem.findViewById(R.id.ed_user_pwd2)).setText("888888");
        tap(redeem.findViewById(R.id.btn_exchange));
        // The confirm dialog completes the exchange, after which the exchange screen finishes.
        popup().findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(redeem.isFinishing());

        // Resuming makes the screen load its vouchers again, so the bought one is listed.
        screen.resume();
        settle();
        tap(submit.findViewById(R.id.btn_back));
        // btn_back leaves the points shop and shows the pay fragment again.
        assertFalse(submit.getSupportFragmentManager().findFragmentByTag("pay").isHidden());
        clickRow(vouchers, 0);
        // The bought voucher takes the price to 75.00, 10 below the 85.00 without it.
        assertEquals("¥75.00(首充)", text(submit, R.id.tv_pay_amount));
    }

    @Test
    public void withoutEnoughPointsNoVoucherIsOffered() throws Exception {
        // A plain login gives no points, so buying the voucher is refused with the
        // not-enough-points toast.
        String uid = login();
        SubmitActivity submit = open(order("tt_" + uid, "tt_" + uid));
        RecyclerView vouchers = submit.findViewById(R.id.rcv_voucher);
        clickRow(vouchers, 0);
        ((ViewGroup) vouchers.getLayoutManager().findViewByPosition(0)).getChildAt(0).performClick();
        settle();
        assertEquals("积分不足！", ShadowToast.getTextOfLatestToast());
    }
}
