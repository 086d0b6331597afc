/*
 * Checks that the entity managers write rows to the app's SQLite database and read them back, and
 * that a database file stamped at version 17 is upgraded when the helper opens it. Each test calls
 * AbstractDatabaseManager.initOpenHelper before building any manager, and the @After method closes
 * the connections so the next test starts without an open helper. The first test goes through the
 * managers only. The second builds the old schema with raw SQL, closes it, then lets the helper
 * open and upgrade it before reading the results through the managers and SpUtils.
 */
package com.dalsalor.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalsalor.common.db.dao.CommitRebateDao;
import com.dalsalor.common.db.dao.DownloadTaskDao;
import com.dalsalor.common.db.dao.PlatformDao;
import com.dalsalor.common.db.entity.CommitRebate;
import com.dalsalor.common.db.entity.DownloadTask;
import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.db.manager.CommitRebateManager;
import com.dalsalor.common.db.manager.DownloadTaskManager;
import com.dalsalor.common.db.manager.PlatformManager;
import com.dalsalor.common.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /**
     * The Robolectric application; the helper is opened with it, and the second test creates and
     * deletes the database file through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void close() {
        // Runs after every test, so a test that deletes the database file never does so under a
        // connection a previous test left open.
        AbstractDatabaseManager.closeDbConnections();
    }

    @Test
    public void platformsDownloadTaskAndRebateFormAreSavedAndReadBack() {
        // The managers below are only built and used after this call.
        AbstractDatabaseManager.initOpenHelper(app);

        // Gson turns the JSON array into two Platform entities; ids are JSON strings, and the
        // lookup below matches the id "21" as a string.
        List<Platform> platforms = new Gson().fromJson("[{\"id\":\"14\",\"name\":\"九游\",\"icon\":\"http://i/14.png\"},"
                + "{\"id\":\"21\",\"name\":\"应用宝\",\"icon\":\"http://i/21.png\"}]", new TypeToken<List<Platform>>() {}.getType());
        PlatformManager platformManager = new PlatformManager();
        // insertList reports success as a boolean, and loadAll then must count exactly the two
        // rows.
        assertTrue(platformManager.insertList(platforms));
        assertEquals(2, platformManager.loadAll().size());
        // Selects the single row whose id is "21", so the name checked is the second platform's.
        Platform platform = platformManager.getQueryBuilder().where(PlatformDao.Properties.Id.eq("21")).build().unique();
        assertEquals("应用宝", platform.getName());

        DownloadTaskManager taskManager = new DownloadTaskManager();
        DownloadTask task = new DownloadTask();
        task.setId(77L);
        task.setUrl("http://d/game.apk");
        task.setPath("/sdcard/d/game.apk");
        task.setIsGame("2");
        task.setStatus(1);
        // First write of the task with id 77.
        taskManager.insertOrReplace(task);
        task.setOffset(512);
        task.setTotal(2048);
        task.setStatus(7);
        // Same entity and id 77 written again with offset 512, total 2048 and status 7;
        // insertOrReplace replaces the row for that key, so the reads below see the second write.
        taskManager.insertOrReplace(task);
        // Looked up by URL rather than id, so the test also shows the replaced row kept its URL
        // and path.
        DownloadTask stored = taskManager.getQueryBuilder().where(DownloadTaskDao.Properties.Url.eq("http://d/game.apk")).unique();
        assertEquals(7, stored.getStatus());
        assertEquals(2048, stored.getTotal());
        assertEquals("/sdcard/d/game.apk", stored.getPath());

        CommitRebateManager rebateManager = new CommitRebateManager();
        // Three forms, two of them for game 5; the assertions below require that saving game 5
        // again replaces its earlier form, so loadAll counts 2 rather than 3.
        rebateManager.insertOrReplace(rebate(5, "old-account", "s1"));
        rebateManager.insertOrReplace(rebate(6, "other-game", "s9"));
        rebateManager.insertOrReplace(rebate(5, "new-account", "s2"));
        // limit(1) restricts the query on game id 5 to one row before unique() reads it.
        CommitRebate form = rebateManager.getQueryBuilder().where(CommitRebateDao.Properties.ClassifygameId.eq(5)).limit(1).unique();
        assertEquals("new-account", form.getAccount());
        assertEquals("s2", form.getServer());
        assertEquals(2, rebateManager.loadAll().size());
    }

    @Test
    public void upgradeFromVersion17KeepsDownloadTasksAndMovesTheUserToPreferences() {
        // the app opened its database at start; this test starts from the old one
        AbstractDatabaseManager.closeDbConnections();
        // Deleting the file makes the version-17 schema below the whole database, with nothing
        // left from a newer one.
        app.deleteDatabase("shouyou.db");
        SQLiteDatabase old = app.openOrCreateDatabase("shouyou.db", Context.MODE_PRIVATE, null);
        // The old task table has a REMOVED column and no column for showInstalled; after the
        // upgrade the test expects showInstalled to read back as false.
        old.execSQL("CREATE TABLE \"DOWNLOAD_TASK\" (\"_id\" INTEGER PRIMARY KEY, \"URL\" TEXT, \"PATH\" TEXT,"
                + " \"STATUS\" INTEGER NOT NULL, \"TOTAL\" INTEGER NOT NULL, \"REMOVED\" TEXT)");
        old.execSQL("CREATE TABLE \"PLATFORM\" (\"ID\" TEXT PRIMARY KEY NOT NULL, \"NAME\" TEXT)");
        // The old user table, which the upgrade is expected to turn into a preference entry rather
        // than keep.
        old.execSQL("CREATE TABLE \"USER_DATA_BEAN\" (\"ID\" TEXT, \"USERID\" TEXT, \"BALANCE\" TEXT, \"PHONE\" TEXT, \"PAYPWD\" TEXT,"
                + " \"NICKNAME\" TEXT, \"ICON\" TEXT, \"SUBCID\" TEXT, \"SCORE_LEVEL\" TEXT, \"VIP_NAME\" TEXT)");
        ContentValues task = new ContentValues();
        task.put("_id", 9L);
        task.put("URL", "http://d/old.apk");
        task.put("STATUS", 2);
        task.put("TOTAL", 4096L);
        task.put("REMOVED", "x");
        old.insert("DOWNLOAD_TASK", null, task);
        ContentValues platform = new ContentValues();
        platform.put("ID", "14");
        old.insert("PLATFORM", null, platform);
        ContentValues user = new ContentValues();
        user.put("USERID", "u-1");
        user.put("PHONE", "13800001111");
        old.insert("USER_DATA_BEAN", null, user);
        // setVersion stamps the file with 17, so the helper opened below finds an older schema
        // version than its own and must upgrade it.
        old.setVersion(17);
        // Closed so the helper opens the file itself.
        old.close();

        AbstractDatabaseManager.initOpenHelper(app);

        // Exactly one task, the one inserted above, must survive with its URL, status and total.
        List<DownloadTask> tasks = new DownloadTaskManager().loadAll();
        assertEquals(1, tasks.size());
        assertEquals("http://d/old.apk", tasks.get(0).getUrl());
        assertEquals(2, tasks.get(0).getStatus());
        assertEquals(4096, tasks.get(0).getTotal());
        assertFalse(tasks.get(0).getShowInstalled());
        // The old platform row is not carried over: after the upgrade the table reads back empty.
        assertTrue(new PlatformManager().loadAll().isEmpty());
        // The user row ends up as a string stored under the "user" key, recognised here by the
        // phone number it contains.
        assertTrue(SpUtils.getString(app, "user").contains("13800001111"));
    }

    /**
     * Sets only game id, account and server; every other field keeps the entity's default.
     */
    private static CommitRebate rebate(int gameId, String account, String server) {
        CommitRebate rebate = new CommitRebate();
        rebate.setClassifygameId(gameId);
        rebate.setAccount(account);
        rebate.setServer(server);
        return rebate;
    }
}
