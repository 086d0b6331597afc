/*
 * Tests drive CheckGameActivity, which checks the game, platform and account before the pay screen
 * opens. Each test opens it with or without game extras, types an account and taps next. It then
 * reads the popups, the intent started next and the launch modes declared in the manifest. The
 * server is set up through login, pay.account and payByBalance; searches and events are sent in by
 * hand, and delivery between screens is done with newIntent, as the host would.
 */
package com.dalsalor.pay.check;

import static com.dalsalor.pay.PayHelpers.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalor.guardian.R;
import com.dalsalor.pay.search.PaySearchActiviy1;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.dalsalor.pay.entity.DownloadRecordBean;

import org.simple.eventbus.EventBus;

import java.util.Map;

/** The game, platform and account are checked before the pay screen opens. */
@RunWith(RobolectricTestRunner.class)
public class CheckGameActivityTest {

    private CheckGameActivity open(String gameId, String gameName, String platformId) throws Exception {
        // The extras name the game, its display name and the platform; omitting them all is what
        // the tests without a game rely on.
        Intent intent = new Intent().putExtra("gameId", gameId).putExtra("gameName", gameName).putExtra("platformId", platformId);
        CheckGameActivity check = Robolectric.buildActivity(CheckGameActivity.class, intent).setup().get();
        settle();
        return check;
    }

    private void next(CheckGameActivity check, String account) throws Exception {
        ((EditText) check.findViewById(R.id.ed_game_account)).setText(account);
        check.findViewById(R.id.btn_next_pay).performClick();
        // Settling after the tap lets the account check answer before the test reads the popup or
        // the started intent.
        settle();
    }

    @Test
    public void aDiscountAccountOpensThePayScreenWithTheGameAndTheAccountsChannel() throws Exception {
        String uid = login("balance", "1000.00", "paypwd", "1", "paypassword", "888888");
        // The account "tt_" + uid is registered for platform 14 and game 3001 with channel tt01
        // and its name, so it passes the check.
        server().pay.account("14", "3001", "tt_" + uid, "player", "tt01", "TT官方", "剑客");
        // A paid order on record makes this account the last one used, and the screen fills it in
        // on open.
        payByBalance(order());
        CheckGameActivity check = open("3001", "仙侠世界", "14");
        // the card shows the platform, whose list came after the card
        assertEquals("TT平台", ((TextView) check.findViewById(R.id.pop_platform_name_tv)).getText().toString());
        // the last account of this game and platform is filled in
        EditText account = check.findViewById(R.id.ed_game_account);
        assertEquals("tt_" + uid, account.getText().toString());

        check.findViewById(R.id.btn_next_pay).performClick();
        settle();
        Intent pay = started(check);
        assertEquals("com.dalsalor.pay.PayActivity", pay.getComponent().getClassName());
        // The pay screen is told it comes from the check page, with the channel taken from the
        // account's record and not from the screen's extras.
        assertTrue(pay.getBooleanExtra("isFromCheckPage", false));
        assertEquals("3001", pay.getStringExtra("gameId"));
        assertEquals("14", pay.getStringExtra("platformId"));
        assertEquals("tt_" + uid, pay.getStringExtra("input_account"));
        assertEquals("tt01", pay.getStringExtra("channel"));
        assertEquals("TT官方", pay.getStringExtra("channelname"));
        assertEquals("TT平台", pay.getStringExtra("platformName"));
    }

    @Test
    public void anAccountOnSeveralChannelsIsPickedFromAList() throws Exception {
        login();
        CheckGameActivity check = open("3001", "仙侠世界", "14");
        // The account tt_twin is on two channels, so the check shows a list instead of opening the
        // pay screen directly.
        next(check, "tt_twin");
        RecyclerView accounts = popup().findViewById(R.id.rcv_account_popup);
        assertEquals(2, accounts.getAdapter().getItemCount());
        // Picking the second row sends its channel, tt02.
        clickRow(accounts, 1);
        Intent pay = started(check);
        assertEquals("tt_twin", pay.getStringExtra("input_account"));
        assertEquals("tt02", pay.getStringExtra("channel"));
    }

