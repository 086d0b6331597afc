/*
 * Tests bind a GamePlatformAdapter over platform rows written as JSON, and bind one view holder to
 * each position in turn, as a scrolling list reuses a row view. A state left on the view by an
 * earlier position therefore shows up in the next assertion. Download rows are backed by tasks
 * written into the local download table through DownloadTaskManager, and by APK routes added to
 * the test server. Each test then reads the rebate views, the download button's label or the
 * latest toast.
 */
package com.dalsalor.pay.adapter;

import static com.dalsalor.pay.PayHelpers.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.common.db.dao.DownloadTaskDao;
import com.dalsalor.common.db.entity.DownloadTask;
import com.dalsalor.common.db.manager.DownloadTaskManager;
import com.dalsalor.common.download.Request;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Constant;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.entity.GamePlatformResult;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.server.CommonRoutes;

/** The rows of a game's platforms in the download popup, one row view bound to one platform after another. */
@RunWith(RobolectricTestRunner.class)
public class GamePlatformAdapterTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets a freshly set-up
     * activity to use as the adapter's context.
     */
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    private GamePlatformAdapter adapter;
    private BaseViewHolder row;

    /** An adapter over these rows (JSON of the platform list) and one row view for them. */
    private void rows(String... json) {
        List<GamePlatformResult.DataBean> data = new ArrayList<>();
        for (String row : json) {
            // The caller's fields are appended to fields every row shares, so a test passes only
            // what differs; for example "\"status\":2" yields
            // {"strong_push":1,"pfgameid":3001,"platformid":"14","status":2}.
            data.add(new Gson().fromJson("{\"strong_push\":1,\"pfgameid\":3001,\"platformid\":\"14\"," + row + "}", GamePlatformResult.DataBean.class));
        }
        adapter = new GamePlatformAdapter(screen, R.layout.pay_pop_rcv_game_item, data, "3001", "");
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        // Only this one holder is ever created, and show() rebinds it, so each later position is
        // drawn over the views the earlier one set.
        row = adapter.createViewHolder(list, 1);
    }

    /** The row view shows the platform at this position now, as when the list scrolls. */
    private View show(int position) {
        // Binding happens on the same holder every time, which is what lets a test catch a
        // visibility or label that was not reset.
        adapter.bindViewHolder(row, position);
        return row.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String url(String name) throws Exception {
        // The route serves CommonRoutes.GAME_APK under the given name, so any download a row
        // starts is fetched from the test server; the full URL is returned for the row's
        // download_url.
        server().route("download/" + name, call -> CommonRoutes.GAME_APK);
        return server().url() + "download/" + name;
    }

    private static DownloadTask stored(String url, int status) {
        // The file path is the download directory plus the MD5 of the URL and ".apk", and the id
        // is derived from URL and path together, so one URL always yields the same task key.
        String path = Constant.DOWNLOAD_PATH + File.separator + Request.stringToMD5(url) + ".apk";
        DownloadTask task = new DownloadTask();
        task.setId(AppParamsUtils.getDownlodId(url, path));
        task.setUrl(url);
        task.setPath(path);
        task.setStatus(status);
        // insertOrReplace lets a caller change the returned task and store it again under the same
        // id, as the removal test does.
        new DownloadTaskManager().insertOrReplace(task);
        return task;
    }

    @Test
    public void eachRowShowsItsOwnRebatesAndPoints() {
        // The recharge status is saved before any row binds, so it is already in place when the
        // rebate views are drawn.
        SpUtils.putString(screen, "rechargeStatus", "1");
        rows("\"status\":2,\"show_discount\":0,\"firstrebate\":\"0.000\",\"rebate\":\"0.000\"",
                "\"status\":2,\"show_discount\":0,\"firstrebate\":\"0.050\",\"rebate\":\"0.030\"",
                "\"status\":2,\"show_discount\":1,\"frist_discount\":\"0.85\",\"refill_discount\":\"0.9\",\"returnscore\":20");
        // Row 0 has zero rebates and no discount, so its rebate line is hidden; row 1 must turn
        // the same view visible again.
        assertEquals(View.GONE, show(0).findViewById(R.id.ll_game_frist_rebate).getVisibility());
        View rebates = show(1);
        assertEquals(View.VISIBLE, rebates.findViewById(R.id.ll_game_frist_rebate).getVisibility());
        // firstrebate 0.050 is read as points per yuan: 0.050 × 100 = 5, hence five points for
        // each yuan charged.
        assertEquals("每冲1元送5积分", text(rebates, R.id.tv_game_frist_rebate));
        View discounts = show(2);
        // With show_discount 1, the same text view shows the discount instead: frist_discount 0.85
        // × 10 = 8.5.
        assertEquals("8.5折", text(discounts, R.id.tv_game_frist_rebate));
        assertEquals(View.VISIBLE, discounts.findViewById(R.id.tv_game_platform_integral).getVisibility());
        assertEquals("20积分", text(discounts, R.id.tv_game_platform_integral));
    }

    @Test
    public void aGameRemovedSinceItsDownloadIsDownloadedAgain() throws Exception {
        String url = url("removed.apk");
        // The task is stored with status 3, which the row shows with the launch label checked
        // below.
        DownloadTask installed = stored(url, 3);
        installed.setPackageName("com.example.removed");
        // A package name is stored with the task, but no such package is installed on the
        // Robolectric device, so launching it fails on the first click.
        new DownloadTaskManager().insertOrReplace(installed);
        rows("\"status\":1,\"download_url\":\"" + url + "\"");
        TextView button = show(0).findViewById(R.id.progress_bar_download_item);
        assertEquals("启动", button.getText().toString());
        // The first click shows the uninstalled toast and resets the label to download; only the
        // second click queues the task, shown as waiting.
        button.performClick();
        assertEquals("该应用已被卸载", ShadowToast.getTextOfLatestToast());
        assertEquals("下载", button.getText().toString());
        button.performClick();
        assertEquals("等待中", button.getText().toString());
    }

    @Test
    public void aDownloadShowsOnlyOnItsOwnGamesRow() throws Exception {
        String downloading = url("rebound.apk");
        // Only the first URL has a stored task, with status 1; the second URL has none, so its row
        // starts at the download label.
        stored(downloading, 1);
        rows("\"status\":1,\"download_url\":\"" + downloading + "\"", "\"status\":1,\"download_url\":\"" + url("other.apk") + "\"");
        show(0); // goes on downloading
        TextView button = show(1).findViewById(R.id.progress_bar_download_item);
        // The wait lasts until the first URL's task reaches status 2. Its progress therefore
        // arrives while the holder shows row 1, whose label must stay unchanged.
        until(() -> new DownloadTaskManager().getQueryBuilder().where(DownloadTaskDao.Properties.Url.eq(downloading)).unique().getStatus() == 2);
        assertEquals("下载", button.getText().toString());
    }
}
