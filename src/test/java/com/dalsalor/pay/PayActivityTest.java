/*
 * Exercises the pay screen: which charge form it shows for a platform, and how each form checks
 * its input, prices the recharge and hands an order bundle to the payment screen. The tests use
 * PayHelpers' shared BackendServer, where each login() makes a new user. They wait with settle()
 * and with later(), which advances the main looper clock so that the screen's delayed work runs.
 * shown() picks the visible PayBaseFragment, and type(), text() and pay() act on that form.
 */
package com.dalsalor.pay;

import static com.dalsalor.pay.PayHelpers.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.GameAccountResult;
import com.dalsalor.pay.entity.DownloadRecordBean;
import com.dalsalor.pay.fragment.DiscountChargeFragment;
import com.dalsalor.pay.fragment.GoodsChargeFragment;
import com.dalsalor.pay.fragment.PayBaseFragment;
import com.dalsalor.pay.fragment.PostChargeFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import standin.server.BackendServer;

/** The pay screen and its forms: discount, post (game password), goods. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * Starts the pay screen with the extras the check page passes: platform, game, account and
     * goods id. later(600) lets the delayed loading after start run before the form is read.
     */
    private static PayActivity open(String pid, String gameId, String account, String goodsid) throws Exception {
        Intent intent = new Intent().putExtra("isFromCheckPage", true).putExtra("gameId", gameId).putExtra("gameName", "仙侠世界")
                .putExtra("platformId", pid).putExtra("gameAccound", account).putExtra("input_account", account).putExtra("goodsid", goodsid)
                .putExtra("channel", "tt01").putExtra("channelname", "TT官方").putExtra("platformName", "TT平台");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        settle();
        later(600);
        return pay;
    }

    private static Fragment shown(PayActivity pay) {
        Fragment shown = null;
        for (Fragment f : pay.getSupportFragmentManager().getFragments()) {
            // Keeps the last fragment that is a visible PayBaseFragment and skips hidden or other
            // fragments; null means no form is shown.
            shown = f.isHidden() || !(f instanceof PayBaseFragment) ? shown : f;
        }
        return shown;
    }

    private static void pay(PayActivity pay, int button, String toast) throws Exception {
        pay.findViewById(button).performClick();
        settle();
        // A null toast means the click only settles, for clicks that open a screen or popup
        // instead of a toast.
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    private static void type(PayActivity pay, int id, String text) {
        ((EditText) shown(pay).getView().findViewById(id)).setText(text);
    }

    private static String text(PayActivity pay, int id) {
        return ((TextView) shown(pay).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void theFormFollowsThePlatform() throws Exception {
        login();
        // Platforms 14 and 7 give the discount form and 8 the post form; 100 with a goods id gives
        // the goods form.
        assertEquals(DiscountChargeFragment.class, shown(open("14", "3001", "tt_player01", "")).getClass());
        assertEquals(PostChargeFragment.class, shown(open("8", "3001", "jy_player01", "")).getClass());
        // a game of its own platform: the server says its goods need the game login
        assertEquals(PostChargeFragment.class, shown(open("200", "3003", "me", "")).getClass());
        assertEquals(DiscountChargeFragment.class, shown(open("7", "3001", "me", "")).getClass());
        assertEquals(GoodsChargeFragment.class, shown(open("100", "3001", "me", "g0")).getClass());
    }

    @Test
    public void theHomesQuickRechargeOpensTheLastRechargedGamesForm() throws Exception {
        String uid = login("balance", "1000.00", "paypwd", "1", "paypassword", "888888");
        // A first paid order gives this user a last recharge, which the quick recharge then
        // restores.
        payByBalance(order());
        // chargeFrom 1 with no game extras makes the screen fill the form from that last order.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("chargeFrom", 1)).setup().get();
        settle();
        later(600);
        assertEquals(DiscountChargeFragment.class, shown(pay).getClass());
        assertEquals("仙侠世界", text(pay, R.id.tv_game_name));
        assertEquals("tt_" + uid, text(pay, R.id.tv_account));
        assertEquals("续充9折", text(pay, R.id.tv_check_discount));
    }

    @Test
    public void aDiscountRechargeGoesToPaymentWithTheDiscountedAmount() throws Exception {
        String uid = login();
        // Registers this account with the server so the form finds it and offers the first-charge
        // rate.
        server().pay.account("14", "3001", "tt_" + uid, "player", "tt01", "TT官方", "剑客");
        PayActivity pay = open("14", "3001", "tt_" + uid, "");
        assertEquals("首充8.5折", text(pay, R.id.tv_check_discount));
        // An empty amount and an amount under 6 each stop at a toast, without leaving the screen.
        type(pay, R.id.et_amount, "");
        pay(pay, R.id.btn_to_pay, "请输入充值金额");
        type(pay, R.id.et_amount, "3");
        pay(pay, R.id.btn_to_pay, "充值金额需要大于等于6");

        type(pay, R.id.et_amount, "100");
        // later(1100) lets the price worked out after typing reach the labels.
        later(1100);
        // 100 at the 8.5 rate costs 85.00, 15.00 is the difference, and the recharge earns 500
        // points.
        assertEquals("¥85.00(首充)", text(pay, R.id.tv_amount_pay));
        assertEquals("¥15.00", text(pay, R.id.tv_gamecoin));
        assertEquals("本次充值可获得500积分", text(pay, R.id.tv_score_tips));
        pay(pay, R.id.btn_to_pay, null);
        // The next intent the pay screen started is the payment screen, carrying the order bundle.
        Intent submit = started(pay);
        assertEquals("com.dalsalor.pay.charge.submit.SubmitActivity", submit.getComponent().getClassName());
        Bundle order = submit.getBundleExtra("payparams");
        assertEquals("100", order.getString("amount"));
        assertEquals("85.00", order.getString("payamount"));
        assertEquals("首充", order.getString("chargetips"));
        assertEquals(500, order.getInt("score"));
        assertEquals("tt_" + uid, order.getString("account"));
        assertEquals("tt01", order.getString("channel"));
        assertEquals("TT官方", order.getString("channelName"));
        assertEquals("14", order.getString("platformid"));
        assertEquals("3001", order.getString("pfgameid"));
    }

    @Test
    public void aPostRechargeChecksItsFieldsInOrderThenGoesToPayment() throws Exception {
        login();
        PayActivity pay = open("8", "3001", "jy_player01", "");
        // The post form checks amount, password, server and role in that order, stopping at the
        // toast for the first one missing. The minimum of 10 is checked only after all four are
        // filled.
        pay(pay, R.id.btn_pay, "请输入提单金额");
        type(pay, R.id.et_amount, "5");
        pay(pay, R.id.btn_pay, "请输入密码");
        type(pay, R.id.et_password, "secret");
        pay(pay, R.id.btn_pay, "请输入区服");
        type(pay, R.id.et_server, "一区");
        pay(pay, R.id.btn_pay, "请输入角色名");
        type(pay, R.id.et_role, "道长");
        pay(pay, R.id.btn_pay, "提单金额需要大于等于10");

        type(pay, R.id.et_amount, "20");
        type(pay, R.id.et_qq, "10001");
        pay(pay, R.id.btn_pay, null);
        Bundle order = started(pay).getBundleExtra("payparams");
        assertEquals("jy_player01", order.getString("account"));
        // The channel is jy01, not the intent's tt01, so it comes from the platform's data.
        assertEquals("jy01", order.getString("channel"));
        assertEquals("secret", order.getString("password"));
        assertEquals("一区", order.getString("server"));
        assertEquals("道长", order.getString("rolename"));
        assertEquals("10001", order.getString("qq"));
        assertEquals("20", order.getString("amount"));
        // An amount of 20 is charged at 19.00, a rate of 0.95.
        assertEquals("19.00", order.getString("payamount"));
    }

    @Test
    public void theGoodsFormShowsTheLastOrderOfTheGoodsAndCountsThePrice() throws Exception {
        String uid = login("balance", "1000.00", "paypwd", "1", "paypassword", "888888");
        // A prior purchase of goods 5002 gives the goods form a last order to show.
        buyGoodsByBalance();
        PayActivity pay = open("100", "3001", "me", "5002");
        assertEquals("极品装备礼包", text(pay, R.id.tv_goods_name_final));
        assertEquals("库存数量为：5", text(pay, R.id.tv_goods_tips));
        assertEquals("1元 = 10元宝", text(pay, R.id.tv_goods_place));
        assertEquals("6元", text(pay, R.id.tv_goods_sum_final));

        // One increase takes the count to two goods at 6, so 12.00, and at 1 to 10 the coin count
        // is 120.
        shown(pay).getView().findViewById(R.id.btnIncrease).performClick();
        settle();
        assertEquals("12.00元", text(pay, R.id.tv_goods_sum_final));
        assertEquals("  ( 元宝数量：120 ) ", text(pay, R.id.tv_goods_coin_number_final));
        boolean reported = false;
        // The increase must have reported a money action for this user; |= keeps the result true
        // once any call matches.
        for (BackendServer.Call call : server().calls) {
            reported |= call.path.endsWith("appuserActionAdd") && "money".equals(call.p("action")) && uid.equals(call.p("appuserid"));
        }
        assertTrue(reported);
    }

    @Test
    public void aTakenAccountIsCopied() throws Exception {
        login();
        PayActivity pay = open("14", "3001", "tt_player01", "");
        // Shows the taken-account popup straight from parsed JSON, without a server request.
        pay.showGameAccount(new Gson().fromJson("{\"account\":\"tt_gift\",\"password\":\"pw\"}", GameAccountResult.Account.class));
        popup().findViewById(R.id.btn_copy_account).performClick();
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        // Copying puts the account, not the password, on the clipboard.
        assertEquals("tt_gift", ((ClipboardManager) pay.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void aDiscountFormsUnknownAccountGetsTheDownloadsThenTheFirstDownloadsGift() throws Exception {
        login();
        // Account nobody on platform 15 is unknown to the server, so paying opens the account
        // popup instead of the payment screen.
        PayActivity pay = open("15", "3002", "nobody", "");
        type(pay, R.id.et_amount, "100");
        pay(pay, R.id.btn_to_pay, null);
        // Asking for an account fills the popup's list with the user's downloads, one here.
        popup().findViewById(R.id.btn_get_account).performClick();
        settle();
        RecyclerView downloads = popup().findViewById(R.id.rcv_game_popup);
        assertEquals(1, downloads.getAdapter().getItemCount());

        // Sends the get_game_gift event directly with a download record. Closing the dialog that
        // follows leads to a gift dialog that names the game.
        EventBus.getDefault().post(new DownloadRecordBean("3001", "14", "仙侠世界", ""), "get_game_gift");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_charge_colose).performClick();
        settle();
        assertEquals("仙侠世界有礼包可领取", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_gift_name)).getText().toString());
    }

    @Test
    public void aPostFormsUnknownAccountCanTakeADiscountAccount() throws Exception {
        String uid = login();
        // The server holds a free account for this user on platform 8, which the popup hands on to
        // a web screen.
        server().pay.account("8", "3001", "jy_free_" + uid, "", "jy01", "JY官方", "");
        PayActivity pay = open("8", "3001", "nobody", "");
        type(pay, R.id.et_amount, "20");
        type(pay, R.id.et_password, "secret");
        type(pay, R.id.et_server, "一区");
        type(pay, R.id.et_role, "道长");
        pay(pay, R.id.btn_pay, null);
        popup().findViewById(R.id.btn_get_account).performClick();
        settle();
        // The web screen gets the discount draw address and the account as JSON containing the
        // free account's name.
        Intent web = started(pay);
        assertEquals("https://hybrid.gamepay.example/#/draw/account/discount", web.getStringExtra("url"));
        assertTrue(web.getStringExtra("account").contains("\"account\":\"jy_free_"));
    }
}
