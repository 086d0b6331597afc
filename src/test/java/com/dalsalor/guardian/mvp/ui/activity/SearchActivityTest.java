/*
 * Drives SearchActivity under Robolectric against the backend that GameScreensTest provides. Each
 * search opens a fresh activity, sets the keyword in et_search and runs the main looper so the
 * results are shown. The tests then click result rows, the channel popup or its buttons. They
 * check the started Intent, the search history kept in SpUtils, toasts, dialogs and the
 * DownloadTask stored in the database. Rows are looked up by list id under a parent view, so one
 * helper serves both the screen and a popup's content view.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dalsalor.common.db.dao.DownloadTaskDao;
import com.dalsalor.common.db.entity.DownloadTask;
import com.dalsalor.common.db.manager.DownloadTaskManager;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.ui.dialog.GiftDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.server.GameRoutes;

/** Game search, a download from a search row and a recharge from one. */
public class SearchActivityTest extends GameScreensTest {
    /**
     * Compared as a class-name string; both the game row and the recharge fallback for an
     * unpayable game are expected to open this screen.
     */
    private static final String GAME_INFO = "com.dalsalor.guardian.mvp.ui.activity.GameInfoActivity";

    /** Types the keyword and presses the keyboard's search. */
    private SearchActivity search(String keyword) {
        SearchActivity search = open(SearchActivity.class, new Intent());
        EditText field = search.findViewById(R.id.et_search);
        field.setText(keyword);
        // IME_ACTION_SEARCH goes through the same path as the keyboard's search key; the
        // one-character test relies on this path rather than on a text change.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs queued main-looper work so the results are laid out before the caller reads rows.
        idle();
        return search;
    }

    /**
     * Rows are read through the decor view so that row() can take either the activity's root or a
     * popup's content view.
     */
    private static View root(SearchActivity search) {
        return search.getWindow().getDecorView();
    }

    /**
     * Unlike WelfareTestBase.row this does not scroll, so the position must already have a view
     * holder; otherwise findViewHolderForAdapterPosition gives null.
     */
    private static View row(View list, int id, int position) {
        return ((RecyclerView) list.findViewById(id)).findViewHolderForAdapterPosition(position).itemView;
    }

