package com.dalsalor.common.download;

import java.io.File;

/**
 * What a download reports, always on the main thread. Offsets count the bytes on disk, total the
 * whole file.
 */
public interface IDownloadListener {
    void startDown(String url, long offset, long total);

    void downding(String url, long offset, long total);

    void filish(String url, File file);

    void fail(String url, int code, String msg);

    void canceled(String url);
}
