/*
 * greenDAO open helper whose upgrade step copies the first row of the old USER_DATA_BEAN table
 * into shared preferences when coming from a version below 18, then hands the database to
 * MigrationHelper for DownloadTaskDao. The context is kept only for that preference write.
 */
package com.dalsalor.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalsalor.common.db.dao.DaoMaster;
import com.dalsalor.common.db.dao.DownloadTaskDao;
import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.utils.SpUtils;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库操作的辅助类
 */

public class MyDBHelper extends DaoMaster.OpenHelper {

    /**
     * Needed in onUpgrade, which receives only the database.
     */
    private Context mContext;

    /**
     * @param factory the factory used to create cursors
     */
    public MyDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        this.mContext = context;
    }

    /**
     * @param name name of database
     */
    public MyDBHelper(Context context, String name) {
        super(context, name);
        this.mContext = context;
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);

    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Example: upgrading from 17 to 19 copies the user row and then migrates; upgrading from
        // 18 to 19 only migrates.
        if (oldVersion < 18) {
            // 将旧表中的用户数据转存到 SharedPreferences
            Cursor query = null;
            try {
                // limit 1 means at most one row is copied, so the loop body runs zero or one
                // times; an empty table writes nothing.
                query = db.rawQuery("SELECT * FROM USER_DATA_BEAN limit 1", null);
                while (query.moveToNext()) {
                    UserDataBean userDataBean = new UserDataBean();
                    // A missing column gives index -1 and getString then throws; the catch below
                    // logs it and skips the copy, yet the migration still runs.
                    String userId = query.getString(query.getColumnIndex("USERID"));
                    String id = query.getString(query.getColumnIndex("ID"));
                    String balance = query.getString(query.getColumnIndex("BALANCE"));
                    String phone = query.getString(query.getColumnIndex("PHONE"));
                    String payPwd = query.getString(query.getColumnIndex("PAYPWD"));
                    String nickname = query.getString(query.getColumnIndex("NICKNAME"));
                    String icon = query.getString(query.getColumnIndex("ICON"));
                    String subcid = query.getString(query.getColumnIndex("SUBCID"));
                    String scoreLevel = query.getString(query.getColumnIndex("SCORE_LEVEL"));
                    String vipName = query.getString(query.getColumnIndex("VIP_NAME"));
                    userDataBean.setIcon(icon);
                    userDataBean.setBalance(balance);
                    userDataBean.setId(id);
                    userDataBean.setNickname(nickname);
                    userDataBean.setPaypwd(payPwd);
                    userDataBean.setPhone(phone);
                    userDataBean.setScore_level(scoreLevel);
                    userDataBean.setSubcid(subcid);
                    userDataBean.setUserid(userId);
                    userDataBean.setVip_name(vipName);

                    // Stores the bean's toString under key "user"; with one row at most, nothing
                    // overwrites it within this upgrade.
                    SpUtils.putString(mContext, "user", userDataBean.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (query != null) {
                    // Closed in finally so the cursor is released even when a read throws.
                    query.close();
                }
            }
        }
        // Runs on every upgrade regardless of oldVersion, after the cursor above is closed.
        MigrationHelper.getInstance().migrate(db, DownloadTaskDao.class
        );
    }
}
