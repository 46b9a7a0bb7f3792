/*
 * Realm accessor pair for one String field, _ID.
 */
package io.realm;

public interface ExRealmObjectRealmProxyInterface {
    public String realmGet$_ID();
    public void realmSet$_ID(String value);
}
