/*
 * Stand-in for Realm (io.realm.internal): row creation as the generated proxies call it. The
 * stand-in store keeps objects, not tables (see io.realm.Realm), so this is not reached.
 */
package io.realm.internal;

public class OsObject {

    private OsObject() {
    }

    public static long createRowWithPrimaryKey(Table table, long primaryKeyColumnIndex, Object primaryKeyValue) {
        throw new UnsupportedOperationException("Realm stand-in: objects are not kept in tables");
    }
}
