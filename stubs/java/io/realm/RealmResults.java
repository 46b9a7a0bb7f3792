/*
 * Stand-in for Realm (io.realm): the objects a query found.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Holds the stored objects that matched when the query ran.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * Deletes these objects from the store, inside a transaction, and empties the results.
     * Returns false when there was nothing to delete.
     */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        if (rows.isEmpty()) {
            return false;
        }
        for (E row : rows) {
            realm.store.remove((RealmObject) row);
        }
        rows.clear();
        return true;
    }
}
