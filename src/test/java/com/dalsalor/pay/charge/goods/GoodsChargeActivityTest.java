/*
 * Tests drive GoodsChargeActivity, opened with the goods intent from PayHelpers, through each way
 * of paying. Each test logs in with given account fields and sometimes adds vouchers on the test
 * server. It then taps the screen and reads back the stored order from lastOrder(uid), the
 * server-side balance and the screen that is started next. One test changes the static
 * Constant.ALIPAY_TYPE and restores it in a finally block, so the other tests run with its usual
 * value.
 */
package com.dalsalor.pay.charge.goods;

import static com.dalsalor.pay.PayHelpers.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalor.common.utils.Constant;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity;
import com.dalsalor.pay.PayHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.BackendServer;

/** Buying goods: vouchers, the balance with the pay password, Alipay, WeChat and the signed web payment. */
@RunWith(RobolectricTestRunner.class)
public class GoodsChargeActivityTest {

    /** The goods screen as the search opens it for a goods order; the user's remark typed in. */
    private static GoodsChargeActivity open() throws Exception {
        // settle() waits for the goods, balance and voucher loads the screen starts on creation.
        GoodsChargeActivity goods = Robolectric.buildActivity(GoodsChargeActivity.class, PayHelpers.goods()).setup().get();
        settle();
        ((EditText) goods.findViewById(R.id.et_goods_remark)).setText("尽快");
        return goods;
    }

    private static String text(GoodsChargeActivity goods, int id) {
        return ((TextView) goods.findViewById(id)).getText().toString();
    }

    @Test
    public void theBalanceBuysTheGoodsLessTheVoucherWithThePayPassword() throws Exception {
        // The account starts with a balance of 100.00 and a pay password of 888888, so the balance
        // route can be used.
        String uid = login("balance", "100.00", "paypwd", "1", "paypassword", "888888");
        // A voucher worth 2 is added to the user's list on the server before the screen loads its
        // vouchers.
        server().pay.vouchersOf(uid).add(BackendServer.obj("voucher_code", "V2", "money", "2", "end_time", 1900000000L, "type", 1, "platformid", 0, "pfgameid", 0));
        GoodsChargeActivity goods = open();
        assertEquals("100.00", text(goods, R.id.tv_account));
        // One unit costs 6.00; after the increase, two units give 12.00 and 120 coins, and picking
        // the voucher gives 12 − 2 = 10.00.
        assertEquals("6.00元", text(goods, R.id.tv_goods_sum_final));
        tap(goods.findViewById(R.id.btnIncrease));
        assertEquals("12.00元", text(goods, R.id.tv_goods_sum_final));
        assertEquals("  ( 元宝数量：120 ) ", text(goods, R.id.tv_goods_coin_number_final));
        clickRow(goods.findViewById(R.id.rcv_voucher), 0);
        assertEquals("10.00元", text(goods, R.id.tv_goods_sum_final));

        // rl_ptb selects the balance route, which is why the pay password field is filled in
        // before paying.
        tap(goods.findViewById(R.id.rl_ptb));
        ((EditText) goods.findViewById(R.id.et_secret_password)).setText("888888");
        tap(goods.findViewById(R.id.btn_pay));
        Map<String, Object> order = lastOrder(uid);
        assertEquals("balance", order.get("way"));
        assertEquals("5002", order.get("goodsid"));
        assertEquals("2", order.get("goodsnumber"));
        // The order keeps the full 12.0 with the voucher code beside it, while the balance falls
        // by the 10 due: 100 − 10 = 90.00.
        assertEquals("12.0", order.get("amount"));
        assertEquals("V2", order.get("voucher_code"));
        assertEquals("尽快", order.get("userremark"));
        // Status 4 is the value this balance payment leaves on the order, as in the other balance
        // tests.
        assertEquals(4, order.get("status"));
        assertEquals("90.00", server().accounts.byId(uid).get("balance"));
        // The screen also refreshes its own balance label after paying.
        assertEquals("90.00", text(goods, R.id.tv_account));
        // After a balance payment the screen opens the order history with select 1.
        Intent history = started(goods);
        assertEquals("com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity", history.getComponent().getClassName());
        assertEquals(1, history.getIntExtra("select", 0));
    }

