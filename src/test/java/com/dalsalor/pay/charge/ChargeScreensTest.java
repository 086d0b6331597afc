/*
 * Tests open the discount and post charge screens directly, with the extras a chosen game,
 * platform and account would carry. They type into the forms and check two things: the toasts
 * raised for bad input, and the payparams bundle in the intent each screen starts. login() and
 * settle() come from PayHelpers and set up the session and let pending work finish before
 * assertions.
 */
package com.dalsalor.pay.charge;

import static com.dalsalor.pay.PayHelpers.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalor.guardian.R;
import com.dalsalor.pay.charge.discount.DiscountChargeActivity;
import com.dalsalor.pay.charge.post.PostChargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The discount and post charge screens of their own, opened with a game and an account. */
@RunWith(RobolectricTestRunner.class)
public class ChargeScreensTest {

    private static <T extends Activity> T open(Class<T> screen, String pid, String account, String channel) throws Exception {
        // The account goes in under both gameAccound and input_account; pid may be null, which the
        // error test uses.
        Intent intent = new Intent().putExtra("gameName", "仙侠世界").putExtra("platformId", pid).putExtra("gameId", "3001").putExtra("gameAccound", account)
                .putExtra("input_account", account).putExtra("channel", channel).putExtra("channelname", "官方").putExtra("platformName", "平台" + pid);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Settling after setup lets the screen finish loading the platform data before a test
        // reads or types anything.
        settle();
        return activity;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theDiscountScreenSendsTheDiscountedOrderToPayment() throws Exception {
        String uid = login();
        // The account "tt_" + uid is the one the discount data is set up for, and "tt01" is its
        // channel.
        DiscountChargeActivity screen = open(DiscountChargeActivity.class, "14", "tt_" + uid, "tt01");
        assertEquals("首充8.5折", text(screen, R.id.tv_check_discount));
        // An amount of 5 is below the minimum of 6, so paying is refused with a toast and no order
        // is started.
        type(screen, R.id.et_amount, "5");
        settle();
        tap(screen.findViewById(R.id.btn_to_pay));
        assertEquals("充值金额需要大于等于6", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_amount, "100");
        settle();
        // 100 at the first-charge price of 0.85 gives 85.00, and the points tip shows 500, five
        // for each yuan charged.
        assertEquals("¥85.00(首充)", text(screen, R.id.tv_amount_pay));
        assertEquals("本次充值可获得500积分", text(screen, R.id.tv_score_tips));
        tap(screen.findViewById(R.id.btn_to_pay));
        // started(screen) is the intent the screen launched; the order travels in it as a Bundle
        // under payparams.
        Bundle order = started(screen).getBundleExtra("payparams");
        // The order carries the discounted 85.00, not the typed 100; the channel name comes from
        // the channelname extra set in open().
        assertEquals("85.00", order.getString("payamount"));
        assertEquals("官方", order.getString("channelName"));
        assertEquals("tt_" + uid, order.getString("inputaccount"));
        assertEquals(500, order.getInt("score"));
    }

    @Test
    public void withoutAPlatformToChargeEitherScreenClosesWithTheParameterError() throws Exception {
        login();
        for (Class<? extends Activity> screen : List.of(DiscountChargeActivity.class, PostChargeActivity.class)) {
            // Both a missing platform id and one the screen cannot resolve must finish the screen
            // with the parameter error toast.
            for (String pid : new String[]{null, "999"}) {
                assertTrue(open(screen, pid, "tt_player01", "tt01").isFinishing());
                assertEquals("参数异常", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void thePostScreenSendsTheGameLoginWithTheOrder() throws Exception {
        login();
        PostChargeActivity screen = open(PostChargeActivity.class, "8", "jy_player01", "jy01");
        // An oversized amount is rejected by the local check before the password is asked for.
        type(screen, R.id.et_amount, "99999999999");
        tap(screen.findViewById(R.id.btn_pay));
        assertEquals("输入的金额有误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_amount, "20");
        tap(screen.findViewById(R.id.btn_pay));
        // With a valid amount, the missing password is the next thing reported.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_password, "secret");
        type(screen, R.id.et_server, "一区");
        type(screen, R.id.et_role, "道长");
        // Settling after typing lets the form take in the new values before the tap.
        settle();
        tap(screen.findViewById(R.id.btn_pay));
        Bundle order = started(screen).getBundleExtra("payparams");
        // The typed 20 reaches the order as 19.00, so the post screen sends its own computed price
        // rather than the raw input.
        assertEquals("19.00", order.getString("payamount"));
        assertEquals("secret", order.getString("password"));
        assertEquals("一区", order.getString("server"));
        assertEquals("道长", order.getString("rolename"));
    }
}
