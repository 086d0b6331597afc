/*
 * Binds the shared database operations to the SubPackage DAO from daoSession, keyed by the
 * autoincremented Long id.
 */
package com.dalsalor.common.db.manager;

import com.dalsalor.common.db.AbstractDatabaseManager;
import com.dalsalor.common.db.entity.SubPackage;

import org.greenrobot.greendao.AbstractDao;

/**
 * 分包记录表的操作类
 */
public class SubPackageManager extends AbstractDatabaseManager<SubPackage, Long> {

    @Override
    protected AbstractDao<SubPackage, Long> getAbstractDao() {
        return daoSession.getSubPackageDao();
    }
}
