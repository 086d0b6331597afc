/*
 * Exercises CommitRebateActivity with the WelfareTestBase helpers and its welfare routes. Each
 * test adds a new single-day welfare with fresh ids through applyIntent, seeds game accounts and
 * recharge records for that game, opens the screen and types the form. The account field is looked
 * up only after typing pauses, so tests advance the clock with waitSeconds before checking. The
 * commit button's enabled state and text follow the account, recharge, service and role, and a
 * successful apply adds a record to welfare.applications and opens WelfareApplyDetailActivity. The
 * form is kept on the device per game, and an account that has already applied gets a dialog
 * instead of a second application.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsalor.guardian.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

/** Applying for a welfare, from the account look-up to the kept application. */
public class CommitRebateActivityTest extends WelfareTestBase {
    /**
     * Set by applyIntent and used to build account names such as "fan" + gameId, so each test's
     * accounts and charges stay apart.
     */
    private int gameId;
    private int welfareId;

    /** A single-day welfare (type 1) asking a recharge of 100 on the day, as WelfareDetailActivity opens it. */
    private Intent applyIntent(String start, int remark) {
        gameId = nextId();
        welfareId = nextId();
        // The recharge threshold is 100; a playerRemark of 1 makes the screen demand a remark, as
        // the last test shows.
        welfare.addWelfare(welfareId, gameId, "仙侠世界", "单日充值满100元送礼包", 1, 0, start, "", 100).put("playerRemark", remark);
        // The extras repeat the welfare's id, game, type and start time the same way
        // WelfareDetailActivity passes them.
        return intent(CommitRebateActivity.class).putExtra("title", "单日充值满100元送礼包").putExtra("welfareId", welfareId)
                .putExtra("classifygameId", gameId).putExtra("gameIcon", "").putExtra("activityType", 1).putExtra("activityTime", start)
                .putExtra("activityEndTime", "").putExtra("isApplyAgain", 0).putExtra("activityTimeType", 0)
                .putExtra("remark", remark).putExtra("game_name", "仙侠世界");
    }

