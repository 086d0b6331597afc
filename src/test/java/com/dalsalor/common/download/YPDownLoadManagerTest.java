/*
 * Drives YPDownLoadManager against the shared BackendServer and checks three things: the listener
 * callbacks, the bytes written to disk and the DownloadTask row saved for the URL. Every callback
 * appends one short line to heard, and because the manager reports on the main looper, until()
 * keeps running that looper until the awaited line appears or ten seconds pass. enqueue() saves a
 * task row for the URL before queueing the request, and saved() reads that row back by URL. The
 * first test downloads a whole file. The second stalls the server halfway, cancels the download,
 * then enqueues it again and expects only the remaining bytes to be fetched.
 */
package com.dalsalor.common.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalsalor.common.db.AbstractDatabaseManager;
import com.dalsalor.common.db.dao.DownloadTaskDao;
import com.dalsalor.common.db.entity.DownloadTask;
import com.dalsalor.common.db.manager.DownloadTaskManager;
import com.dalsalor.common.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.server.BackendServer;
import standin.server.CommonRoutes;

@RunWith(RobolectricTestRunner.class)
public class YPDownLoadManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The bytes the server answers with; both tests compare the file on disk with them.
     */
    private final byte[] apk = CommonRoutes.GAME_APK;
    /**
     * One entry per callback, in arrival order; the tests search it, or read its first or last
     * entry.
     */
    private final List<String> heard = new ArrayList<>();
    private BackendServer server;
    private YPDownLoadManager manager;

    private final IDownloadListener listener = new IDownloadListener() {
        public void startDown(String url, long offset, long total) {
            heard.add("start " + offset + "/" + total);
        }

        public void downding(String url, long offset, long total) {
            heard.add("progress " + offset + "/" + total);
        }

        public void filish(String url, File file) {
            heard.add("done " + file.getName());
        }

        public void fail(String url, int code, String msg) {
            heard.add("fail " + code);
        }

        public void canceled(String url) {
            heard.add("canceled");
        }
    };

    @Before
    public void setUp() throws IOException {
        server = BackendServer.shared();
        // Opened before the manager is obtained, since both enqueue() and saved() go through
        // DownloadTaskManager.
        AbstractDatabaseManager.initOpenHelper(app);
        manager = YPDownLoadManager.getInstance(app);
    }

    @After
    public void close() {
        AbstractDatabaseManager.closeDbConnections();
    }

    /** Saves the url's task as CheckPresenter does before it queues it (waiting, at the usual path), and queues it. */
    private File enqueue(String url, long id) {
        // The file name is the MD5 of the URL plus ".apk" under Constant.DOWNLOAD_PATH; deleting
        // it first means each test begins with no bytes on disk for that URL.
        File file = new File(Constant.DOWNLOAD_PATH, Request.stringToMD5(url) + ".apk");
        file.delete();
        DownloadTask task = new DownloadTask();
        task.setId(id);
        task.setUrl(url);
        task.setPath(file.getAbsolutePath());
        task.setStatus(6);
        new DownloadTaskManager().insertOrReplace(task);
        manager.enqueue(request(url));
        return file;
    }

    private Request request(String url) {
        Request request = new Request(url);
        request.setListener(listener);
        return request;
    }

    private DownloadTask saved(String url) {
        return new DownloadTaskManager().getQueryBuilder().where(DownloadTaskDao.Properties.Url.eq(url)).unique();
    }

    /** Runs the main looper, where the manager reports, until it has reported what is awaited. */
    private void until(BooleanSupplier reported) {
        // Ten-second deadline; when it passes, the assertion fails and its message lists
        // everything heard so far.
        long end = System.currentTimeMillis() + 10000;
        while (!reported.getAsBoolean()) {
            assertTrue("not reported: " + heard, System.currentTimeMillis() < end);
            // Runs the callbacks posted so far, then yields so other threads can make progress
            // before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void aGameDownloadsWithProgressAndItsTaskIsSavedDone() throws Exception {
        String url = "http://cdn.game.example/download/game.apk";
        File file = enqueue(url, 1L);
        until(() -> heard.contains("done " + file.getName()));

        // The first report starts at offset 0, with the total equal to the served file's length.
        assertEquals("start 0/" + apk.length, heard.get(0));
        // A progress report whose offset equals the total shows the last chunk was reported.
        assertTrue(heard.contains("progress " + apk.length + "/" + apk.length));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        DownloadTask task = saved(url);
        // Once finished, the saved row holds status 2, progress 100 and the full length, and the
        // manager no longer tracks the URL.
        assertEquals(2, task.getStatus());
        assertEquals(100, task.getProgress());
        assertEquals(apk.length, task.getTotal());
        assertFalse(manager.isExistTask(url));
    }

    @Test
    public void pauseKeepsTheBytesAndContinueAsksOnlyForTheRest() throws Exception {
        // For example, a 1000-byte file gives half = 500, and the test waits for "progress
        // 500/1000".
        int half = apk.length / 2;
        CountDownLatch stalled = new CountDownLatch(1);
        AtomicInteger calls = new AtomicInteger();
        // the first answer sends half the file, then stalls; the next one is the whole file, of which
        // the server sends what a Range header asks for
        server.route("download/slow.apk", call -> calls.getAndIncrement() > 0 ? apk
                : new BackendServer.Stream(new SequenceInputStream(new ByteArrayInputStream(apk, 0, half), new InputStream() {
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
        String url = "http://cdn.game.example/download/slow.apk";
        File file = enqueue(url, 2L);
        // Waiting for exactly half means the whole first part has been received and reported
        // before the cancel.
        until(() -> heard.contains("progress " + half + "/" + apk.length));

        // Cancel, then run the looper to deliver the canceled callback, and only then release the
        // blocked read, so the first response cannot end before the manager has been told to stop.
        manager.cancel(url);
        shadowOf(Looper.getMainLooper()).idle();
        stalled.countDown();
        // "canceled" must be the last thing heard, so nothing, such as a finish, was reported
        // after it.
        assertEquals("canceled", heard.get(heard.size() - 1));
        assertFalse(manager.isExistTask(url));
        // The file keeps exactly the first half, and the row stores status 7 with offset equal to
        // that half.
        assertEquals(half, file.length());
        assertEquals(7, saved(url).getStatus());
        assertEquals(half, saved(url).getOffset());

        heard.clear();
        // Enqueued again without saving the row anew, so the resumed start offset can only come
        // from what the cancel left behind.
        manager.enqueue(request(url));
        until(() -> heard.contains("done " + file.getName()));
        // The second start reports offset half, and the finished file still equals the served
        // bytes, so the rest was appended after the kept half.
        assertEquals("start " + half + "/" + apk.length, heard.get(0));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(2, saved(url).getStatus());
    }
}
