/*
 * Drives the private-server product screen, its download and the my-downloads list against the
 * test backend. Results are read from three places: the screens, the DownloadTask table and the
 * intents the screens start. The product helper clones seeded product 5001 under a new id, so each
 * test can set its own status, os and package URL. privateServer opens the screen for an id, and
 * task reads the stored download row by its URL. Downloads report from other threads, so the tests
 * poll with until rather than a single idle.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalor.common.db.dao.DownloadTaskDao;
import com.dalsalor.common.db.entity.DownloadTask;
import com.dalsalor.common.db.manager.DownloadTaskManager;
import com.dalsalor.guardian.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.BackendServer;
import standin.server.GameRoutes;

/** A private-server product, its download and my downloads. */
public class DownloadScreensTest extends GameScreensTest {

    /** A product like the seeded private server, under another id, with its package at path. */
    private String product(String id, String path, String status, String os) {
        // new LinkedHashMap copies the seeded entry's top-level pairs, so the puts below change
        // only the copy and leave product 5001 as it was.
        Map<String, Object> product = new java.util.LinkedHashMap<>(server.games.goods.get("5001"));
        product.put("id", id);
        product.put("status", status);
        product.put("os", os);
        product.put("downloadurl", "http://cdn.game.example/" + path);
        server.games.goods.put(id, product);
        return id;
    }

    private PrivateServerActivity privateServer(String id) {
        return open(PrivateServerActivity.class, new Intent().putExtra("gameId", id));
    }

    private static DownloadTask task(String url) {
        // Looks the task up by its URL and expects at most one row for it; the tests build URLs
        // exactly as product does, so the row found is that product's download.
        return new DownloadTaskManager().getQueryBuilder().where(DownloadTaskDao.Properties.Url.eq(url)).unique();
    }

    @Test
    public void aProductDownloadsWithProgressPausesContinuesAndOffersTheInstall() throws Exception {
        byte[] apk = GameRoutes.GAME_PACKAGE;
        // half is the byte count the first response delivers; integer division leaves any odd byte
        // to the resumed request.
        int half = apk.length / 2;
        // stalled holds the first response open after its first half until the test releases it;
        // calls tells the first request apart from later ones.
        CountDownLatch stalled = new CountDownLatch(1);
        AtomicInteger calls = new AtomicInteger();
        // the first answer sends half the package, then stalls; the next ones send what a Range asks for
        server.route("download/slow-5901.apk", call -> calls.getAndIncrement() > 0 ? apk
                : new BackendServer.Stream(new SequenceInputStream(new ByteArrayInputStream(apk, 0, half), new InputStream() {
                    // This second stream blocks on the latch, then returns -1, ending the response
                    // after half the bytes; InterruptedException is wrapped because read may only
                    // throw IOException.
                    @Override
                    public int read() throws IOException {
                        try {
                            stalled.await();
                        } catch (InterruptedException e) {
                            throw new IOException(e);
                        }
                        return -1;
                    }
                }), apk.length));
        // status 1 with os 1 gives a downloadable package; the tests below use status 0 for a
        // blocked download and os 4 for a web game.
        PrivateServerActivity screen = privateServer(product("5901", "download/slow-5901.apk", "1", "1"));
        TextView button = screen.findViewById(R.id.btn_download);
        assertEquals("仙侠世界 私服", text(screen.getWindow().getDecorView(), R.id.top_title_tv));
        assertEquals("3.0折", text(screen.getWindow().getDecorView(), R.id.tv_product_game_price));
        assertEquals("平台：官方私服", text(screen.getWindow().getDecorView(), R.id.tv_platform_name));
        assertEquals("下载", button.getText().toString());

        String url = "http://cdn.game.example/download/slow-5901.apk";
        button.performClick();
        // The button shows the percentage done: with a 1001-byte package, half is 500 and 500 *
        // 100 / 1001 gives 49, so the text waited for is 49%.
        until(() -> button.getText().toString().equals(half * 100 / apk.length + "%"));
        assertEquals(1, task(url).getStatus());
        button.performClick();
        idle();
        // The latch is released only after the pause click has been handled, so the blocked first
        // request then ends with half the bytes stored and the task paused.
        stalled.countDown();
        assertEquals("继续", button.getText().toString());
        assertEquals(7, task(url).getStatus());
        // offset records how many bytes are kept; it equals half, so the resume starts from there,
        // and that request, being the second call, gets the branch that answers the Range.
        assertEquals(half, task(url).getOffset());

        // The third click continues; once 安装 shows, the task must have status 2 and carry the
        // product's game flag, package name and goods name.
        button.performClick();
        until(() -> button.getText().toString().equals("安装"));
        DownloadTask task = task(url);
        assertEquals(2, task.getStatus());
        assertEquals("1", task.getIsGame());
        assertEquals("com.example.game", task.getPackageName());
        assertTrue(task.getExtra().contains("\"goodsname\":\"仙侠世界 满V私服\""));
    }

