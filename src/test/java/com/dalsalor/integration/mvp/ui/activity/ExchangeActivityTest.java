/*
 * Tests ExchangeActivity's redemption flows for several goods types against the server's points
 * and accounts state. open builds the screen from goodsId and goodsType extras; tests that call
 * payPassword do so before login(). records reads the user's redemption list, which is null until
 * the first redemption. The user starts with 500 points, so each test checks the score left after
 * the item's cost. Popups and started activities are read through popup() and next() after each
 * click.
 */
package com.dalsalor.integration.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dalsalor.guardian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.server.BackendServer;
import standin.server.PointsRoutes;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest extends PointsTestBase {

    /**
     * goodsType picks the form: 1 is a delivery with an address; 2, 3 and 6 use the pay-password
     * field ed_user_pwd2 and show their result in a popup.
     */
    private ExchangeActivity open(String goodsId, int goodsType) throws InterruptedException {
        return open(ExchangeActivity.class, new Intent(app, ExchangeActivity.class).putExtra("goodsId", goodsId).putExtra("goodsType", goodsType));
    }

    /** The test user has this pay password already. */
    private void payPassword() {
        // Stores the password the later steps type in, and flags the user record as having one.
        server.accounts.payPasswords.put((String) user().get("id"), "135790");
        user().put("paypwd", "1");
    }

    private List<Map<String, Object>> records() {
        // Null, not empty, when the user has never redeemed, which the refusal tests assert.
        return server.points.records.get(user().get("id"));
    }

    @Test
    public void aCardIsRedeemedAfterSettingThePayPasswordAndShowsTheCardTheServerGave() throws Exception {
        login();
        ExchangeActivity screen = open("2", 2);
        assertEquals("游戏点卡 30 元", text(screen, R.id.tv_goods_name));
        // The user's 500 points and the card's 300-point cost.
        assertEquals("500", text(screen, R.id.tv_user_score2));
        assertEquals("300", text(screen, R.id.tv_goods_deduct_score2));
        // Hidden until a pay password exists; setting one below makes it show.
        assertFalse(screen.findViewById(R.id.ed_user_pwd2).isShown());

        click(screen.findViewById(R.id.rl_set_secure_remark));
        View set = popup().getContentView();
        ((EditText) set.findViewById(R.id.et_secret_password)).setText("654321");
        ((EditText) set.findViewById(R.id.et_secret_password1)).setText("654320");
        click(set.findViewById(R.id.btn_download_ensuore));
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.et_secret_password1)).setText("654321");
        click(set.findViewById(R.id.btn_download_ensuore));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", server.accounts.payPasswords.get(user().get("id")));
        assertTrue(screen.findViewById(R.id.ed_user_pwd2).isShown());

        ((EditText) screen.findViewById(R.id.ed_user_pwd2)).setText("654321");
        click(screen.findViewById(R.id.btn_exchange));
        // The only record, made by this redemption; the popup must show exactly its card number
        // and password.
        Map<String, Object> record = records().get(0);
        View card = popup().getContentView();
        assertEquals("卡号：" + record.get("card"), text(card, R.id.tv_dialog_code));
        assertEquals("卡密：" + record.get("card_password"), text(card, R.id.tv_dialog_pwd));
        // 500 minus the card's 300 leaves 200.
        assertEquals(200, PointsRoutes.score(user()));
        // Stock falls by one, to 19.
        assertEquals(19, server.points.goods.get("2").get("stock"));
        card.findViewById(R.id.tv_dialog_sure).performClick();
        // Confirming the card popup opens the redemption records.
        assertEquals(ExchangeRecordActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aDeliveryGoesToTheAddressPickedAndOpensTheRecords() throws Exception {
        payPassword();
        login();
        server.points.addresses.get(user().get("id"))
                .add(BackendServer.obj("address", "上海市浦东新区世纪大道 100 号", "phone", "13900000000", "person", "李四"));
        ExchangeActivity screen = open("8", 1);
        assertEquals("北京市朝阳区建国路 88 号", text(screen, R.id.ed_user_address));

        click(screen.findViewById(R.id.rl_user_address));
        PopupWindow addresses = popup();
        row((RecyclerView) addresses.getContentView().findViewById(R.id.rcv_goods_address), 1).performClick();
        // Picking an address closes its popup and fills the form's address and name.
        assertFalse(addresses.isShowing());
        assertEquals("上海市浦东新区世纪大道 100 号", text(screen, R.id.ed_user_address));
        assertEquals("李四", text(screen, R.id.ed_user_name));

        ((EditText) screen.findViewById(R.id.ed_user_pwd)).setText("135790");
        click(screen.findViewById(R.id.tv_goods_exchange));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ExchangeRecordActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        Map<String, Object> record = records().get(0);
        assertEquals("上海市浦东新区世纪大道 100 号", record.get("address"));
        assertEquals("13900000000", record.get("contact_phone"));
        // Item 8 costs 150: 500 minus 150 is 350.
        assertEquals(350, PointsRoutes.score(user()));
    }

    @Test
    public void theDeliveryFormIsCheckedInOrderBeforeItIsSent() throws Exception {
        payPassword();
        login();
        ExchangeActivity screen = open("8", 1);
        EditText address = screen.findViewById(R.id.ed_user_address), phone = screen.findViewById(R.id.ed_user_phone);
        // A single space counts as empty, so the address check fails first.
        address.setText(" ");
        click(screen.findViewById(R.id.tv_goods_exchange));
        assertEquals("请输入收货地址", ShadowToast.getTextOfLatestToast());
        address.setText("北京市朝阳区建国路 88 号");
        // Ten digits is one short of a full phone number, so the phone check fails next.
        phone.setText("1380000000");
        click(screen.findViewById(R.id.tv_goods_exchange));
        assertEquals("请输入完整的联系电话", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000000");
        click(screen.findViewById(R.id.tv_goods_exchange));
        // With address and phone valid, the empty pay password is the last check to fail.
        assertEquals("请输入安全密码", ShadowToast.getTextOfLatestToast());
        // No record exists, so none of the three attempts produced a redemption.
        assertNull(records());
    }

    @Test
    public void tooFewPointsAreToldOnTheScreenAndByTheServerAndMorePointsLetTheUserRedeem() throws Exception {
        payPassword();
        login();
        // the points were spent elsewhere after the screen showed them
        ExchangeActivity card = open("2", 2);
        // Taken after the screen showed 500, so the screen's own check still passes; 100 points
        // are left, short of 300, and only the server refuses.
        server.points.addScore(user(), -400, "兑换");
        ((EditText) card.findViewById(R.id.ed_user_pwd2)).setText("135790");
        click(card.findViewById(R.id.btn_exchange));
        assertEquals("积分不足，兑换失败", ShadowToast.getTextOfLatestToast());
        // The button is enabled again after the refusal, so the user can retry.
        assertTrue(card.findViewById(R.id.btn_exchange).isEnabled());
        assertNull(records());

        ExchangeActivity screen = open("1", 1);
        // Item 1 costs more than the points held, so the screen shows the tip and marks the button
        // selected.
        assertTrue(screen.findViewById(R.id.tv_integral_tips).isShown());
        assertTrue(screen.findViewById(R.id.tv_goods_exchange).isSelected());
        ((EditText) screen.findViewById(R.id.ed_user_pwd)).setText("135790");
        click(screen.findViewById(R.id.tv_goods_exchange));
        // This shortage is caught on the screen, with its own toast, before any request.
        assertEquals("您的积分不足!", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.ll_get_integral));
        assertEquals(GradeTaskActivity.class.getName(), next().getComponent().getClassName());
        // back from the points tasks with enough points
        server.points.addScore(user(), 2000, "每日签到");
        // Pausing and resuming the activity makes it load the score again; settle() waits for the
        // result.
        last.pause().resume();
        settle();
        assertFalse(screen.findViewById(R.id.tv_integral_tips).isShown());
        assertTrue(screen.findViewById(R.id.tv_goods_exchange).isClickable());
        // With 2000 more points, the tip hides and the button is no longer marked selected.
        assertFalse(screen.findViewById(R.id.tv_goods_exchange).isSelected());
    }

    @Test
    public void aGiftShowsItsCodeAndAVoucherFromTheRechargeReturnsThere() throws Exception {
        payPassword();
        login();
        ExchangeActivity gift = open("6", 6);
        ((EditText) gift.findViewById(R.id.ed_user_pwd2)).setText("135790");
        click(gift.findViewById(R.id.btn_exchange));
        Map<String, Object> record = records().get(0);
        // The gift popup shows the code and end date from the record just made.
        assertEquals("激活码:" + record.get("code"), text(popup().getContentView(), R.id.tv_dialog_code));
        assertEquals("有效期至：" + record.get("end_time"), text(popup().getContentView(), R.id.tv_dialog_time));

        ExchangeActivity voucher = open(ExchangeActivity.class, new Intent(app, ExchangeActivity.class)
                .putExtra("goodsId", "4").putExtra("goodsType", 3).putExtra("isCharge", true));
        assertTrue(voucher.findViewById(R.id.tv_voucher_tips).isShown());
        ((EditText) voucher.findViewById(R.id.ed_user_pwd2)).setText("135790");
        click(voucher.findViewById(R.id.btn_exchange));
        // records().get(0) is now the voucher's record.
        assertEquals("有效期至：" + records().get(0).get("end_time"), text(popup().getContentView(), R.id.tv_dialog_tips));
        popup().getContentView().findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(voucher.isFinishing());
        // The gift's 50 and the voucher's 100 taken from 500.
        assertEquals(500 - 50 - 100, PointsRoutes.score(user()));
    }
}
