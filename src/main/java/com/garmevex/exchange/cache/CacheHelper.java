/*
 * Shared names for the SQLite and Realm database files and the SQLite user table, plus config and
 * database version numbers.
 */
package com.garmevex.exchange.cache;

public class CacheHelper {
    
    public static final int CONFIG_VERSION = 1;
    public static final String DB_SQLITE_NAME = "zbg_sqlite.db";
    public static final String DB_REALM_NAME = "zbg.realm";
    /* for sqlite */
    public static final String TABLE_USER = "zbg_user";
    public static final int DB_VERSION = 19;
}
