/*
 * Binds the shared database operations to the Platform DAO from daoSession, with the platform's
 * string id as the key.
 */
package com.dalsalor.common.db.manager;

import com.dalsalor.common.db.AbstractDatabaseManager;
import com.dalsalor.common.db.entity.Platform;

import org.greenrobot.greendao.AbstractDao;

/**
 * 充值平台表的操作类
 */
public class PlatformManager extends AbstractDatabaseManager<Platform, String> {

    @Override
    protected AbstractDao<Platform, String> getAbstractDao() {
        return daoSession.getPlatformDao();
    }
}