    @Test
    public void notADiscountAccountOffersOneToTakeThenTheOneTaken() throws Exception {
        String uid = login();
        // An account with an empty owner is registered for game 3001 on platform 14, and the help
        // popup can hand that account out.
        server().pay.account("14", "3001", "tt_free_" + uid, "", "tt01", "TT官方", "");
        CheckGameActivity check = open("3001", "仙侠世界", "14");
        next(check, "nobody");
        View help = popup();
        assertEquals("此账号不是折扣号，请确认所填的游戏、平台、账号是否正确。", ((TextView) help.findViewById(R.id.btn_account_tips)).getText().toString());
        help.findViewById(R.id.btn_get_account).performClick();
        settle();
        Intent web = started(check);
        assertEquals("com.dalsalor.guardian.mvp.ui.activity.WebActivity", web.getComponent().getClassName());
        JSONObject taken = new JSONObject(web.getStringExtra("account"));
        Map<String, Object> kept = null;
        for (Map<String, Object> a : server().pay.accounts) {
            // The loop keeps the last account owned by uid, which is the one handed out by the tap
            // above.
            kept = uid.equals(a.get("owner")) ? a : kept;
        }
        // The web screen gets the taken account and its password as JSON under the account extra.
        assertEquals(kept.get("account"), taken.getString("account"));
        assertEquals(kept.get("password"), taken.getString("password"));

        // the next wrong account gets the taken one offered
        next(check, "nobody");
        help = popup();
        // Now that the user holds an account, the same button offers it by name instead of
        // offering to take one.
        assertEquals("使用折扣号", ((TextView) help.findViewById(R.id.btn_get_account)).getText().toString());
        help.findViewById(R.id.btn_get_account).performClick();
        // Tapping it fills the taken account into the field.
        assertEquals(kept.get("account"), ((EditText) check.findViewById(R.id.ed_game_account)).getText().toString());
    }

