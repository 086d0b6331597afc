/*
 * Binds the shared database operations to the greenDAO DAO for CommitRebate rows, taken from the
 * inherited daoSession and keyed by game id.
 */
package com.dalsalor.common.db.manager;

import com.dalsalor.common.db.AbstractDatabaseManager;
import com.dalsalor.common.db.entity.CommitRebate;

import org.greenrobot.greendao.AbstractDao;

/**
 * 返利申请信息表的操作类
 */
public class CommitRebateManager extends AbstractDatabaseManager<CommitRebate, Long> {

    @Override
    protected AbstractDao<CommitRebate, Long> getAbstractDao() {
        return daoSession.getCommitRebateDao();
    }
}
