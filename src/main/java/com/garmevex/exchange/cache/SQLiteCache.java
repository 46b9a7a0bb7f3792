/*
 * Defines the single zbg_user table that caches a user's profile, with every column stored as
 * text, and lets SQLiteOpenHelper create it in zbg_sqlite.db on first open.
 */
package com.garmevex.exchange.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteCache extends SQLiteOpenHelper {

    /**
     * Column names must match the declared field names of NewUserInfo, because the manager maps
     * fields to columns by name when reading; userId is the primary key.
     */
    public static final String CREATE_USER = "create table zbg_user (userId text primary key,userName text,token text,realName text,recommendCode text,loginPwdLevel text," +
            "loginMobileAuth text,googleStatus text,realAuthType text,isAlipay text,loginPwd text,isWechat text,loginAuth text,safePwd text,merchantName text,realAuth text," +
            "countryCode text,googleAuthFailReason text,externalUidType text,externalUserId text,loginName text,loginGoogleAuth text,isBusinesUser text," +
            "realAuthFailReason text,email text,nickName text,isBank text,mobileAuth text,mobileAuthFailReason text,mobile text,photo text,safePwdLevel text," +
            "withdrawAuth text,roleIds text,mobileStatus text,safePwdAuth text,googleAuth text,loginEmailAuth text,userType text,tradeAuth text,assistCoin text," +
            "roleNames text,emailAuth text,wechatAuth text,contractAuth text,status text,openId text,unionId text,tokenId text,isApp text);";

    public static final String DELETE_USER = "DROP TABLE zbg_user";

    public SQLiteCache(Context context) {
        // Raising version 19 makes the helper call onUpgrade on the next open.
        super(context, "zbg_sqlite.db", null, 19);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_USER);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops the table with all cached rows and rebuilds it empty from CREATE_USER.
        db.execSQL(DELETE_USER);
        onCreate(db);
    }

}
