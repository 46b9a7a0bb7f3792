/*
 * Builds the chat module's SQLite helper, and the UserDao on top of it, once per process.
 * getInstance is the only way in, and callers reach the user table through getUserDao.
 */
package cn.rongcloud.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.rongcloud.im.db.dao.UserDao;

/**
 * The chat module's local store: one SQLite database that keeps the profiles of the users met in
 * chat.
 */
public class DBManager {

    private static final String DB_NAME = "chat_module.db";
    private static final int DB_VERSION = 1;

    private static volatile DBManager sInstance;

    private final UserDao userDao;

    private DBManager(Context context) {
        // The helper opens the file lazily, so onCreate creates the user table on the first
        // database access, not here.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(UserDao.CREATE_TABLE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        userDao = new UserDao(helper);
    }

    public static DBManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DBManager.class) {
                if (sInstance == null) {
                    // The application context keeps the singleton from holding a short-lived
                    // context it was given.
                    sInstance = new DBManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public UserDao getUserDao() {
        return userDao;
    }
}
