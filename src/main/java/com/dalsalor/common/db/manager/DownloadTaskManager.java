/*
 * Binds the shared database operations to the DownloadTask DAO. YPDownLoadManager makes a new
 * instance for each lookup and each save.
 */
package com.dalsalor.common.db.manager;

import com.dalsalor.common.db.AbstractDatabaseManager;
import com.dalsalor.common.db.entity.DownloadTask;

import org.greenrobot.greendao.AbstractDao;

/**
 * 下载任务表的操作类
 */
public class DownloadTaskManager extends AbstractDatabaseManager<DownloadTask, Long> {

    @Override
    protected AbstractDao<DownloadTask, Long> getAbstractDao() {
        return daoSession.getDownloadTaskDao();
    }
}
