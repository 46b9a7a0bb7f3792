/*
 * Stores and reads a user's profile in the zbg_user table through one process-wide instance.
 * setOrUpdateUserInfo checks by userId whether a row exists, then inserts or updates it, with the
 * column list and bind values built by reflection over the NewUserInfo fields through Codec.
 * getUserInfo rebuilds an object from the first row by matching field names to columns. Each
 * operation opens the database from the helper and closes it, with its cursor, before returning,
 * so no connection is held between calls.
 */
package com.garmevex.exchange.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.user.NewUserInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public class SQLiteCacheManager {

    private static final String TAG = "SQLiteCacheManager";

    private static SQLiteCacheManager sqliteDB;

    private SQLiteCache dbHelper;

    private SQLiteCacheManager(Context context) {
        this.dbHelper = new SQLiteCache(context);
    }

    /**
     * The instance keeps the helper built from the first context passed; later contexts are
     * ignored.
     */
    public static SQLiteCacheManager getInstance(Context context) {
        synchronized (SQLiteCacheManager.class) {
            if (null == sqliteDB) {
                synchronized (SQLiteCacheManager.class) {
                    if (null == sqliteDB) {
                        sqliteDB = new SQLiteCacheManager(context);
                    }
                }
            }
            return sqliteDB;
        }
    }

    /**
     * 设置更新用户信息
     */
    public void setOrUpdateUserInfo(NewUserInfo userInfo) {
        // Null input or an empty userId is dropped, since userId is the row key for both the
        // existence check and the update.
        if (null == userInfo || TextUtils.isEmpty(userInfo.getUserId())) {
            return;
        }
        if (isHasExist(userInfo.getUserId())) {
            updateUserInfo(userInfo);
        } else {
            setUserInfo(userInfo);
        }
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo(NewUserInfo userInfo) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = Codec.fieldReflect(userInfo);
        // Only the first map entry is used: its key is spliced into the SQL as the column list,
        // and its value array becomes the bind arguments.
        Map<String, Object[]> map = Codec.getInsertMapReflect(values);
        String key = "";
        String value = "";
        Object[] args = null;
        if (map.size() > 0) {
            Iterator iter = map.entrySet().iterator();
            if (iter.hasNext()) {
                Map.Entry<String, Object[]> entry = (Map.Entry<String, Object[]>) iter.next();
                key = entry.getKey();
                args = entry.getValue();
            }
        }
        // Builds one placeholder per value; e.g. three values build ",?,?,?", and substring(1)
        // trims the leading comma to "?,?,?".
        if (values.size() > 0) {
            for (int i = 0; i < values.size(); i++) {
                value = value + ",?";
            }
            value = value.substring(1);
        }
        // An empty column list skips the insert entirely.
        if (!TextUtils.isEmpty(key)) {
            String sql = "insert into zbg_user (" + key + ") " + "values(" + value + ");";
            db.execSQL(sql, args);
            closeDB(db, null);
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo(NewUserInfo userInfo) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Map<String, Object[]> map = Codec.getUpdateMapReflect(Codec.fieldReflect(userInfo));
        String key = "";
        Object[] args = null;
        if (map.size() > 0) {
            Iterator iter = map.entrySet().iterator();
            if (iter.hasNext()) {
                Map.Entry<String, Object[]> entry = (Map.Entry<String, Object[]>) iter.next();
                key = entry.getKey();
                args = entry.getValue();
            }
        }
        if (!TextUtils.isEmpty(key)) {
            String sql = "update zbg_user set " + key + " where userId=?;";
            LogUtils.e(TAG, "fwk===>>>>修复问题sql：" + sql);
            // The userId is appended after the SET arguments so it binds to the trailing where
            // placeholder; e.g. two SET values give a three-element array.
            Object[] whereArgs = Arrays.copyOf(args, args.length + 1);
            whereArgs[args.length] = userInfo.getUserId();
            db.execSQL(sql, whereArgs);
            closeDB(db, null);
        }
    }

    /**
     * 获取用户信息
     */
    public NewUserInfo getUserInfo() {
        NewUserInfo userInfo = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String sql = "select * from zbg_user;";
            Cursor cursor = db.rawQuery(sql, null);
            try {
                // Only the first row is read, so any further rows are ignored; any failure is
                // logged and null is returned.
                if (cursor.moveToNext()) {
                    userInfo = getUserInfo(cursor);
                }
            } finally {
                closeDB(db, cursor);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Sorry, the SQLite database is error:" + e.toString());
        }
        return userInfo;
    }

    /**
     * 用户是否已经存在
     */
    public boolean isHasExist(String userId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select count(*) as count from zbg_user where userId=?;";
        Cursor cursor = db.rawQuery(sql, new String[]{userId});
        boolean isHasExist = false;
        // count(*) always yields one row, so isHasExist is true exactly when a row with this
        // userId exists.
        if (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            if (count > 0) {
                isHasExist = true;
            }
        }
        closeDB(db, cursor);
        return isHasExist;
    }

    /**
     * 删除用户信息
     */
    public void deleteUserInfo() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Clears every cached user row but keeps the table.
        String sql = "delete from zbg_user;";
        db.execSQL(sql);
        closeDB(db, null);
    }

    /**
     * 关闭数据库
     */
    private void closeDB(SQLiteDatabase db, Cursor cursor) {
        // Because the database is closed here, each call reopens it through dbHelper.
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
    }

    /**
     * 反射读取用户信息
     */
    private NewUserInfo getUserInfo(Cursor cursor) {
        NewUserInfo userInfo = new NewUserInfo();
        // Every non-final declared field is filled with the string in the column of the same name,
        // so the fields must be String typed; a failed set is printed and that field keeps its
        // default.
        Field[] fields = userInfo.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            if (Modifier.isFinal(fields[i].getModifiers())) {
                continue;
            }
            fields[i].setAccessible(true);
            String content = cursor.getString(cursor.getColumnIndex(fields[i].getName()));
            try {
                fields[i].set(userInfo, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userInfo;
    }

}