    private View popup() {
        // The application's latest popup; assertTrue makes the test fail if it has already been
        // dismissed, so callers only read the content of a visible popup.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void searchShowsTheGamesKeepsTheHistoryAndOpensEachKindOfResult() {
        login();
        // The keyword matches several kinds of results; the rows below are indexed in the order
        // the server returns them.
        SearchActivity search = search("仙侠");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_download).getVisibility());
        RecyclerView results = search.findViewById(R.id.rcv_search);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_result).getVisibility());
        assertEquals("仙侠世界", text(row(root(search), R.id.rcv_search, 0), R.id.tv_game_name));
        assertEquals("仙侠世界 极品装备", text(row(root(search), R.id.rcv_search, 3), R.id.tv_game_name));
        // For this row the download button shows a label rather than a percentage.
        assertEquals("直接玩", text(row(root(search), R.id.rcv_search, 1), R.id.rcv_essence_download));

        // History is stored as keywords, each followed by a comma, so one search for 仙侠 is kept as
        // "仙侠,".
        assertEquals("仙侠,", SpUtils.getString(app, "searchGames"));
        // Exactly one label in the history list shows the keyword.
        assertEquals(1, texts(search.findViewById(R.id.labels_record), "仙侠").size());

        // a game opens its page, a private server its product, goods theirs; a recent download its goods
        row(root(search), R.id.rcv_search, 0).performClick();
        // After each click its started Intent is checked before the next row is clicked.
        assertEquals(GAME_INFO, started(search).getComponent().getClassName());
        row(root(search), R.id.rcv_search, 2).performClick();
        Intent product = started(search);
        assertEquals(PrivateServerActivity.class.getName(), product.getComponent().getClassName());
        // Both extras are strings, so they are read with getStringExtra; an int read would give
        // the default instead.
        assertEquals("5001", product.getStringExtra("gameId"));
        assertEquals("6", product.getStringExtra("dot_from_tag"));
        row(root(search), R.id.rcv_search, 3).performClick();
        assertEquals(ProductNameActivity.class.getName(), started(search).getComponent().getClassName());
        // The recent-downloads list is a second RecyclerView on the same screen; its first row
        // leads to the same game id as search row 2.
        row(root(search), R.id.rcv_recent_download, 0).performClick();
        assertEquals("5001", started(search).getStringExtra("gameId"));

        ((EditText) search.findViewById(R.id.et_search)).setText("没有这个游戏");
        // Setting the text alone, with no editor action, runs a new search; this keyword matches
        // nothing.
        idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_err_tv).getVisibility());
        // results is the RecyclerView found earlier; zero items means no rows from the previous
        // search remain.
        assertEquals(0, results.getAdapter().getItemCount());
        search.findViewById(R.id.tv_delete_history).performClick();
        // Deleting the history stores an empty string under searchGames.
        assertEquals("", SpUtils.getString(app, "searchGames"));
    }

    @Test
    public void aOneCharacterSearchFromTheKeyboardKeepsItsResults() {
        // Not logged in and only one character long; the keyboard search must still run and leave
        // the result list visible.
        SearchActivity search = search("剑");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_result).getVisibility());
        assertEquals("剑侠情缘", text(row(root(search), R.id.rcv_search, 0), R.id.tv_game_name));
    }

    @Test
    public void aSearchRowDownloadsAChannelWithProgressIntoItsTask() throws Exception {
        login();
        // The full name puts the game itself at row 0.
        SearchActivity search = search("仙侠世界");
        row(root(search), R.id.rcv_search, 0).findViewById(R.id.rcv_essence_download).performClick();
        idle();
        View channels = popup();
        View first = row(channels, R.id.rcv_popup, 0);
        assertEquals("TT平台", text(first, R.id.tv_platform_name));
        assertEquals("充值返利5%", text(first, R.id.tv_rebate));
        // The first channel has no account button; the next test uses the one on row 1.
        assertEquals(View.GONE, first.findViewById(R.id.btn_item_account).getVisibility());

        // The gift dialog is checked straight after the click, before the download is polled.
        first.findViewById(R.id.btn_item_download).performClick();
        // the first download tells of the game's gift, once
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiftDialog);
        // The channel's package URL; task() finds the download by this URL.
        String url = "http://cdn.game.example/download/xianxia.apk";
        // The download finishes off the main thread, so the test polls until a task exists with
        // status 2, after which the button and row show it as complete.
        until(() -> task(url) != null && task(url).getStatus() == 2);
        DownloadTask task = task(url);
        assertEquals("2", task.getIsGame());
        assertEquals("3001", task.getGameId());
        // extra holds JSON; only the game-name field is checked, and only as a substring.
        assertTrue(task.getExtra().contains("\"pfgamename\":\"仙侠世界\""));
        // The file at task.getPath() holds exactly the bytes the server sent, so the whole body
        // was written.
        assertArrayEquals(GameRoutes.GAME_PACKAGE, Files.readAllBytes(new File(task.getPath()).toPath()));
        assertEquals("安装", text(first, R.id.btn_item_download));
        // The search row shows the same progress as the channel popup, here full.
        assertEquals("100%", text(row(root(search), R.id.rcv_search, 0), R.id.rcv_essence_download));
    }

    @Test
    public void aChannelTellsItsAccountOrThatItCantBeDownloaded() throws Exception {
        login();
        SearchActivity search = search("仙侠世界");
        row(root(search), R.id.rcv_search, 0).findViewById(R.id.rcv_essence_download).performClick();
        idle();
        // the game account: a signed request, which the server checks
        row(popup(), R.id.rcv_popup, 1).findViewById(R.id.btn_item_account).performClick();
        idle();
        assertEquals("账号 ：jy_guest01", text(popup(), R.id.tv_account));
        String password = null;
        // The expected password is read from the server's own account list; the last entry for
        // jy_guest01 wins, and password stays null if there is none.
        for (java.util.Map<String, Object> a : server.pay.accounts) {
            password = a.get("account").equals("jy_guest01") ? (String) a.get("password") : password;
        }
        assertEquals("密码 ：" + password, text(popup(), R.id.tv_password));

        // a game that can't be downloaded here
        waitOutThrottle(search);
        ((EditText) search.findViewById(R.id.et_search)).setText("剑侠情缘");
        idle();
        // The new game's channel list replaces the old one and is read from the newest popup.
        row(root(search), R.id.rcv_search, 0).findViewById(R.id.rcv_essence_download).performClick();
        idle();
        row(popup(), R.id.rcv_popup, 0).findViewById(R.id.btn_item_download).performClick();
        idle();
        // The service option in the follow-up popup asks the server and fails for this game.
        popup().findViewById(R.id.pop_download_service_tv).performClick();
        idle();
        // The failure is reported only by a toast, with no dialog left showing.
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSearchRowRechargesOnThePlatformPickedAtItsDiscountOrOpensTheGamesPage() throws Exception {
        // The recharge status is stored before the activity is opened.
        SpUtils.putString(app, "rechargeStatus", "1");
        SearchActivity search = search("仙侠世界");
        row(root(search), R.id.rcv_search, 0).findViewById(R.id.rcv_essence_recharge).performClick();
        idle();
        // Row 0 of the recharge popup shows the platform's first-charge and repeat-charge
        // discounts.
        View tt = row(popup(), R.id.rcv_popup, 0);
        assertEquals("首充8.5折 续充9折", text(tt, R.id.tv_discount));
        // Not logged in yet, so choosing the platform opens LoginActivity instead of the pay
        // check.
        tt.performClick();
        assertEquals(LoginActivity.class.getName(), started(search).getComponent().getClassName());

        login();
        // tt is still the same row view, so after login the same click goes on to the check.
        tt.performClick();
        Intent check = started(search);
        assertEquals("com.dalsalor.pay.check.CheckGameActivity", check.getComponent().getClassName());
        assertEquals("3001", check.getStringExtra("gameId"));
        assertEquals("14", check.getStringExtra("pid"));
        assertEquals("TT平台", check.getStringExtra("platformName"));
        // Every extra is a string except chargeFrom, which is read as an int with 0 as the
        // default.
        assertEquals(6, check.getIntExtra("chargeFrom", 0));
        // the discount account goes on to the pay form, at the discount the search showed
        assertEquals("首充8.5折", payFormDiscount(check, "tt_player01"));

        // a game that can't be paid here shows its page instead
        ((EditText) search.findViewById(R.id.et_search)).setText("剑侠情缘");
        // The text change alone runs the search before the row is read.
        idle();
        View jianxia = row(root(search), R.id.rcv_search, 0);
        // For a game that can't be paid here the recharge button is labelled 详情 and opens the game
        // page with that game's id.
        assertEquals("详情", text(jianxia, R.id.rcv_essence_recharge));
        jianxia.findViewById(R.id.rcv_essence_recharge).performClick();
        Intent page = started(search);
        assertEquals(GAME_INFO, page.getComponent().getClassName());
        assertEquals("3002", page.getStringExtra("gameId"));
    }

    /**
     * unique() returns null while no task has this URL, which the until() poll relies on before
     * reading the status.
     */
    private static DownloadTask task(String url) {
        return new DownloadTaskManager().getQueryBuilder().where(DownloadTaskDao.Properties.Url.eq(url)).unique();
    }
}
