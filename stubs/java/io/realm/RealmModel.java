/*
 * Stand-in for Realm (io.realm): the served realm-android-library holds only native code, so the
 * app's models are kept by a small in-memory store instead. See Realm.
 */
package io.realm;

/**
 * Marks a class whose objects Realm can store.
 */
public interface RealmModel {
}
