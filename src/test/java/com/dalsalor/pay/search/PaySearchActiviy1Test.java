/*
 * Exercises the screen for picking a game to recharge under Robolectric. It covers the
 * recent-recharge list, the game search with its platform popup, and the search history. That
 * history is kept in SharedPreferences under searchGamesForPay as names, each followed by a comma.
 * Tests set up state through the pay helpers (login, payments) or by writing that preference
 * before opening the screen. They then click rows and read the intent the screen started.
 */
package com.dalsalor.pay.search;

import static com.dalsalor.pay.PayHelpers.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Picking the game to recharge, from the recent recharges or a search. */
@RunWith(RobolectricTestRunner.class)
public class PaySearchActiviy1Test {

    private static PaySearchActiviy1 open() throws Exception {
        PaySearchActiviy1 search = Robolectric.buildActivity(PaySearchActiviy1.class).setup().get();
        settle();
        return search;
    }

    private static RecyclerView list(PaySearchActiviy1 search) {
        return search.findViewById(R.id.rv);
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's data items, so header, footer, empty and load-more rows of the
        // adapter never add to the count.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Opens the search and types q; the result list. */
    private static RecyclerView search(PaySearchActiviy1 search, String q) throws Exception {
        search.findViewById(R.id.pay_edt_search).performClick();
        settle();
        ((EditText) search.findViewById(R.id.pay_edt_search)).setText(q);
        settle();
        return list(search);
    }

    @Test
    public void aRecentRechargeOpensItsPayScreenItsCheckOrItsGoods() throws Exception {
        String uid = login("balance", "1000.00", "paypwd", "1", "paypassword", "888888");
        buyGoodsByBalance();
        // a platform whose accounts are checked, then the discount platform
        payByBalance(order("platformid", "8", "account", "jy_" + uid, "inputaccount", "jy_" + uid, "channel", "jy01", "channelName", "JY官方"));
        payByBalance(order());

        PaySearchActiviy1 search = open();
        // Three recent recharges, newest first as the clicks below show: row 0 is the default
        // order, row 1 the platform 8 order, and row 2 the goods bought first.
        assertEquals(3, rows(list(search)));
        clickRow(list(search), 0);
        Intent pay = started(search);
        assertEquals("com.dalsalor.pay.PayActivity", pay.getComponent().getClassName());
        assertEquals("tt_" + uid, pay.getStringExtra("gameAccound"));
        // After starting the pay screen the search is finishing, so the next click is made on a
        // freshly opened screen.
        assertTrue(search.isFinishing());

        search = open();
        clickRow(list(search), 1);
        Intent check = started(search);
        assertEquals("com.dalsalor.pay.check.CheckGameActivity", check.getComponent().getClassName());
        // Platform 8 leads to the account check instead of the pay screen, and passes on the
        // platform id and account.
        assertEquals("8", check.getStringExtra("platformId"));
        assertEquals("jy_" + uid, check.getStringExtra("gameAccound"));

        search = open();
        clickRow(list(search), 2);
        Intent buy = started(search);
        assertEquals("com.dalsalor.pay.charge.goods.GoodsChargeActivity", buy.getComponent().getClassName());
        assertEquals("5002", buy.getStringExtra("goodsId"));
        assertEquals("5", buy.getStringExtra("stock"));
        assertEquals("6", buy.getStringExtra("goodsmoney"));
    }

    @Test
    public void aFoundGameIsCheckedOnThePlatformPickedAndRemembered() throws Exception {
        login("balance", "1000.00", "paypwd", "1", "paypassword", "888888");
        payByBalance(order());
        // a name holding the picked one's: the picked one is remembered all the same
        SpUtils.putString(org.robolectric.RuntimeEnvironment.getApplication(), "searchGamesForPay", "仙侠世界单机版,");
        PaySearchActiviy1 search = open();
        RecyclerView found = search(search, "仙侠");
        // the user's recharge of the game, then the two games
        assertEquals(3, rows(found));
        // Row 1 is the first of the two games, past the user's recharge in row 0.
        clickRow(found, 1);
        settle();
        RecyclerView platforms = popup().findViewById(R.id.pay_rv);
        // The popup lists the game's two platforms; row 0 is TT平台 with id 14.
        assertEquals(2, platforms.getAdapter().getItemCount());
        clickRow(platforms, 0);
        Intent check = started(search);
        assertEquals("com.dalsalor.pay.check.CheckGameActivity", check.getComponent().getClassName());
        assertEquals("3001", check.getStringExtra("gameId"));
        assertEquals("14", check.getStringExtra("platformId"));
        assertEquals("TT平台", check.getStringExtra("platformName"));
        // Worked example: the history was 仙侠世界单机版, and picking 仙侠世界 puts that name in front,
        // giving 仙侠世界,仙侠世界单机版, without mistaking it for the longer name already stored.
        assertEquals("仙侠世界,仙侠世界单机版,", SpUtils.getString(search, "searchGamesForPay"));
    }

    @Test
    public void aGameOfItsOwnPlatformSkipsThePickAndOneRechargedOnlyInTheGameIsRefused() throws Exception {
        login();
        PaySearchActiviy1 search = open();
        RecyclerView found = search(search, "神魔");
        // The 神魔 game goes straight to the check with platform 200; no popup is opened or clicked.
        clickRow(found, 0);
        Intent check = started(search);
        assertEquals("3003", check.getStringExtra("gameId"));
        assertEquals("200", check.getStringExtra("platformId"));

        search = open();
        found = search(search, "剑侠");
        clickRow(found, 0);
        settle();
        // Row 0 of this game's platforms ends in the toast 该游戏只支持在游戏内充值 (recharge only inside the
        // game).
        clickRow(popup().findViewById(R.id.pay_rv), 0);
        assertEquals("该游戏只支持在游戏内充值", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptySearchShowsTheHistoryWhoseRowsCanBeDeleted() throws Exception {
        login();
        SpUtils.putString(org.robolectric.RuntimeEnvironment.getApplication(), "searchGamesForPay", "剑侠情缘,仙侠世界,");
        PaySearchActiviy1 search = open();
        // An empty query shows the stored history, one row per name, in stored order.
        RecyclerView history = search(search, "");
        assertEquals(2, rows(history));
        clickRow(history, 0);
        // Deleting row 0's name leaves 仙侠世界. It then becomes row 0, and clicking it fills the
        // search box.
        history.getLayoutManager().findViewByPosition(0).findViewById(R.id.v_del_dol).performClick();
        assertEquals("仙侠世界,", SpUtils.getString(search, "searchGamesForPay"));
        clickRow(history, 0);
        settle();
        assertEquals("仙侠世界", ((TextView) search.findViewById(R.id.pay_edt_search)).getText().toString());
    }

    @Test
    public void deletingANameThatEndsAnotherKeepsTheOther() throws Exception {
        login();
        // 新剑侠情缘 ends with 剑侠情缘. Removing 剑侠情缘, by plain text replacement would leave 新, so the
        // test checks that the whole entry 新剑侠情缘, survives.
        SpUtils.putString(org.robolectric.RuntimeEnvironment.getApplication(), "searchGamesForPay", "新剑侠情缘,剑侠情缘,");
        PaySearchActiviy1 search = open();
        RecyclerView history = search(search, "");
        history.measure(0, 0);
        // Laying out on 1080x1920 gives row 1 a view for findViewByPosition.
        history.layout(0, 0, 1080, 1920);
        history.getLayoutManager().findViewByPosition(1).findViewById(R.id.v_del_dol).performClick();
        assertEquals("新剑侠情缘,", SpUtils.getString(search, "searchGamesForPay"));
    }
}
