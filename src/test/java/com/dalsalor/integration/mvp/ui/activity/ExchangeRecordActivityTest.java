/*
 * Tests ExchangeRecordActivity, which lists a user's redemptions with fields that depend on each
 * goods type. record builds a map of shared defaults and lets the given key-value pairs override
 * or add to them; the first test puts six such maps straight into the server's records for the
 * user. The tall h2000dp screen gives the list enough height for all six rows to be laid out, so
 * row() can reach each one. The other tests cover an empty list and a logged-out visit.
 */
package com.dalsalor.integration.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.server.BackendServer.obj;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalsalor.guardian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ExchangeRecordActivityTest extends PointsTestBase {

    /**
     * fields are key-value pairs passed to obj; putAll lets them replace a default with the same
     * key, as with "address" or "card".
     */
    private static Map<String, Object> record(int type, String name, Object... fields) {
        Map<String, Object> r = obj("goodstype", type, "goodsicon", "", "goodsname", name, "score", 100, "money", "10",
                "create_time", "2024-05-01 10:00:00", "sendgoods_time", "");
        r.putAll(obj(fields));
        return r;
    }

    @Test
    public void eachKindOfRedemptionShowsWhatItGave() throws Exception {
        login();
        List<Map<String, Object>> records = new ArrayList<>();
        records.add(record(1, "数据线", "address", "北京市朝阳区建国路 88 号", "contact_phone", "13800000000", "contact_person", "张三", "express_orderid", ""));
        records.add(record(2, "游戏点卡", "card", "8123", "card_password", "c0ffee"));
        records.add(record(3, "返币券", "end_time", "2024-06-01"));
        records.add(record(4, "T 恤", "remark", "XL"));
        records.add(record(6, "礼包", "code", "ABC123"));
        records.add(record(7, "VIP 账号", "account", "vip01", "password", "p4ss"));
        server.points.records.put((String) user().get("id"), records);
        RecyclerView list = open(ExchangeRecordActivity.class, new Intent(app, ExchangeRecordActivity.class)).findViewById(R.id.rcv_record_list);

        View express = row(list, 0);
        assertEquals("兑换时间 :2024-05-01 10:00:00", text(express, R.id.tv_exchange_time));
        assertEquals("北京市朝阳区建国路 88 号", text(express, R.id.tv_goods_address));
        // An empty express_orderid shows the waiting-to-ship text in place of an order id.
        assertEquals("等待发货", text(express, R.id.tv_goods_orderid));
        View card = row(list, 1);
        assertEquals("卡号：", text(card, R.id.tv_goods_card_name));
        assertEquals("8123", text(card, R.id.tv_goods_card));
        // Type 2 hides the voucher block.
        assertFalse(card.findViewById(R.id.ll_goods_voucher).isShown());
        EditText password = card.findViewById(R.id.tv_goods_card_password);
        assertEquals("c0ffee", password.getText().toString());
        // The card password starts masked; checking the box below turns the mask off.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        ((CheckBox) card.findViewById(R.id.tv_goods_see_pwd)).setChecked(true);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals("2024-06-01", text(row(list, 2), R.id.tv_goods_end_time));
        assertEquals("备注内容:XL", text(row(list, 3), R.id.tv_goods_remark));
        // Type 6 shows its code in the remark field with its own prefix.
        assertEquals("激活码:ABC123", text(row(list, 4), R.id.tv_goods_remark));
        View account = row(list, 5);
        assertEquals("账号：", text(account, R.id.tv_goods_card_name));
        assertEquals("vip01", text(account, R.id.tv_goods_card));
        // Type 7 uses the card fields for account details and hides the remark block.
        assertFalse(account.findViewById(R.id.ll_goods_remark).isShown());
    }

    @Test
    public void aUserWithNoRedemptionsSeesTheEmptyList() throws Exception {
        login();
        ExchangeRecordActivity screen = open(ExchangeRecordActivity.class, new Intent(app, ExchangeRecordActivity.class));
        // the loading ends
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipeLayout)).isRefreshing());
    }

    @Test
    public void aLoggedOutUserIsSentToTheLogin() throws Exception {
        ExchangeRecordActivity screen = open(ExchangeRecordActivity.class, new Intent(app, ExchangeRecordActivity.class));
        // Logged out, opening the screen starts the login screen and shows a please-log-in toast.
        assertEquals("com.dalsalor.guardian.mvp.ui.activity.LoginActivity", next().getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The last request still went out, with "0" as the user id.
        assertEquals("0", server.calls.get(server.calls.size() - 1).params.get("appuserid"));
        // The records screen stays open rather than finishing.
        assertFalse(screen.isFinishing());
    }
}
