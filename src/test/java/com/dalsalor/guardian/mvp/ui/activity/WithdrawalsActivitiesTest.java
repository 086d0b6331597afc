/*
 * Runs the withdrawal form and the records list against the balance and pay password held in the
 * server's user map. Each test starts at a balance of 100.00 with pay password 246810. Each
 * withdrawal fills the four fields and presses withdraw. The tests then read the toast, the user's
 * balance string and the withdrawals kept per user id. The records test makes twelve withdrawals
 * through the form, so the list is read past its first page.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalsalor.guardian.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A withdrawal from the balance kept on the server, and the withdrawal records. */
public class WithdrawalsActivitiesTest extends WelfareTestBase {

    @Before
    public void balanceAndPayPassword() {
        // user is the server's own record, as the balance check after a withdrawal shows, so
        // values put here are what the screen loads and what a withdrawal spends.
        user.put("balance", "100.00");
        // The paypwd flag on the user and the password stored in payPasswords together make 246810
        // the accepted password.
        user.put("paypwd", "1");
        server.accounts.payPasswords.put((String) user.get("id"), "246810");
    }

    private void withdraw(WithdrawalsActivity screen, String money, String account, String password) {
        type(screen, R.id.et_withdrawals_money, money);
        type(screen, R.id.et_withdrawals_account, account);
        // An empty account also clears the name, so the missing-account case leaves both fields
        // empty.
        type(screen, R.id.et_withdrawals_nickname, account.isEmpty() ? "" : "张三");
        type(screen, R.id.et_withdrawals_paypwd, password);
        click(screen.findViewById(R.id.btn_withdrawals));
    }

    @Test
    public void aWithdrawalSpendsTheBalanceAndOpensTheRecords() {
        WithdrawalsActivity screen = open(WithdrawalsActivity.class, intent(WithdrawalsActivity.class));
        // The balance is shown as a float, 100.0, not as the stored 100.00.
        assertEquals("100.0", text(screen, R.id.tv_withdrawals_balance));
        type(screen, R.id.et_withdrawals_money, "50");
        // The preview takes a 1.0% fee: 50 × 0.99 = 49.5.
        assertEquals("（实际到账 ¥ 49.5，1.0% 支付宝渠道费）", text(screen, R.id.tv_withdrawals_charge));

        withdraw(screen, "50", "zhangsan@example.com", "246810");
        // 100.00 − 50 leaves 50.00, in the server's two-decimal format.
        assertEquals("50.00", user.get("balance"));
        Map<String, Object> kept = welfare.withdrawals.get(userId).get(0);
        assertEquals("zhangsan@example.com", kept.get("alipay_username"));
        assertEquals("50.0", kept.get("amount"));
        assertEquals("申请提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(WithdrawalsRecordActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void badAmountsAndMissingFieldsAreAnsweredAndSpendNothing() {
        WithdrawalsActivity screen = open(WithdrawalsActivity.class, intent(WithdrawalsActivity.class));
        TextView preview = screen.findViewById(R.id.tv_withdrawals_charge);
        type(screen, R.id.et_withdrawals_money, ".");
        // "." and "-" are not amounts, so the fee preview is hidden.
        assertFalse(preview.isShown());
        type(screen, R.id.et_withdrawals_money, "-");
        assertFalse(preview.isShown());

        // Each row holds amount, account, password and expected toast; they run in order on one
        // screen, and 100.5 is over the 100.00 balance.
        String[][] tries = {{".", "a@example.com", "246810", "请输入正确的金额"}, {"100.5", "a@example.com", "246810", "账户余额不足"},
                {"0", "a@example.com", "246810", "提现的金额不能小于0"}, {"10", "", "246810", "支付宝账号不能为空"},
                {"10", "a@example.com", "", "安全密码不能为空"}, {"10", "a@example.com", "111111", "安全密码错误"}};
        for (String[] t : tries) {
            withdraw(screen, t[0], t[1], t[2]);
            assertEquals(t[3], ShadowToast.getTextOfLatestToast());
        }
        // No attempt changed the balance or created a withdrawal list for the user.
        assertEquals("100.00", user.get("balance"));
        assertEquals(null, welfare.withdrawals.get(userId));
    }

    @Test
    public void theRecordsShowTheTotalsAndPageOn() {
        WithdrawalsActivity screen = open(WithdrawalsActivity.class, intent(WithdrawalsActivity.class));
        // Twelve withdrawals of 5, enough for the records list to need a second page.
        for (int i = 0; i < 12; i++) {
            withdraw(screen, "5", "a@example.com", "246810");
        }
        List<Map<String, Object>> kept = welfare.withdrawals.get(userId);
        // The last entry in the server's list is marked as passed; it appears below as row 12.
        kept.get(11).put("status", "审核通过");
        WithdrawalsRecordActivity records = open(WithdrawalsRecordActivity.class, intent(WithdrawalsRecordActivity.class));
        // 12 × 5 = 60.0 in total; the one passed record gives 5.0, which nets 4.95 after 1%, and
        // 0.60 is 1% of the 60.0 total.
        assertEquals("12", text(records, R.id.tv_w_count));
        assertEquals("60.0", text(records, R.id.tv_w_total));
        assertEquals("5.0", text(records, R.id.tv_w_suc));
        assertEquals("4.95", text(records, R.id.tv_get));
        assertEquals("0.60", text(records, R.id.tv_give));

        RecyclerView list = records.findViewById(R.id.withdrawals_rev);
        // Row 0 is not a record, so the first record is row 1.
        View first = row(list, 1);
        assertEquals("待审核", text(first, R.id.withdrawals_status_item_tv));
        assertEquals("-5.0（实际到账 ¥ 4.95，1.0%支付宝渠道费）", text(first, R.id.withdrawals_balance_item_tv));
        // Asks for and loads the next page so that row 12 has a view holder.
        scrollToEnd(list);
        View oldest = row(list, 12);
        TextView status = oldest.findViewById(R.id.withdrawals_status_item_tv);
        assertEquals("审核通过", status.getText().toString());
        // A passed record's status is drawn in the pass colour.
        assertEquals(ContextCompat.getColor(records, R.color.text_withdrawals_pass), status.getCurrentTextColor());
    }
}
