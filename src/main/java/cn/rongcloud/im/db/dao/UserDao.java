/*
 * Maps UserInfo objects to rows of the user table and back through the SQLiteOpenHelper it is
 * given, opening the database on each call.
 */
package cn.rongcloud.im.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.rongcloud.im.db.model.UserInfo;

/**
 * Reads and writes the user table. Every value goes in as a bound parameter.
 */
public class UserDao {

    public static final String CREATE_TABLE = "CREATE TABLE user (id TEXT PRIMARY KEY, name TEXT, "
            + "name_spelling TEXT, portrait_uri TEXT)";

    private final SQLiteOpenHelper helper;

    public UserDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** null when the user is not stored. */
    public UserInfo getUserById(String id) {
        // The column order here fixes the indexes 0 to 3 read below; try-with-resources closes the
        // cursor on every path, including the early null return.
        try (Cursor cursor = helper.getReadableDatabase().query("user",
                new String[]{"id", "name", "name_spelling", "portrait_uri"}, "id = ?", new String[]{id},
                null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new UserInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
        }
    }

    /** Stores the user, replacing a stored copy. */
    public void insertUser(UserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put("id", userInfo.getId());
        values.put("name", userInfo.getName());
        values.put("name_spelling", userInfo.getNameSpelling());
        values.put("portrait_uri", userInfo.getPortraitUri());
        // Because id is the primary key, a row with the same id is replaced, so storing a fetched
        // profile twice leaves one row.
        helper.getWritableDatabase().insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Returns how many rows changed: 0 when the user is not stored. */
    public int updateNameAndPortrait(String id, String name, String nameSpelling, String portraitUri) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("name_spelling", nameSpelling);
        values.put("portrait_uri", portraitUri);
        // Unlike insertUser this never adds a row, and columns not named here, including id, keep
        // their values.
        return helper.getWritableDatabase().update("user", values, "id = ?", new String[]{id});
    }

    public void deleteAllUsers() {
        // A null where clause removes every row; the table itself stays.
        helper.getWritableDatabase().delete("user", null, null);
    }
}
