/*
 * Exercises the order history list and its help screen, using orders made through the pay helpers
 * and orders added straight to the server. userWithOrders logs a user in with a balance and pay
 * password. It adds one order directly, then pays a platform order, a private-server order and a
 * goods purchase by balance, so the list shows them newest first. The tests check each row's text
 * and its copy, service, help, comment and pay-again buttons. They also check a copy made while a
 * refresh has emptied the kept list, and the toast and absent adapter when there is no user.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.db.manager.PlatformManager;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.PayHelpers;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The order history and its help (OrderHelpActivity). */
public class OrderHistoryActivityTest extends GameScreensTest {

    /** The row of the order at this place (after the header row). */
    private static View order(OrderHistoryActivity screen, int index) {
        RecyclerView list = screen.findViewById(R.id.rcv_game_list);
        // Adapter position 0 is the header, so order i sits at i + 1. The list is scrolled there
        // first because RecyclerView binds only rows near the screen, and
        // findViewHolderForAdapterPosition gives null for a row that isn't bound.
        list.scrollToPosition(index + 1);
        // Lets the scroll's layout pass and any page request run before the holder is looked up.
        idle();
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    /** A new user's orders, newest first, made on the pay screens and paid by balance: goods, a private server's, a platform's;
     * and, kept as it is (a payment can't fail here), a failed one before them. */
    private String userWithOrders() throws Exception {
        // A balance of 1000.00 and a pay password are what the payByBalance calls below draw on.
        String user = PayHelpers.login("balance", "1000.00", "paypwd", "1", "paypassword", "888888");
        // Added straight on the server before any payment, so it is the oldest order and ends up
        // last in the list, where it shows as failed.
        server.games.addOrder(user, "14", "仙侠世界", "3001", "", "98", "2");
        PayHelpers.payByBalance(PayHelpers.order());
        // Platform 200 with its own account and channel makes the private-server order; its row
        // shows the game name, two spaces, then the channel name.
        PayHelpers.payByBalance(PayHelpers.order("platformid", "200", "pfgameid", "5001", "goodsid", "5001", "pfgamename", "仙侠世界 私服",
                "account", "sf_" + user, "inputaccount", "sf_" + user, "channel", "sf01", "channelName", "官方私服"));
        PayHelpers.buyGoodsByBalance();
        return user;
    }

    @Test
    public void theUsersOrdersShowPageByPageWithTheirButtons() throws Exception {
        String user = userWithOrders();
        // Ten coin orders of 10 to 100 are added after the pay-screen orders, so they are the
        // newest and the one of 100 (i = 10) comes first.
        for (int i = 1; i <= 10; i++) {
            server.games.addCoinOrder(user, String.valueOf(i * 10));
        }
        OrderHistoryActivity screen = open(OrderHistoryActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rcv_game_list);
        // the first page, then the second as the list scrolls to its end: 14 orders, newest first
        list.scrollToPosition(11);
        idle();
        // 10 coin orders plus the 4 from userWithOrders give 14 data items; the header is not part
        // of getData.
        assertEquals(14, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        View coin = order(screen, 0);
        // A coin order has no game, so its name line is the coin label followed by the two-space
        // separator and an empty second part.
        assertEquals("平台币  ", text(coin, R.id.tv_order_game));
        assertEquals("金额：￥100", text(coin, R.id.tv_order_amount));
        assertEquals("充值中", text(coin, R.id.tv_order_status));
        // the pay screens' orders with what the app sent
        assertEquals("仙侠世界  商城", text(order(screen, 10), R.id.tv_order_game));
        assertEquals("仙侠世界 私服  官方私服", text(order(screen, 11), R.id.tv_order_game));
        View platform = order(screen, 12);
        assertEquals("仙侠世界  TT平台", text(platform, R.id.tv_order_game));
        // The account line is built from the order_account string with the account that the
        // helper's platform order sent.
        assertEquals(app.getString(R.string.order_account, "tt_" + user), text(platform, R.id.tv_order_account));
        assertEquals("金额：￥100", text(platform, R.id.tv_order_amount));
        assertEquals("充值失败", text(order(screen, 13), R.id.tv_order_status));

        View paid = order(screen, 10);
        // The server's list for this user is in the same order as the rows, so index 10 is the
        // goods order shown at row 10.
        String orderId = (String) server.games.orders.get(user).get(10).get("orderid");
        paid.findViewById(R.id.recharge_order_tv).performClick();
        assertEquals(orderId, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        paid.findViewById(R.id.recharge_service_tv).performClick();
        // The service button answers with a dialog rather than a new screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        paid.findViewById(R.id.recharge_help_layout).performClick();
        Intent help = started(screen);
        assertEquals(OrderHelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("100", help.getStringExtra("platformId"));
        // With platformId 100 the help screen must show the goods help text.
        OrderHelpActivity helpScreen = open(OrderHelpActivity.class, help);
        assertEquals(app.getString(R.string.order_help_goods), text(helpScreen.getWindow().getDecorView(), R.id.tv_order_help));
        paid.findViewById(R.id.recharge_comment_tv).performClick();
        Intent comment = started(screen);
        assertEquals("com.dalsalor.guardian.mvp.ui.activity.CommentActivity", comment.getComponent().getClassName());
        // The comment screen receives the order's status and platform id as string extras.
        assertEquals("2", comment.getStringExtra("status"));
        assertEquals("100", comment.getStringExtra("platformId"));
    }

    @Test
    public void aRowCopiedWhileTheListRefreshesCopiesItsOrder() throws Exception {
        String user = PayHelpers.login();
        server.games.addOrder(user, "14", "仙侠世界", "3001", "", "98", "2");
        OrderHistoryActivity screen = open(OrderHistoryActivity.class, new Intent());
        View row = order(screen, 0);
        // the pull empties the kept list before the answer comes; the row is still on the screen
        screen.onRefresh();
        row.findViewById(R.id.recharge_order_tv).performClick();
        assertEquals(server.games.orders.get(user).get(0).get("orderid"),
                ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void payingAgainOpensThePayScreenOfTheOrdersPlatform() throws Exception {
        String user = userWithOrders();
        List<Map<String, Object>> orders = server.games.orders.get(user);
        OrderHistoryActivity screen = open(OrderHistoryActivity.class, new Intent());

        // 100: a goods order, paid again on the goods page
        order(screen, 0).findViewById(R.id.recharge_continue_tv).performClick();
        Intent goods = started(screen);
        assertEquals("com.dalsalor.pay.charge.goods.GoodsChargeActivity", goods.getComponent().getClassName());
        assertEquals(orders.get(0).get("goodsid"), goods.getStringExtra("goodsId"));
        assertEquals("6.0", goods.getStringExtra("goodsmoney"));
        // The pay-again intent must carry the goods price as the string 6.0 and chargeFrom as the
        // int 8.
        assertEquals(8, goods.getIntExtra("chargeFrom", 0));
        // 200: a private server's, on the pay page with its goods as the game
        order(screen, 1).findViewById(R.id.recharge_continue_tv).performClick();
        Intent custom = started(screen);
        assertEquals("com.dalsalor.pay.PayActivity", custom.getComponent().getClassName());
        assertEquals("5001", custom.getStringExtra("gameId"));
        assertEquals("200", custom.getStringExtra("pid"));
        // another platform: only one the pay screens have kept, named as kept
        order(screen, 2).findViewById(R.id.recharge_continue_tv).performClick();
        // While no platform with this id is stored locally, the click starts nothing.
        assertNull(started(screen));
        // After PlatformManager stores platform 14 with a name, the same click opens the pay page
        // and passes that stored name as platformName.
        new PlatformManager().insertOrReplace(new Platform("14", "九游", ""));
        order(screen, 2).findViewById(R.id.recharge_continue_tv).performClick();
        Intent platform = started(screen);
        assertEquals("com.dalsalor.pay.PayActivity", platform.getComponent().getClassName());
        assertEquals("九游", platform.getStringExtra("platformName"));
        assertEquals("3001", platform.getStringExtra("gameId"));
        assertEquals("14", platform.getStringExtra("pid"));
    }

    @Test
    public void withoutAUserThereAreNoOrders() {
        OrderHistoryActivity screen = open(OrderHistoryActivity.class, new Intent());
        assertEquals("获取用户信息失败!", ShadowToast.getTextOfLatestToast());
        // When the user can't be read, no adapter is ever set, so the list has nothing to show.
        assertNull(((RecyclerView) screen.findViewById(R.id.rcv_game_list)).getAdapter());
    }
}
