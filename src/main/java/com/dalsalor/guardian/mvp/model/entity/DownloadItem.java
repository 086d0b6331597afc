package com.dalsalor.guardian.mvp.model.entity;

import com.dalsalor.common.db.entity.DownloadTask;
import com.dalsalor.common.db.entity.SubPackage;
import com.dalsalor.common.download.IDownloadListener;

/**
 * A row of the download list: a download task or a sub-package.
 */
public class DownloadItem {

    public DownloadTask downloadTask;
    public SubPackage subPackage;
    public IDownloadListener listener;

    public int itemType() {
        return subPackage != null ? 1 : 0;
    }
}
