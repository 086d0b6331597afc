/*
 * Carries rows across a schema change for the listed greenDAO tables through migrate(), which runs
 * three steps in a fixed order on one Database. Copies are made first, every table is then dropped
 * and recreated from the current entities, and restoreData refills the new tables by matching
 * column names. getColumns serves both ends, and an empty column list stands for a table that does
 * not exist.
 */
package com.dalsalor.common.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.dalsalor.common.db.dao.DaoMaster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库升级时保留数据: 把列出的表复制到临时表, 由 DaoMaster 删除并重建所有表,
 * 再把新表中仍存在的列从临时表拷回. 其它表升级后为空.
 */
public class MigrationHelper {

    private static MigrationHelper instance;

    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    /**
     * The copies must exist before the drop, and restoreData needs the recreated tables, so these
     * calls cannot be reordered.
     */
    public void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        generateTempTables(db, daoClasses);
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
        restoreData(db, daoClasses);
    }

    private void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String tableName = new DaoConfig(db, daoClass).tablename;
            // 旧库中没有这张表时没有数据要保留
            if (!getColumns(db, tableName).isEmpty()) {
                db.execSQL("DROP TABLE IF EXISTS \"" + tableName + "_TEMP\"");
                // CREATE TABLE AS SELECT copies only column names and rows, not keys or
                // constraints. A copy left over from an earlier run is dropped first so that this
                // CREATE does not fail.
                db.execSQL("CREATE TABLE \"" + tableName + "_TEMP\" AS SELECT * FROM \"" + tableName + "\"");
            }
        }
    }

    private void restoreData(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tempTableName = daoConfig.tablename + "_TEMP";
            List<String> tempColumns = getColumns(db, tempTableName);
            if (tempColumns.isEmpty()) {
                continue;
            }
            List<String> columns = new ArrayList<>();
            List<String> values = new ArrayList<>();
            // Example: old columns A and B plus a new int column C give INSERT INTO "T"
            // ("A","B","C") SELECT "A","B",0 FROM "T_TEMP". A new non-primitive column is left out
            // and gets NULL, and an old column no longer in the entity is not copied.
            for (Property property : daoConfig.properties) {
                String column = "\"" + property.columnName + "\"";
                if (tempColumns.contains(property.columnName)) {
                    columns.add(column);
                    values.add(column);
                } else if (property.type.isPrimitive()) {
                    // 新加的 NOT NULL 列在旧表中没有值, 取 0 (false)
                    columns.add(column);
                    values.add("0");
                }
            }
            db.execSQL("INSERT INTO \"" + daoConfig.tablename + "\" (" + TextUtils.join(",", columns)
                    + ") SELECT " + TextUtils.join(",", values) + " FROM \"" + tempTableName + "\"");
            db.execSQL("DROP TABLE \"" + tempTableName + "\"");
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
