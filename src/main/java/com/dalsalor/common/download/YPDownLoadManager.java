package com.dalsalor.common.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalsalor.common.db.dao.DownloadTaskDao;
import com.dalsalor.common.db.entity.DownloadTask;
import com.dalsalor.common.db.manager.DownloadTaskManager;
import com.dalsalor.common.okhttp.CommonOkHttpClient;
import com.dalsalor.common.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Downloads files through the app's OkHttpClient (so the guardian.api setting applies), two at a
 * time; the others wait in the queue. A url's file is the path of its DownloadTask row, else
 * DOWNLOAD_PATH/md5(url).apk. Bytes already in it are kept and only the rest is asked for (a Range
 * header), so cancel() pauses and enqueue() continues. Each step is saved to the url's DownloadTask
 * row (status 1 downloading, 2 done, 5 failed, 7 paused; offset, total, progress) and then told to
 * the request's listener, both on the main thread.
 */
public class YPDownLoadManager {
    private static final int START = 0, PROGRESS = 1, DONE = 2, FAIL = 5, PAUSE = 7;
    private static YPDownLoadManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService queue = Executors.newFixedThreadPool(2);
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();

    public static synchronized YPDownLoadManager getInstance(Context context) {
        if (instance == null) {
            instance = new YPDownLoadManager();
        }
        return instance;
    }

    /** Whether the url is downloading or waiting in the queue. */
    public boolean isExistTask(String url) {
        return tasks.containsKey(url);
    }

    /** Queues the download; for a url already queued only its listener changes. */
    public void enqueue(Request request) {
        if (isExistTask(request.getUrl())) {
            resetListner(request.getUrl(), request.getListener());
            return;
        }
        DownloadTask row = row(request.getUrl());
        String path = row != null && !TextUtils.isEmpty(row.getPath()) ? row.getPath()
                : Constant.DOWNLOAD_PATH + File.separator + Request.stringToMD5(request.getUrl()) + ".apk";
        Task task = new Task(request, new File(path));
        tasks.put(request.getUrl(), task);
        queue.execute(task);
    }

    /** Pauses the url's download: it stops (or leaves the queue), its bytes stay on disk. */
    public void cancel(String url) {
        Task task = tasks.remove(url);
        if (task != null) {
            task.canceled = true;
            Call call = task.call;
            if (call != null) {
                call.cancel();
            }
            report(task, PAUSE, task.offset, task.total, 0, null);
        }
    }

    /** Reports the url's download to this listener from now on. */
    public void resetListner(String url, IDownloadListener listener) {
        Task task = tasks.get(url);
        if (task != null) {
            task.request.setListener(listener);
        }
    }

    /** The url's download goes on unheard. */
    public void cancelListener(String url) {
        resetListner(url, null);
    }

    private static DownloadTask row(String url) {
        return new DownloadTaskManager().getQueryBuilder().where(DownloadTaskDao.Properties.Url.eq(url)).limit(1).unique();
    }

    /** On the main thread: saves the step to the url's row, then tells the listener; nothing after a pause. */
    private void report(final Task task, final int step, final long offset, final long total, final int code, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                String url = task.request.getUrl();
                if (task.canceled && step != PAUSE) {
                    return;
                }
                DownloadTask row = row(url);
                if (row != null) {
                    row.setStatus(step == START ? PROGRESS : step);
                    row.setOffset(offset);
                    row.setTotal(total);
                    row.setProgress(total > 0 ? (int) (offset * 100 / total) : 0);
                    row.setPath(task.file.getAbsolutePath());
                    new DownloadTaskManager().insertOrReplace(row);
                }
                IDownloadListener listener = task.request.getListener();
                if (listener == null) {
                    return;
                }
                switch (step) {
                    case START:
                        listener.startDown(url, offset, total);
                        break;
                    case PROGRESS:
                        listener.downding(url, offset, total);
                        break;
                    case DONE:
                        listener.filish(url, task.file);
                        break;
                    case FAIL:
                        listener.fail(url, code, msg);
                        break;
                    default:
                        listener.canceled(url);
                }
            }
        });
    }

    private class Task implements Runnable {
        final Request request;
        final File file;
        volatile boolean canceled;
        volatile Call call;
        volatile long offset;
        volatile long total;

        Task(Request request, File file) {
            this.request = request;
            this.file = file;
        }

        @Override
        public void run() {
            offset = file.length();
            okhttp3.Request.Builder get = new okhttp3.Request.Builder().url(request.getUrl());
            if (offset > 0) {
                get.header("Range", "bytes=" + offset + "-");
            }
            call = CommonOkHttpClient.getOkHttpClient().newCall(get.build());
            try {
                if (canceled) {
                    return;
                }
                try (Response response = call.execute()) {
                    if (response.code() == 416 && ("bytes */" + offset).equals(response.header("Content-Range"))) {
                        total = offset;
                        report(this, DONE, offset, total, 0, null);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        report(this, FAIL, offset, total, response.code(), response.message());
                        return;
                    }
                    if (response.code() != 206) {
                        offset = 0;
                    }
                    long length = response.body().contentLength();
                    total = length < 0 ? 0 : offset + length;
                    report(this, START, offset, total, 0, null);
                    file.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, offset > 0)) {
                        byte[] buf = new byte[8192];
                        long percent = -1;
                        for (int n; (n = in.read(buf)) != -1 && !canceled; ) {
                            out.write(buf, 0, n);
                            offset += n;
                            if (total > 0 && offset * 100 / total != percent) {
                                percent = offset * 100 / total;
                                report(this, PROGRESS, offset, total, 0, null);
                            }
                        }
                    }
                    if (!canceled) {
                        report(this, DONE, offset, total, 0, null);
                    }
                }
            } catch (IOException e) {
                if (!canceled) {
                    report(this, FAIL, offset, total, -1, String.valueOf(e.getMessage()));
                }
            } finally {
                tasks.remove(request.getUrl(), this);
            }
        }
    }
}
