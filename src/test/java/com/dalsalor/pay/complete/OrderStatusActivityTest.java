package com.dalsalor.pay.complete;

import static com.dalsalor.pay.PayHelpers.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dalsalor.guardian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.server.BackendServer;

/** P9: the order's status, asked for every 3 s until it is final. */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusActivityTest {

    private static Map<String, Object> order(String uid, String id) throws Exception {
        Map<String, Object> order = BackendServer.obj("orderid", id, "appuserid", uid, "pid", "14", "pfgamename", "仙侠世界", "amount", "100",
                "money", "85.00", "inputaccount", "tt_player01", "isfirst", 1, "status", 0);
        server().pay.orders.put(id, order);
        return order;
    }

    private static int asked(String id) throws Exception {
        int n = 0;
        synchronized (server().calls) {
            for (BackendServer.Call call : server().calls) {
                n += call.path.equals("index/user/orderDetail") && id.equals(call.p("orderid")) ? 1 : 0;
            }
        }
        return n;
    }

    private static String status(OrderStatusActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_pay_status)).getText().toString();
    }

    @Test
    public void aPaidOrderIsFollowedUntilRechargedThenNoLonger() throws Exception {
        String uid = login();
        Map<String, Object> order = order(uid, "S" + uid);
        OrderStatusActivity screen = Robolectric.buildActivity(OrderStatusActivity.class, new Intent().putExtra("order", "S" + uid)).setup().get();
        settle();
        assertEquals("支付中", status(screen));
        assertEquals("仙侠世界", ((TextView) screen.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("85.00", ((TextView) screen.findViewById(R.id.tv_pay_amount)).getText().toString());
        assertEquals("tt_player01", ((TextView) screen.findViewById(R.id.tv_account)).getText().toString());

        order.put("status", 4);
        later(3000);
        assertEquals("支付中", status(screen));
        later(3000);
        assertEquals("支付成功", status(screen));
        later(3000);
        assertEquals("充值中", status(screen));
        order.put("status", 1);
        later(3000);
        assertEquals("充值成功", status(screen));
        int asked = asked("S" + uid);
        later(9000);
        assertEquals(asked, asked("S" + uid));
    }

    @Test
    public void aFailedOrderIsShownAndNoLongerFollowed() throws Exception {
        String uid = login();
        order(uid, "F" + uid).put("status", 2);
        OrderStatusActivity screen = Robolectric.buildActivity(OrderStatusActivity.class, new Intent().putExtra("order", "F" + uid)).setup().get();
        settle();
        assertEquals("充值失败", status(screen));
        later(6000);
        assertEquals(1, asked("F" + uid));
        tap(screen.findViewById(R.id.btn_finish));
        assertEquals("com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity", started(screen).getComponent().getClassName());
    }
}