    @Test
    public void withNoAccountToTakeTheHelpOffersTheGamesDownloads() throws Exception {
        login();
        // Game 3002 on platform 15 has no account to hand out, so the help offers the game's
        // downloads instead.
        CheckGameActivity check = open("3002", "剑侠情缘", "15");
        next(check, "nobody");
        View help = popup();
        assertEquals("下载游戏", ((TextView) help.findViewById(R.id.btn_get_account)).getText().toString());
        help.findViewById(R.id.btn_get_account).performClick();
        settle();
        View downloads = popup();
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.rl_download_tips).getVisibility());
        RecyclerView list = downloads.findViewById(R.id.rcv_game_popup);
        // Exactly one download row is listed for this game.
        assertEquals(1, list.getAdapter().getItemCount());
        clickRow(list, 0);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.layout_download_activity).performClick();
        // The activity page URL carries the game name percent-encoded, with profit=3.
        assertEquals("https://app.paycenter.example/Index/index/activity?gamename=%E5%89%91%E4%BE%A0%E6%83%85%E7%BC%98&profit=3", started(check).getStringExtra("url"));
    }

    @Test
    public void theHelpTellsHowLongANewAccountOfEachPlatformWaits() throws Exception {
        login();
        // Each platform's tip gives its own wait after registering: 30 minutes for platform 8 and
        // 2 hours for platform 13.
        String[][] tips = {{"8", "此账号不是折扣号或注册未满30分钟，请确认所填的游戏、平台、账号是否正确和账号注册已满30分钟。"},
                {"13", "此账号不是折扣号或注册未满2小时，请确认所填的游戏、平台、账号是否正确和账号注册已满2小时。"}};
        for (String[] tip : tips) {
            CheckGameActivity check = open("3001", "仙侠世界", tip[0]);
            next(check, "nobody");
            assertEquals(tip[1], ((TextView) popup().findViewById(R.id.btn_account_tips)).getText().toString());
        }
    }

    @Test
    public void withoutAGameTheLastRechargedOneIsShown() throws Exception {
        String uid = login("balance", "1000.00", "paypwd", "1", "paypassword", "888888");
        payByBalance(order());
        // Built with no extras, the screen falls back to the last recharged game and its account.
        CheckGameActivity check = Robolectric.buildActivity(CheckGameActivity.class).setup().get();
        settle();
        // The tip is hidden for a logged-in user; the logged-out test asserts it shown.
        assertEquals(View.GONE, check.findViewById(R.id.tv_check_game_tips).getVisibility());
        assertEquals("仙侠世界", ((TextView) check.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("tt_" + uid, ((EditText) check.findViewById(R.id.ed_game_account)).getText().toString());
        check.findViewById(R.id.rl_check_game).performClick();
        assertEquals("com.dalsalor.pay.search.PaySearchActiviy1", started(check).getComponent().getClassName());
    }

    @Test
    public void aGameChosenInTheSearchGoesToTheRunningCheckScreen() throws Exception {
        login();
        // The running screen's controller is kept so the search's choice can be delivered to it as
        // a new intent.
        ActivityController<CheckGameActivity> running = Robolectric.buildActivity(CheckGameActivity.class).setup();
        CheckGameActivity check = running.get();
        settle();
        check.findViewById(R.id.rl_check_game).performClick();
        PaySearchActiviy1 search = Robolectric.buildActivity(PaySearchActiviy1.class, started(check)).setup().get();
        settle();
        search.findViewById(R.id.pay_edt_search).performClick();
        settle();
        ((EditText) search.findViewById(R.id.pay_edt_search)).setText("神魔");
        settle();
        clickRow(search.findViewById(R.id.rv), 0);
        // The search's choice is the intent it starts.
        Intent chosen = started(search);
        // the host hands the choice to the check screen under the search, as its launch mode says
        PackageManager packages = check.getPackageManager();
        // Robolectric does not route intents by launch mode itself, so the test reads singleTask
        // from the manifest and then delivers the intent with newIntent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, packages.getActivityInfo(chosen.getComponent(), 0).launchMode);
        running.newIntent(chosen);
        settle();
        assertEquals("神魔传说", ((TextView) check.findViewById(R.id.tv_game_name)).getText().toString());
        // as do the pay screen, re-entered from the search, and the rebate records and form
        for (String screen : new String[]{"com.dalsalor.pay.PayActivity", "com.dalsalor.guardian.mvp.ui.activity.RebateListNewActivity",
                "com.dalsalor.guardian.mvp.ui.activity.CommitRebateActivity"}) {
            int mode = packages.getActivityInfo(new ComponentName(check, screen), 0).launchMode;
            // CommitRebateActivity is expected to be singleTop; the pay screen and the rebate list
            // are expected to be singleTask.
            assertEquals(screen, screen.endsWith("CommitRebateActivity") ? ActivityInfo.LAUNCH_SINGLE_TOP : ActivityInfo.LAUNCH_SINGLE_TASK, mode);
        }
    }

    @Test
    public void aLoggedOutUserIsAskedToLogIn() throws Exception {
        // No login is done, so the screen shows its tip and a login dialog.
        CheckGameActivity check = Robolectric.buildActivity(CheckGameActivity.class).setup().get();
        settle();
        assertEquals(View.VISIBLE, check.findViewById(R.id.tv_check_game_tips).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_login_tv).performClick();
        Intent login = started(check);
        assertEquals("com.dalsalor.guardian.mvp.ui.activity.LoginActivity", login.getComponent().getClassName());
        // The login screen is given to_check_game under operate.
        assertEquals("to_check_game", login.getStringExtra("operate"));
    }

    @Test
    public void theFirstDownloadShowsTheTipsThenTheGamesGift() throws Exception {
        login();
        CheckGameActivity check = open("3001", "仙侠世界", "14");
        // The download record is posted under the get_game_gift tag, which brings up the tips
        // dialog first.
        EventBus.getDefault().post(new DownloadRecordBean("3001", "14", "仙侠世界", ""), "get_game_gift");
        // Closing the tips dialog is what lets the gift dialog follow.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_charge_colose).performClick();
        settle();
        assertEquals("仙侠世界有礼包可领取", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_gift_name)).getText().toString());
        check.finish();
    }
}
