/*
 * Base Realm object holding a string _ID, with accessors in the realmGet$/realmSet$ form that the
 * proxy interface requires. The constructor injects object context only when the instance is a
 * RealmObjectProxy.
 */
package com.garmevex.exchange.cache;

import io.realm.ExRealmObjectRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class ExRealmObject extends RealmObject implements ExRealmObjectRealmProxyInterface
{
    private String _ID;

    public ExRealmObject() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$_ID() {
        return _ID;
    }

    @Override
    public void realmSet$_ID(String id) {
        _ID = id;
    }
}