    @Test
    public void anInstalledProductStartsFromItsButton() throws Exception {
        String id = product("5904", "download/sifu-5904.apk", "1", "1");
        // Seeds a row with status 3 for this product's URL and package before the screen opens, so
        // the screen finds the package already recorded.
        DownloadTask installed = new DownloadTask();
        installed.setId(5904L);
        installed.setUrl("http://cdn.game.example/download/sifu-5904.apk");
        installed.setGameId(id);
        installed.setPackageName("com.example.game");
        installed.setStatus(3);
        new DownloadTaskManager().insertOrReplace(installed);
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        // The package goes into Robolectric's package manager with an activity under a
        // MAIN/LAUNCHER filter, making it launchable; the button then reads 启动 and its click
        // starts that component.
        shadowOf(app.getPackageManager()).installPackage(game);
        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

        PrivateServerActivity screen = privateServer(id);
        TextView button = screen.findViewById(R.id.btn_download);
        assertEquals("启动", button.getText().toString());
        button.performClick();
        assertEquals(main, started(screen).getComponent());
    }

    @Test
    public void aProductIsBoughtItsScreenshotsOpenLargeAndAWebGameIsPlayed() throws Exception {
        login();
        PrivateServerActivity screen = privateServer("5001");
        screen.findViewById(R.id.tv_buy).performClick();
        // Buying opens CheckGameActivity with the product id, pid 200 and chargeFrom 12;
        // payFormDiscount then carries an account through it to the pay form.
        Intent buy = started(screen);
        assertEquals("com.dalsalor.pay.check.CheckGameActivity", buy.getComponent().getClassName());
        assertEquals("5001", buy.getStringExtra("gameId"));
        assertEquals("200", buy.getStringExtra("pid"));
        assertEquals(12, buy.getIntExtra("chargeFrom", 0));
        // the product's account reaches the pay form at the product's discount
        assertEquals("首充3折", payFormDiscount(buy, "sf_player01"));

        // idle lets the screenshot list lay out so row 1 has a view holder; tapping the second
        // shot opens the large viewer with code 1, shown as 2/2.
        idle();
        ((RecyclerView) screen.findViewById(R.id.horizontal_layout)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent shots = started(screen);
        assertEquals(1, shots.getIntExtra("code", 0));
        ViewBigImageActivity big = open(ViewBigImageActivity.class, shots);
        assertEquals("2/2", text(big.getWindow().getDecorView(), R.id.tv_image_index));

        idle();
        screen.findViewById(R.id.img_product_name_service).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // a product that can't be downloaded says so; a web game plays at its address
        PrivateServerActivity closed = privateServer(product("5902", "download/sifu.apk", "0", "1"));
        // With status 0 the click shows a popup whose service text is visible instead of starting
        // a task.
        closed.findViewById(R.id.btn_download).performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_download_service_tv).isShown());
        PrivateServerActivity web = privateServer(product("5903", "play/5903", "1", "4"));
        TextView play = web.findViewById(R.id.btn_download);
        assertEquals("直接玩", play.getText().toString());
        // With os 4 the button reads 直接玩 and starts H5GameActivity with the product's download
        // URL, which its WebView then loads.
        play.performClick();
        Intent game = started(web);
        assertEquals(H5GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("http://cdn.game.example/play/5903", game.getStringExtra("url"));
        H5GameActivity h5 = open(H5GameActivity.class, game);
        assertEquals("http://cdn.game.example/play/5903", shadowOf((WebView) h5.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void myDownloadsListTheTasksNewestFirstAndDriveThem() throws Exception {
        login();
        // a web game started from the search is kept to play again
        SearchActivity search = open(SearchActivity.class, new Intent());
        EditText field = search.findViewById(R.id.et_search);
        field.setText("仙侠问道H5");
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would; idle delivers the results to the list.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        ((RecyclerView) search.findViewById(R.id.rcv_search)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.rcv_essence_download).performClick();
        idle();
        assertEquals(H5GameActivity.class.getName(), started(search).getComponent().getClassName());
        // and a product downloaded
        PrivateServerActivity product = privateServer("5001");
        TextView button = product.findViewById(R.id.btn_download);
        button.performClick();
        until(() -> button.getText().toString().equals("安装"));

        MyDownloadActivity downloads = open(MyDownloadActivity.class, new Intent());
        RecyclerView list = downloads.findViewById(R.id.rcv_download);
        // The product was downloaded after the web game was played, so newest first puts it at row
        // 0 and the web game at row 1.
        View sifu = list.findViewHolderForAdapterPosition(0).itemView;
        View h5 = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("仙侠世界 私服", text(sifu, R.id.tv_download_game_name));
        assertEquals("仙侠问道H5", text(h5, R.id.tv_download_game_name));
        assertEquals("TT平台", text(h5, R.id.tv_download_channel));

        assertEquals("安装", text(sifu, R.id.recharge_pay_tv));
        sifu.findViewById(R.id.recharge_pay_tv).performClick();
        // Installing starts an ACTION_VIEW intent typed as an Android package archive, while the
        // web game's row replays it at its own H5 address.
        Intent install = started(downloads);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        assertEquals("直接玩", text(h5, R.id.recharge_pay_tv));
        h5.findViewById(R.id.recharge_pay_tv).performClick();
        Intent play = started(downloads);
        assertEquals(H5GameActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://h5.game.example/play/3004", play.getStringExtra("url"));
    }
}
