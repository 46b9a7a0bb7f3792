/*
 * Stand-in for Realm (io.realm): column types named by the generated proxies' schema builders.
 */
package io.realm;

public enum RealmFieldType {
    INTEGER,
    BOOLEAN,
    STRING
}
