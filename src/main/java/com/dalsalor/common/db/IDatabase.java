/*
 * Declares the operations one manager offers for entities of type M keyed by K: single and batch
 * inserts, deletes and updates, key lookups, loading all rows, transactions and queries.
 */
package com.dalsalor.common.db;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据库操作的接口, {@link AbstractDatabaseManager} 实现
 *
 * @param <M> entity
 * @param <K> primary key
 */
public interface IDatabase<M, K> {

    void clearDaoSession();

    boolean dropDatabase();

    boolean insert(M m);

    boolean insertOrReplace(M m);

    boolean delete(M m);

    boolean deleteByKey(K k);

    boolean deleteByKeyInTx(K... k);

    boolean deleteList(List<M> list);

    boolean deleteAll();

    boolean update(M m);

    boolean updateInTx(M... m);

    boolean updateList(List<M> list);

    M selectByPrimaryKey(K k);

    List<M> loadAll();

    boolean refresh(M m);

    void runInTx(Runnable runnable);

    boolean insertList(List<M> list);

    boolean insertOrReplaceList(List<M> list);

    /**
     * YPDownLoadManager builds its lookup of a download row by url on this builder.
     */
    QueryBuilder<M> getQueryBuilder();

    List<M> queryRaw(String where, String... selectionArg);
}
