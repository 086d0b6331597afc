/*
 * Drives the order-status screen under Robolectric against the BackendServer reached through
 * server(). One test pays an order by balance and follows it. The other puts a failed order
 * straight into the server's order map. Polling is checked by moving the clock with later() and
 * counting the orderDetail requests the server recorded for the order id. A count that stays the
 * same across several 3 s intervals shows the screen stopped asking once the status was final.
 */
package com.dalsalor.pay.complete;

import static com.dalsalor.pay.PayHelpers.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.server.BackendServer;

/** The order's status, asked for every 3 s until it is final. */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusActivityTest {

    /** An order kept on the server as it is (a failed one can't be had by paying). */
    private static Map<String, Object> kept(String uid, String id) throws Exception {
        // The order starts at status 0. The map the server stores is the one returned, so a
        // caller's later put (status 2 in the failed-order test) changes what the server serves.
        Map<String, Object> order = BackendServer.obj("orderid", id, "appuserid", uid, "pid", "14", "pfgamename", "仙侠世界", "amount", "100",
                "money", "85.00", "inputaccount", "tt_player01", "isfirst", 1, "status", 0);
        server().pay.orders.put(id, order);
        return order;
    }

    private static int asked(String id) throws Exception {
        int n = 0;
        synchronized (server().calls) {
            for (BackendServer.Call call : server().calls) {
                // Counts only orderDetail requests whose orderid parameter is this id.
                n += call.path.equals("index/user/orderDetail") && id.equals(call.p("orderid")) ? 1 : 0;
            }
        }
        return n;
    }

    private static String status(OrderStatusActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_pay_status)).getText().toString();
    }

    @Test
    public void anOrderPaidIsFollowedUntilRechargedThenNoLongerAndTheHistoryShowsIt() throws Exception {
        String uid = login("balance", "1000.00", "paypwd", "1", "paypassword", "888888");
        Intent follow = payByBalance(order());
        // The intent that payByBalance returns carries the new order's id as the order extra, and
        // the screen is started from that same intent.
        String id = follow.getStringExtra("order");
        OrderStatusActivity screen = Robolectric.buildActivity(OrderStatusActivity.class, follow).setup().get();
        settle();
        assertEquals("支付中", status(screen));
        assertEquals("仙侠世界", ((TextView) screen.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("85.00", ((TextView) screen.findViewById(R.id.tv_pay_amount)).getText().toString());
        assertEquals("tt_" + uid, ((TextView) screen.findViewById(R.id.tv_account)).getText().toString());

        // One 3 s poll later the order has turned to 充值成功 (recharge succeeded).
        later(3000);
        assertEquals("充值成功", status(screen));
        int asked = asked(id);
        // Nine more seconds would be three more polls, so an unchanged count shows polling stopped
        // at the final status.
        later(9000);
        assertEquals(asked, asked(id));

        tap(screen.findViewById(R.id.btn_finish));
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class, started(screen)).setup().get();
        RecyclerView orders = history.findViewById(R.id.rcv_game_list);
        until(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() > 1);
        // Measuring with unspecified specs and laying out on a 1080x1920 area makes the
        // RecyclerView create row views, so findViewByPosition(1) finds one.
        orders.measure(0, 0);
        orders.layout(0, 0, 1080, 1920);
        View row = orders.getLayoutManager().findViewByPosition(1);
        assertEquals("充值成功", ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("仙侠世界  TT平台", ((TextView) row.findViewById(R.id.tv_order_game)).getText().toString());
    }

    @Test
    public void aFailedOrderIsShownAndNoLongerFollowed() throws Exception {
        String uid = login();
        kept(uid, "F" + uid).put("status", 2);
        OrderStatusActivity screen = Robolectric.buildActivity(OrderStatusActivity.class, new Intent().putExtra("order", "F" + uid)).setup().get();
        settle();
        assertEquals("充值失败", status(screen));
        // Two poll intervals pass, yet only the first request for this order was made, since 充值失败
        // (recharge failed) is final.
        later(6000);
        assertEquals(1, asked("F" + uid));
        tap(screen.findViewById(R.id.btn_finish));
        assertEquals("com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity", started(screen).getComponent().getClassName());
    }
}