    @Test
    public void aVoucherPickedBeforeLeavingTheScreenIsNotUsedUnseenOnReturn() throws Exception {
        String uid = login("balance", "100.00", "paypwd", "1", "paypassword", "888888");
        server().pay.vouchersOf(uid).add(BackendServer.obj("voucher_code", "V2", "money", "2", "end_time", 1900000000L, "type", 1, "platformid", 0, "pfgameid", 0));
        // The controller is kept so the test can move the screen through its lifecycle after a
        // voucher is picked.
        ActivityController<GoodsChargeActivity> screen = Robolectric.buildActivity(GoodsChargeActivity.class, PayHelpers.goods()).setup();
        GoodsChargeActivity goods = screen.get();
        settle();
        ((EditText) goods.findViewById(R.id.et_goods_remark)).setText("尽快");
        clickRow(goods.findViewById(R.id.rcv_voucher), 0);
        // One unit at 6 less the 2 voucher gives 4.00.
        assertEquals("4.00元", text(goods, R.id.tv_goods_sum_final));
        // another screen opens over it and closes: the vouchers load again, none picked
        screen.pause().stop().restart().start().resume();
        settle();
        // After the restart the price is back to the full 6.00, so the picked voucher was dropped.
        assertEquals("6.00元", text(goods, R.id.tv_goods_sum_final));

        tap(goods.findViewById(R.id.rl_ptb));
        ((EditText) goods.findViewById(R.id.et_secret_password)).setText("888888");
        tap(goods.findViewById(R.id.btn_pay));
        // The order goes out with an empty voucher code, and the balance falls by the full price:
        // 100 − 6 = 94.00.
        assertEquals("", lastOrder(uid).get("voucher_code"));
        assertEquals("94.00", server().accounts.byId(uid).get("balance"));
    }

    @Test
    public void alipayAndWeChatTakeTheOrderButAnswerUnpaid() throws Exception {
        String uid = login();
        GoodsChargeActivity goods = open();
        // No payment is selected first, so the default route applies, which the stored order shows
        // as alipay.
        tap(goods.findViewById(R.id.btn_pay));
        assertEquals("alipay", lastOrder(uid).get("way"));
        // The unpaid answer arrives asynchronously, so the test waits for the failure toast before
        // asserting it.
        until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // WeChat is marked installed before a fresh screen opens, so that screen offers the WeChat
        // route.
        weChatInstalled();
        goods = open();
        tap(goods.findViewById(R.id.rl_wx));
        tap(goods.findViewById(R.id.btn_pay));
        assertEquals("wechat", lastOrder(uid).get("way"));
        // The WeChat route hands over to the HeepayPayActivity.
        assertEquals("com.heepay.plugin.api.HeepayPayActivity", started(goods).getComponent().getClassName());
    }

    @Test
    public void aGoodsOrderPaidAgainFromTheHistoryShowsItsGoodsPriceAndStockAndIsTaken() throws Exception {
        String uid = login("balance", "100.00", "paypwd", "1", "paypassword", "888888");
        // The history opens with the intent from buyGoodsByBalance, so it lists the goods order
        // paid earlier.
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class, buyGoodsByBalance()).setup().get();
        RecyclerView orders = history.findViewById(R.id.rcv_game_list);
        // The adapter is filled asynchronously; the test waits until at least two rows exist.
        until(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() > 1);
        orders.measure(0, 0);
        // Robolectric lays out no RecyclerView children on its own; without this measure and
        // layout, findViewByPosition would return null.
        orders.layout(0, 0, 1080, 1920);
        orders.getLayoutManager().findViewByPosition(1).findViewById(R.id.recharge_continue_tv).performClick();
        // The goods screen is built from the intent the history's continue button started.
        GoodsChargeActivity goods = Robolectric.buildActivity(GoodsChargeActivity.class, started(history)).setup().get();
        settle();
        assertEquals("仙侠世界", text(goods, R.id.et_goods_name));
        assertEquals("极品装备礼包", text(goods, R.id.et_goods_name2));
        assertEquals("剑客", text(goods, R.id.et_goods_rolename));
        // The goods, role, stock of 5 and price of 6.00 for one unit (60 coins) come back with the
        // order.
        assertEquals("库存数量为：5", text(goods, R.id.tv_goods_tips));
        assertEquals("6.00元", text(goods, R.id.tv_goods_sum_final));
        assertEquals("  ( 元宝数量：60 ) ", text(goods, R.id.tv_goods_coin_number_final));
        tap(goods.findViewById(R.id.btn_pay));
        Map<String, Object> order = lastOrder(uid);
        assertEquals("alipay", order.get("way"));
        // The repeated order goes out for one unit, 6.0, by the default route.
        assertEquals("6.0", order.get("amount"));
        assertEquals("5002", order.get("goodsid"));
        assertEquals("尽快", order.get("userremark"));
    }

    @Test
    public void theWebPaymentIsSignedForTheServer() throws Exception {
        String uid = login();
        weChatInstalled();
        // ALIPAY_TYPE is a static shared by every test in the process, so it is set to 2 only
        // inside this try and put back to 1 in finally.
        Constant.ALIPAY_TYPE = 2;
        try {
            GoodsChargeActivity goods = open();
            tap(goods.findViewById(R.id.btn_pay));
            // The started screen is given the payment page URL under the url extra.
            String url = started(goods).getStringExtra("url");
            // Changing the amount in the URL must make the server reject the signature, while the
            // untouched URL shows the page for the stored order.
            assertTrue(webPage(url.replace("amount=6.0", "amount=1.0")).contains("签名错误"));
            assertTrue(webPage(url).contains("订单" + lastOrder(uid).get("orderid")));
            assertEquals("6.0", lastOrder(uid).get("amount"));
            assertEquals("5002", lastOrder(uid).get("goodsid"));
        } finally {
            Constant.ALIPAY_TYPE = 1;
        }
    }
}
