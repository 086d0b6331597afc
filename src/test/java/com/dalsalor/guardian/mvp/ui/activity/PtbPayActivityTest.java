/*
 * Covers the coin purchase screen: amount checks, the order kept on the server, the phone-state
 * permission and chat-client checks, the Heepay plugin round trip, and the web pay address with
 * its signature and back handling. coin() optionally grants READ_PHONE_STATE and opens the screen.
 * pay() waits out the screen's click throttle, types an amount, clears old toasts, clicks, then
 * polls until a toast appears and returns its text. The @After hook puts the static
 * Constant.ALIPAY_TYPE back to 1, because one test sets it to 2 and the value would otherwise
 * carry into later tests.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.EditText;

import com.dalsalor.common.utils.Constant;
import com.dalsalor.guardian.R;
import com.heepay.plugin.api.HeepayPayActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.server.BackendServer;

/** Buying the platform coin and the payment web page it opens. */
public class PtbPayActivityTest extends GameScreensTest {

    @After
    public void payInTheApp() {
        Constant.ALIPAY_TYPE = 1;
    }

    private PtbPayActivity coin(boolean phonePermission) {
        // The permission is granted only on request, so a test can open the screen without it and
        // see the settings toast.
        if (phonePermission) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        return open(PtbPayActivity.class, new Intent());
    }

    /** Types the amount and taps pay; the toast it ends with. */
    private String pay(PtbPayActivity screen, String amount) throws InterruptedException {
        // Each call waits this out first, so several pay() calls in one test each reach the amount
        // check.
        waitOutThrottle(screen);
        ((EditText) screen.findViewById(R.id.et_money)).setText(amount);
        // Clearing old toasts lets the wait below stop on this click's toast rather than on one
        // from an earlier call.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_pay).performClick();
        // until polls because the toast can come only after the order request has been answered.
        until(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theAmountIsCheckedAndAnAlipayOrderIsKeptUnpaid() throws Exception {
        String user = newUser();
        PtbPayActivity screen = coin(true);
        // The amount field opens filled with 100.
        assertEquals("100", ((EditText) screen.findViewById(R.id.et_money)).getText().toString());
        assertEquals("充值金额不能为空", pay(screen, ""));
        // A blank amount, 12.5 and 0 are each refused with their own toast before any order is
        // made: the amount must be a whole number greater than 1.
        assertEquals("请输入正确的金额", pay(screen, "12.5"));
        assertEquals("金额必须大于1", pay(screen, "0"));
        // the order is kept (the server checks its signature); Alipay's stand-in never pays
        assertEquals("支付失败", pay(screen, "30"));
        List<Map<String, Object>> orders = server.games.orders.get(user);
        assertEquals(1, orders.size());
        assertEquals("30", orders.get(0).get("amount"));
        // A coin order is stored with platform "0".
        assertEquals("0", orders.get(0).get("platform"));
        // After the failed payment the screen still shows its price line.
        assertTrue(screen.findViewById(R.id.tv_money).isShown());
    }

    @Test
    public void withoutThePhonePermissionOrWeChatNothingIsOrdered() throws Exception {
        String user = newUser();
        // Without the phone permission the screen sends the user to the app settings and orders
        // nothing.
        assertEquals("请前往应用设置APP权限", pay(coin(false), "50"));
        PtbPayActivity screen = coin(true);
        screen.findViewById(R.id.rl_wx).performClick();
        idle();
        // With the chat option chosen but its client not installed, the screen asks for the client
        // first; the user's order list is then never created, hence the null below.
        assertEquals("请先安装微信客户端", pay(screen, "50"));
        assertEquals(null, server.games.orders.get(user));
    }

    @Test
    public void aWeChatOrderGoesToHeepayWhichAnswersFailed() throws Exception {
        String user = newUser();
        // Installing a package with this name is enough for the screen to treat the chat client as
        // present.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        PtbPayActivity screen = coin(true);
        screen.findViewById(R.id.rl_wx).performClick();
        idle();
        waitOutThrottle(screen);
        screen.findViewById(R.id.btn_pay).performClick();
        idle();
        Intent heepay = started(screen);
        assertEquals(HeepayPayActivity.class.getName(), heepay.getComponent().getClassName());
        HeepayPayActivity plugin = Robolectric.buildActivity(HeepayPayActivity.class, heepay).setup().get();
        // The plugin is built from the same intent, and its result code and intent are passed back
        // to the screen by hand, since Robolectric doesn't deliver results between activities on
        // its own.
        shadowOf(screen).receiveResult(heepay, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Nothing was typed, so the stored amount is the prefilled 100.
        assertEquals("100", server.games.orders.get(user).get(0).get("amount"));
    }

    @Test
    public void theWebPayAddressIsSignedAndItsPageBackOpensTheOrders() throws Exception {
        String user = newUser();
        // Type 2 makes the screen open the web pay page instead of paying in the app; the @After
        // hook resets it.
        Constant.ALIPAY_TYPE = 2;
        PtbPayActivity screen = coin(true);
        waitOutThrottle(screen);
        screen.findViewById(R.id.btn_pay).performClick();
        idle();
        Intent page = started(screen);
        assertEquals(WebFullActivity.class.getName(), page.getComponent().getClassName());
        // the server's check: the address's values and the user's phone, signed
        Uri url = Uri.parse(page.getStringExtra("url"));
        // The TreeMap keeps the keys sorted, so join sees amount, appuserid, cid, os, phone and
        // timestamp in that order whatever order they were put in.
        TreeMap<String, String> signed = new TreeMap<>();
        for (String key : new String[]{"amount", "appuserid", "cid", "os", "timestamp"}) {
            signed.put(key, url.getQueryParameter(key));
        }
        // The phone is not in the address but is part of what is signed, so it is taken from the
        // server's account for this user.
        signed.put("phone", String.valueOf(server.accounts.byId(user).get("phone")));
        assertEquals(BackendServer.md5(BackendServer.join(signed)), url.getQueryParameter("sign"));
        assertEquals(user, url.getQueryParameter("appuserid"));

        WebFullActivity web = open(WebFullActivity.class, page);
        assertEquals(page.getStringExtra("url"), shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // A back with no order data opens the order history.
        web.back("");
        assertEquals(OrderHistoryActivity.class.getName(), started(web).getComponent().getClassName());
        // An order id with platform 14 opens the order status screen for that id, while the same
        // kind of answer with platform 200 opens the order history instead.
        web.back("{\"orderid\":\"GD100001\",\"platform\":14}");
        Intent status = started(web);
        assertEquals("com.dalsalor.pay.complete.OrderStatusActivity", status.getComponent().getClassName());
        assertEquals("GD100001", status.getStringExtra("order"));
        web.back("{\"orderid\":\"GD100002\",\"platform\":200}");
        assertEquals(OrderHistoryActivity.class.getName(), started(web).getComponent().getClassName());
        assertEquals("1", web.getPaysuc());
    }
}
