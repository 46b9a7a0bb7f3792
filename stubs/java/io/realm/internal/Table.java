/*
 * Stand-in for Realm (io.realm.internal): the table calls of the generated proxies. The stand-in
 * store keeps objects, not tables (see io.realm.Realm), so no Table is ever created and these
 * calls are not reached.
 */
package io.realm.internal;

import io.realm.exceptions.RealmException;

/**
 * Every call here throws UnsupportedOperationException, unlike Realm, whose Table reads and writes
 * rows of a native table; only the duplicate-primary-key call throws something else, a
 * RealmException that carries the value.
 */
public class Table {
    public static final long NO_MATCH = -1;

    private Table() {
    }

    private static UnsupportedOperationException noTables() {
        return new UnsupportedOperationException("Realm stand-in: objects are not kept in tables");
    }

    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new RealmException("Primary key value already exists: " + value);
    }

    public static long nativeFindFirstNull(long nativeTablePtr, long columnIndex) {
        throw noTables();
    }

    public static long nativeFindFirstString(long nativeTablePtr, long columnIndex, String value) {
        throw noTables();
    }

    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value,
            boolean isDefault) {
        throw noTables();
    }

    public static void nativeSetBoolean(long nativeTablePtr, long columnIndex, long rowIndex, boolean value,
            boolean isDefault) {
        throw noTables();
    }

    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value,
            boolean isDefault) {
        throw noTables();
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault) {
        throw noTables();
    }

    public long getNativePtr() {
        throw noTables();
    }

    public String getName() {
        throw noTables();
    }

    public long findFirstNull(long columnIndex) {
        throw noTables();
    }

    public long findFirstString(long columnIndex, String value) {
        throw noTables();
    }

    public Row getUncheckedRow(long index) {
        throw noTables();
    }

    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw noTables();
    }

    public void setBoolean(long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        throw noTables();
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        throw noTables();
    }

    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        throw noTables();
    }
}
