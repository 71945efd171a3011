/*
 * Runs the SQL behind AppInfoDao against the apps table, converting between AppInfo objects and
 * rows. The constructor prepares reusable statements bound to the database; insertAll and
 * updateGameTraySelected run inside a transaction, while the two finders bind one package name,
 * read at most one row and turn it into an AppInfo or null. Booleans are stored as 1 or 0, with
 * NULL kept for a null flag, and columns are mapped back by name.
 */
package com.cynomex.gameboosterplus.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.List;

public class AppInfoDao_Impl implements AppInfoDao {
    /**
     * The database every statement and query here runs against; it also supplies the transaction
     * calls.
     */
    private final RoomDatabase __db;

    /**
     * Writes whole rows; built once and reused for every insertAll.
     */
    private final EntityInsertionAdapter __insertionAdapterOfAppInfo;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAppInfo;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfAppInfo;

    private final SharedSQLiteStatement __updateUsageStatement;

    /**
     * Shared prepared statement for the tray flag update; acquire and release must pair around
     * each use.
     */
    private final SharedSQLiteStatement __updateTrayStatement;

    public AppInfoDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfAppInfo = new EntityInsertionAdapter<AppInfo>(db) {
            @Override
            public String createQuery() {
                // OR REPLACE: a row with the same package and app name is overwritten, so
                // reinserting a list updates rows rather than failing.
                return "INSERT OR REPLACE INTO `apps`(`package_name`,`app_name`,`number_of_usage`,`game_tray_selected`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppInfo value) {
                // Placeholders follow the column order in the query; a null name would break the
                // NOT NULL constraint on that column.
                if (value.getPackageName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPackageName());
                }
                if (value.getAppName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAppName());
                }
                // The count is unboxed to a long only after the null check, so a null count never
                // throws.
                if (value.getNumberOfUsage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getNumberOfUsage());
                }
                final Integer _tmp;
                // Boolean to integer: true gives 1, false gives 0, null stays NULL.
                _tmp = value.getGameTraySelected() == null ? null : (value.getGameTraySelected() ? 1 : 0);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
            }
        };
        this.__deletionAdapterOfAppInfo = new EntityDeletionOrUpdateAdapter<AppInfo>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `apps` WHERE `package_name` = ? AND `app_name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppInfo value) {
                if (value.getPackageName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPackageName());
                }
                if (value.getAppName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAppName());
                }
            }
        };
        this.__updateAdapterOfAppInfo = new EntityDeletionOrUpdateAdapter<AppInfo>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `apps` SET `package_name` = ?,`app_name` = ?,`number_of_usage` = ?,`game_tray_selected` = ? WHERE `package_name` = ? AND `app_name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppInfo value) {
                if (value.getPackageName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPackageName());
                }
                if (value.getAppName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAppName());
                }
                if (value.getNumberOfUsage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getNumberOfUsage());
                }
                final Integer _tmp;
                _tmp = value.getGameTraySelected() == null ? null : (value.getGameTraySelected() ? 1 : 0);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                if (value.getPackageName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPackageName());
                }
                if (value.getAppName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAppName());
                }
            }
        };
        this.__updateUsageStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE apps SET number_of_usage =? WHERE package_name =?";
                return _query;
            }
        };
        this.__updateTrayStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Matches on package_name alone, so every row of that package gets the new flag
                // whatever its app_name.
                final String _query = "UPDATE apps SET game_tray_selected =? WHERE package_name =?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(List<AppInfo> appInfoList) {
        // The whole list goes in one transaction, so the rows are kept all together or not at all.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAppInfo.insert(appInfoList);
            // Marking success is what makes endTransaction commit; an exception skips it and the
            // insert is rolled back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateGameTraySelected(String packageName, Boolean gameTraySelected) {
        // Taken before the transaction and released in the finally after it ends, so the shared
        // statement is returned even if binding or execution throws.
        final SupportSQLiteStatement _stmt = __updateTrayStatement.acquire();
        // The update runs in its own transaction, committed only after executeUpdateDelete
        // returns.
        __db.beginTransaction();
        try {
            final Integer _tmp;
            // Same mapping as the insert: true binds 1, false 0, null binds NULL.
            _tmp = gameTraySelected == null ? null : (gameTraySelected ? 1 : 0);
            if (_tmp == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindLong(1, _tmp);
            }
            if (packageName == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, packageName);
            }
            // The count of changed rows is discarded; a package with no row simply changes nothing
            // and no row is created.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __updateTrayStatement.release(_stmt);
        }
    }

    @Override
    public AppInfo findByPackageName(String packageName) {
        // Several rows may share a package name under the composite key; LIMIT 1 with no ORDER BY
        // returns one of them without a defined choice.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM apps WHERE package_name =? LIMIT 1", 1);
        int _argIndex = 1;
        // A null argument binds NULL, and package_name = NULL matches no row, so the method then
        // returns null.
        if (packageName == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, packageName);
        }
        // The query runs on the calling thread; the database allows that on the main thread too.
        final Cursor _cursor = __db.query(_sql);
        try {
            // Looked up by name, so a missing column throws instead of reading the wrong field.
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
            final int _cursorIndexOfNumberOfUsage = _cursor.getColumnIndexOrThrow("number_of_usage");
            final int _cursorIndexOfGameTraySelected = _cursor.getColumnIndexOrThrow("game_tray_selected");
            final AppInfo _result;
            // An empty result gives null rather than an empty AppInfo.
            if(_cursor.moveToFirst()) {
                _result = new AppInfo();
                final String _tmpPackageName;
                // The name columns are NOT NULL, so getString returns the stored text without a
                // null check.
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                _result.setPackageName(_tmpPackageName);
                final String _tmpAppName;
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                _result.setAppName(_tmpAppName);
                final Integer _tmpNumberOfUsage;
                // NULL is tested first so a missing count stays null instead of becoming a number.
                if (_cursor.isNull(_cursorIndexOfNumberOfUsage)) {
                    _tmpNumberOfUsage = null;
                } else {
                    _tmpNumberOfUsage = _cursor.getInt(_cursorIndexOfNumberOfUsage);
                }
                _result.setNumberOfUsage(_tmpNumberOfUsage);
                final Boolean _tmpGameTraySelected;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfGameTraySelected)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfGameTraySelected);
                }
                // Any nonzero value reads as true: 1 gives true, 0 false, 2 true, NULL null.
                _tmpGameTraySelected = _tmp == null ? null : _tmp != 0;
                _result.setGameTraySelected(_tmpGameTraySelected);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both run on every path, exceptions included; the query object goes back to Room's
            // pool only after the cursor is done.
            _cursor.close();
            _sql.release();
        }
    }

    @Override
    public AppInfo findSelectedByPackageName(String packageName) {
        // Only rows whose flag is stored as 1 match; 0 and NULL are both excluded, so an unset
        // flag counts as not selected.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM apps WHERE package_name =? AND game_tray_selected = 1 LIMIT 1", 1);
        int _argIndex = 1;
        if (packageName == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, packageName);
        }
        // Binding, cursor handling and cleanup follow findByPackageName exactly.
        final Cursor _cursor = __db.query(_sql);
        try {
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
            final int _cursorIndexOfNumberOfUsage = _cursor.getColumnIndexOrThrow("number_of_usage");
            final int _cursorIndexOfGameTraySelected = _cursor.getColumnIndexOrThrow("game_tray_selected");
            final AppInfo _result;
            // Mapping mirrors findByPackageName; given the filter, a returned row always has
            // gameTraySelected true.
            if(_cursor.moveToFirst()) {
                _result = new AppInfo();
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                _result.setPackageName(_tmpPackageName);
                final String _tmpAppName;
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                _result.setAppName(_tmpAppName);
                final Integer _tmpNumberOfUsage;
                if (_cursor.isNull(_cursorIndexOfNumberOfUsage)) {
                    _tmpNumberOfUsage = null;
                } else {
                    _tmpNumberOfUsage = _cursor.getInt(_cursorIndexOfNumberOfUsage);
                }
                _result.setNumberOfUsage(_tmpNumberOfUsage);
                final Boolean _tmpGameTraySelected;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfGameTraySelected)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfGameTraySelected);
                }
                _tmpGameTraySelected = _tmp == null ? null : _tmp != 0;
                _result.setGameTraySelected(_tmpGameTraySelected);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }
}