    private static PopupWindow popup() {
        // The latest popup is whichever opened last: the account chooser, the calendar or the
        // dialog.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theAccountFoundWithEnoughRechargeIsAppliedAndTheFormKept() {
        Intent intent = applyIntent(TODAY, 0);
        String phone = newPhone();
        welfare.addGameAccount(phone, "fan" + gameId);
        // 150 on TODAY is at least the required 100, so the apply is allowed.
        welfare.addCharge("fan" + gameId, gameId, TODAY, 150);
        CommitRebateActivity screen = open(CommitRebateActivity.class, intent);
        assertEquals(TODAY + "开始", text(screen, R.id.tv_commit_time));
        TextView commit = screen.findViewById(R.id.btn_rebate_commit);

        // the look-up runs once typing has paused for 3 s; the one account under the phone is taken
        type(screen, R.id.et_rebate_account, phone);
        waitSeconds(3);
        // A single account under the phone replaces the typed phone with the account name.
        assertEquals("fan" + gameId, text(screen, R.id.et_rebate_account));
        type(screen, R.id.et_rebate_service, "一区");
        type(screen, R.id.et_rebate_role, "剑客");
        // The button enables once the account is found with enough recharge and both service and
        // role are filled.
        assertTrue(commit.isEnabled());
        assertEquals("点击参与", commit.getText().toString());

        click(commit);
        Map<String, Object> kept = welfare.applications.get(welfare.applications.size() - 1);
        assertEquals(userId, kept.get("appUserId"));
        assertEquals("fan" + gameId, kept.get("account"));
        assertEquals(phone, kept.get("phoneAccount"));
        assertEquals("剑客", kept.get("roleName"));
        assertEquals("一区", kept.get("server"));
        assertEquals(TODAY, kept.get("joinActivity"));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        Intent detail = started(screen);
        assertEquals(WelfareApplyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // applyResultId is the id the server gave the new application.
        assertEquals(kept.get("id"), detail.getIntExtra("applyResultId", 0));
        assertEquals(gameId, detail.getIntExtra("classifygameId", 0));

        // the next application for this game starts from the form kept on the device
        CommitRebateActivity again = open(CommitRebateActivity.class, intent);
        assertEquals("fan" + gameId, text(again, R.id.et_rebate_account));
        assertEquals("一区", text(again, R.id.et_rebate_service));
        assertEquals("剑客", text(again, R.id.et_rebate_role));
    }

    @Test
    public void severalAccountsAreChosenFromAndAnUnknownOneIsTold() {
        Intent intent = applyIntent(TODAY, 0);
        String phone = newPhone();
        welfare.addGameAccount(phone, "a" + gameId);
        welfare.addGameAccount(phone, "b" + gameId);
        // Only the b account has recharge, and 100 meets the threshold exactly.
        welfare.addCharge("b" + gameId, gameId, TODAY, 100);
        CommitRebateActivity screen = open(CommitRebateActivity.class, intent);

        type(screen, R.id.et_rebate_account, "nobody" + gameId);
        waitSeconds(3);
        // An account the server does not know shows the tips line.
        assertTrue(screen.findViewById(R.id.tv_account_tips).isShown());

        type(screen, R.id.et_rebate_account, phone);
        waitSeconds(3);
        assertFalse(screen.findViewById(R.id.tv_account_tips).isShown());
        RecyclerView accounts = popup().getContentView().findViewById(R.id.rcv_account_popup);
        assertEquals(2, accounts.getAdapter().getItemCount());
        // Choosing row 1 closes the chooser and writes the phone with the account in brackets, for
        // example phone + "(b42)" when gameId is 42.
        click(row(accounts, 1).findViewById(R.id.rl_account));
        assertFalse(popup().isShowing());
        assertEquals(phone + "(b" + gameId + ")", text(screen, R.id.et_rebate_account));
        type(screen, R.id.et_rebate_service, "二区");
        type(screen, R.id.et_rebate_role, "法师");
        assertTrue(screen.findViewById(R.id.btn_rebate_commit).isEnabled());
    }

    @Test
    public void aRechargeShortOfTheActivityHoldsTheApplyBackUntilAnotherDayIsPicked() {
        // a day of this month other than today, so the calendar shows it
        LocalDate other = LocalDate.now().getDayOfMonth() > 1 ? LocalDate.now().minusDays(1) : LocalDate.now().plusDays(1);
        // The start lies two days before the chosen day, so that day falls inside the activity
        // from its start.
        String start = other.minusDays(2).toString();
        String otherDay = other.toString();
        Intent intent = applyIntent(start, 0);
        String account = "fan" + gameId;
        welfare.addGameAccount(newPhone(), account);
        welfare.addCharge(account, gameId, TODAY, 60);
        // TODAY's 60 falls short of 100, while the other day's 120 reaches it.
        welfare.addCharge(account, gameId, otherDay, 120);
        CommitRebateActivity screen = open(CommitRebateActivity.class, intent);
        TextView commit = screen.findViewById(R.id.btn_rebate_commit);
        type(screen, R.id.et_rebate_service, "一区");
        type(screen, R.id.et_rebate_role, "剑客");
        type(screen, R.id.et_rebate_account, account);
        waitSeconds(3);
        assertFalse(commit.isEnabled());
        // The button stays disabled and its text names the missing amount.
        assertEquals("充值未满100元", commit.getText().toString());

        // the other day's recharge reaches it: the day is picked on the calendar of the activity window
        click(screen.findViewById(R.id.iv_edit_time));
        CheckedTextView day = dayOf(popup().getContentView(), other.getDayOfMonth());
        click(day);
        assertEquals(otherDay + "开始", text(screen, R.id.tv_commit_time));
        // Picking the day rechecks that day's recharge, 120 against 100, and enables the button.
        assertTrue(commit.isEnabled());
        click(commit);
        // The application is filed under the picked day, not today.
        assertEquals(otherDay, welfare.applications.get(welfare.applications.size() - 1).get("joinActivity"));
    }

    @Test
    public void theFormsChecksComeBeforeTheApplyAndAnEarlierApplicationIsShownInstead() {
        Intent intent = applyIntent(TODAY, 1);
        String account = "fan" + gameId;
        welfare.addGameAccount(newPhone(), account);
        welfare.addCharge(account, gameId, TODAY, 100);
        CommitRebateActivity screen = open(CommitRebateActivity.class, intent);
        TextView commit = screen.findViewById(R.id.btn_rebate_commit);
        type(screen, R.id.et_rebate_account, account);
        waitSeconds(3);
        type(screen, R.id.et_rebate_service, "一区");
        // Without a role the button stays disabled even though account and service are filled.
        assertFalse(commit.isEnabled());
        type(screen, R.id.et_rebate_role, "剑客");
        int before = welfare.applications.size();
        click(commit);
        assertEquals("请输入备注信息!", ShadowToast.getTextOfLatestToast());
        // The empty remark is refused by a toast before any application is kept.
        assertEquals(before, welfare.applications.size());

        type(screen, R.id.et_remark, "VIP5");
        waitSeconds(2);
        click(commit);
        // The new record sits at index before, right after the earlier ones.
        Map<String, Object> kept = welfare.applications.get(before);
        assertEquals("VIP5", kept.get("playerMsg"));

        // the same account again: the earlier application is offered instead of a new one
        CommitRebateActivity again = open(CommitRebateActivity.class, intent);
        // Only the remark is typed; account, service and role come from the kept form.
        type(again, R.id.et_remark, "VIP5");
        waitSeconds(3);
        click(again.findViewById(R.id.btn_rebate_commit));
        View dialog = popup().getContentView();
        assertEquals("您已申请过此活动，可选择查看记录。", text(dialog, R.id.et_continue_content));
        // Confirming opens the earlier application; the count shows no new record was added.
        click(dialog.findViewById(R.id.btn_confirm));
        Intent detail = started(again);
        assertEquals(WelfareApplyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(kept.get("id"), detail.getIntExtra("applyResultId", 0));
        assertEquals(before + 1, welfare.applications.size());
    }

    /** The calendar's enabled day of this month with this number. */
    private static CheckedTextView dayOf(View view, int day) {
        // A cell matches only if it is enabled and shown, so a disabled or hidden cell with the
        // same number is passed over.
        if (view instanceof CheckedTextView && view.isEnabled() && view.isShown() && ((CheckedTextView) view).getText().toString().equals(day + "")) {
            return (CheckedTextView) view;
        }
        if (view instanceof ViewGroup) {
            // Searches depth-first in child order and returns the first match; null comes back if
            // no cell matches.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckedTextView found = dayOf(((ViewGroup) view).getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }
}
