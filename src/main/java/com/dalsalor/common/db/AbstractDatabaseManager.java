/*
 * Generic greenDAO access layer: a subclass supplies the dao for entity type M with key type K,
 * and this class wraps its writes, loads and raw queries. The helper and session are static, so
 * all subclasses share one database file and one session. Each operation first rebuilds that
 * session from the helper, so initOpenHelper must already have run, and only then asks
 * getAbstractDao for the dao. Most writes turn a SQLiteException into false and selectByPrimaryKey
 * turns it into null, while loadAll, runInTx and the query methods let it propagate.
 */
package com.dalsalor.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalsalor.common.db.dao.DaoMaster;
import com.dalsalor.common.db.dao.DaoSession;

import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 操作数据库的基类
 *
 */

public abstract class AbstractDatabaseManager<M, K> implements IDatabase<M, K> {

    /**
     * Used by the one-argument initOpenHelper.
     */
    private final static String DEFAULT_DATABASE_NAME = "shouyou.db";

    // 辅助类 （管理类）
    private static MyDBHelper mHelper;
    // dao操作类
    protected static DaoSession daoSession;

    /**
     * 获取到AbstractDao ，操作数据库表
     */
    protected abstract AbstractDao<M, K> getAbstractDao();

    /**
     * Swaps in a helper for the default file, closing any previous one, then opens a writable
     * session; must run before any operation.
     */
    public static void initOpenHelper(@NonNull Context context) {
        mHelper = getOpenHelper(context, DEFAULT_DATABASE_NAME);
        openWritableDb();
    }

    /**
     * Calling this later moves every subclass to the named file, since the helper is shared.
     */
    public static void initOpenHelper(@NonNull Context context, @NonNull String databaseName) {
        mHelper = getOpenHelper(context, databaseName);
        openWritableDb();
    }

    /**
     * open a{@link DaoSession},and can only be read
     */
    protected static void openReadableDb() throws SQLiteException {
        // Replaces the shared session on each call; needs a helper set by initOpenHelper and not
        // yet closed.
        daoSession = new DaoMaster(getReadableDatabase()).newSession();
    }

    /**
     * open a{@link DaoSession},read and write
     */
    protected static void openWritableDb() throws SQLiteException {
        daoSession = new DaoMaster(getWritableDatabase()).newSession();
    }

    /**
     * get a writable {@link SQLiteDatabase}
     */
    private static SQLiteDatabase getWritableDatabase() {
        return mHelper.getWritableDatabase();
    }

    /**
     * read a {@link SQLiteDatabase} only,get from {@link org.greenrobot.greendao.database.DatabaseOpenHelper#getReadableDatabase()}
     */
    private static SQLiteDatabase getReadableDatabase() {
        return mHelper.getReadableDatabase();
    }

    /**
     * 获取到OpenHelper，先关闭已有的连接
     *
     * @param context use application context
     * @param dbName  the databaseName
     * @return an OpenHelper,manager the database upgrade.
     */
    private static MyDBHelper getOpenHelper(@NonNull Context context, @Nullable String dbName) {
        // Closing first releases the old helper's connection and clears the old session's cached
        // entities before the replacement is made.
        closeDbConnections();
        return new MyDBHelper(context, dbName);
    }

    /**
     * close the helper and clear the {@link DaoSession}
     */
    public static void closeDbConnections() {
        // Repeated calls do nothing once both fields are null; initOpenHelper must run again
        // before further use.
        if (null != mHelper) {
            mHelper.close();
            mHelper = null;
        }
        if (null != daoSession) {
            daoSession.clear();
            daoSession = null;
        }
    }

    @Override
    public void clearDaoSession() {
        // The helper stays open, so the next operation simply builds a new session from it.
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
    }

