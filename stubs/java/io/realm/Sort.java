/*
 * Stand-in for Realm (io.realm): the order of a sorted query.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
