/*
 * Stand-in for Realm (io.realm): the schema type the generated proxies name. The stand-in builds
 * no schema; it reads the model classes by reflection.
 */
package io.realm;

import io.realm.internal.ColumnInfo;

public class RealmSchema {

    private RealmSchema() {
    }

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("Realm stand-in: no schema is built");
    }
}