    @Override
    public boolean dropDatabase() {
        try {
            openWritableDb(); // init DaoSession
            StandardDatabase standardDatabase = new StandardDatabase(getWritableDatabase());
            // true means drop only if present, so missing tables do not fail; nothing recreates
            // the tables here, and any exception gives false.
            DaoMaster.dropAllTables(standardDatabase, true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean insert(@NonNull M m) {
        boolean flag = false;
        // A null entity gives false without opening the database; a SQLiteException, such as a
        // primary-key clash, is printed and gives false.
        if (m != null) {
            try {
                openWritableDb();
                getAbstractDao().insert(m);
                flag = true;
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    @Override
    public boolean insertOrReplace(@NonNull M m) {
        boolean flag = false;
        if (m != null) {
            try {
                openWritableDb();
                // An existing row with the same key is replaced instead of failing.
                getAbstractDao().insertOrReplace(m);
                flag = true;
            } catch (SQLiteException e) {
            }
        }
        return flag;
    }

    @Override
    public boolean delete(@NonNull M m) {
        boolean flag = false;
        if (m != null) {
            try {
                openWritableDb();
                getAbstractDao().delete(m);
                flag = true;
            } catch (SQLiteException e) {
            }
        }
        return flag;
    }

    /**
     * delete by primary key
     *
     * @param k primary key
     * @return true ,success
     */
    @Override
    public boolean deleteByKey(K k) {
        boolean flag = false;
        try {
            // k must be non-null, since toString is called before any check; a key whose string
            // form is empty is skipped and gives false.
            if (!TextUtils.isEmpty(k.toString())) {
                openWritableDb();
                getAbstractDao().deleteByKey(k);
                flag = true;
            }
        } catch (SQLiteException e) {
        }
        return flag;
    }

    /**
     * delete more than one item by primary key
     *
     * @param k ID,primary key
     * @return true ,success.
     */
    @Override
    public boolean deleteByKeyInTx(K... k) {
        boolean flag = false;
        try {
            openWritableDb();
            // All keys are deleted in one transaction, so a failure partway leaves none of them
            // deleted.
            getAbstractDao().deleteByKeyInTx(k);
            flag = true;
        } catch (SQLiteException e) {
        }
        return flag;
    }

    /**
     * delete more than one item
     *
     * @param t the List  collection
     * @return true,success
     */
    @Override
    public boolean deleteList(List<M> t) {
        boolean flag = false;
        try {
            // A null or empty list gives false before the database is touched.
            if (null == t || t.size() == 0) {
                return flag;
            }
            openWritableDb();
            getAbstractDao().deleteInTx(t);
            flag = true;
        } catch (SQLiteException e) {
        }
        return flag;
    }

    /**
     * delete all data of the table.
     *
     * @return true ,success
     */
    @Override
    public boolean deleteAll() {
        boolean flag = false;
        try {
            openWritableDb();
            // Affects only this dao's table.
            getAbstractDao().deleteAll();
            flag = true;
        } catch (SQLiteException e) {
        }
        return flag;
    }

    @Override
    public boolean update(@NonNull M m) {
        boolean flag = false;
        if (m != null) {
            try {
                openWritableDb();
                // Rows are matched by primary key; failures are printed and give false.
                getAbstractDao().update(m);
                flag = true;
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 更新多条数据
     */
    @Override
    public boolean updateInTx(M... m) {
        boolean flag = false;
        // Only a null array is rejected; an empty one still opens the database and gives true.
        if (m != null) {
            try {
                openWritableDb();
                getAbstractDao().updateInTx(m);
                flag = true;
            } catch (SQLiteException e) {
            }
        }
        return flag;
    }

    /**
     * 更新多条数据
     */
    @Override
    public boolean updateList(List<M> list) {
        boolean flag = false;
        try {
            // Unlike updateInTx, an empty list gives false.
            if (null == list || list.size() == 0) {
                return flag;
            }
            openWritableDb();
            getAbstractDao().updateInTx(list);
            flag = true;
        } catch (SQLiteException e) {
        }
        return flag;
    }

    @Override
    public M selectByPrimaryKey(@NonNull K k) {
        M m = null;
        try {
            // Gives null both when no row has key k and when a SQLiteException occurs.
            openReadableDb();
            m = getAbstractDao().load(k);
        } catch (SQLiteException e) {
        }
        return m;
    }

    @Override
    public List<M> loadAll() {
        // Nothing is caught, so a SQLiteException reaches the caller.
        openReadableDb();
        return getAbstractDao().loadAll();
    }

    @Override
    public boolean refresh(@NonNull M m) {
        boolean flag = false;
        if (m != null) {
            try {
                openWritableDb();
                // Overwrites the entity's fields from its stored row, matched by key.
                getAbstractDao().refresh(m);
                flag = true;
            } catch (SQLiteException e) {
            }
        }
        return flag;
    }

    /**
     * 在'事务'里执行.
     */
    @Override
    public void runInTx(Runnable runnable) {
        // greenDAO commits only if the runnable returns normally; an exception from it rolls the
        // transaction back and reaches the caller.
        openWritableDb();
        daoSession.runInTx(runnable);
    }

    @Override
    public boolean insertList(@NonNull List<M> l) {
        boolean flag = false;
        try {
            // A null or empty list gives false; otherwise all rows go in one transaction, so one
            // key clash rolls back the whole batch.
            if (null == l || l.size() == 0) {
                return flag;
            }
            openWritableDb();
            getAbstractDao().insertInTx(l);
            flag = true;
        } catch (SQLiteException e) {
        }
        return flag;
    }

    /**
     * insert{@param List<M>}<br/>
     * 覆盖方式
     */
    @Override
    public boolean insertOrReplaceList(@NonNull List<M> l) {
        boolean flag = false;
        try {
            if (null == l || l.size() == 0) {
                return flag;
            }
            //插入或替换对象到表中（key已经存在），并分离结果实体
            openWritableDb();
            getAbstractDao().insertOrReplaceInTx(l);
            flag = true;
        } catch (SQLiteException e) {
        }
        return flag;
    }

    @Override
    public QueryBuilder<M> getQueryBuilder() {
        // The builder keeps the dao of the session opened here, even after later calls replace the
        // shared session.
        openReadableDb();
        return getAbstractDao().queryBuilder();
    }


    /**
     * 使用SQL语句进行查询
     *
     * 例子：selectRaw("SELECT * FROM USERINFO where TYPE IN (?,?,?,?) and STATUS = ? order by LAST desc limit 1", array);
     *
     * @param where         sql语句
     * @param selectionArg  参数
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<M> queryRaw(String where, String... selectionArg) {
        // greenDAO prefixes where with the table's select-all statement, so it holds only the text
        // after the table alias, such as a WHERE clause whose ? marks take selectionArg in order.
        openReadableDb();
        return getAbstractDao().queryRaw(where, selectionArg);
    }

    /**
     * 使用SQL语句进行查询
     *
     * @param where         sql语句
     * @param selectionArg  参数
     */
    public Query<M> queryRawCreate(String where, Object... selectionArg) {
        // Builds a reusable Query instead of running it, with the same select-all prefix and
        // arguments bound by position.
        openReadableDb();
        return getAbstractDao().queryRawCreate(where, selectionArg);
    }

    /**
     * @param where      sql语句
     * @param parameters 参数集合
     */
    public Query<M> queryRawCreateListArgs(String where, Collection<Object> parameters) {
        openReadableDb();
        // Arguments are bound in the collection's iteration order.
        return getAbstractDao().queryRawCreateListArgs(where, parameters);
    }

}
