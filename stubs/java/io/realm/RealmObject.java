/*
 * Stand-in for Realm (io.realm): base class of the app's stored models.
 */
package io.realm;

/**
 * A model object is unmanaged when the app creates it, and managed when it is the object the store
 * keeps (as returned by copyToRealmOrUpdate, findFirst and findAll). A managed object stops being
 * valid once it is deleted. The fields are transient so that JSON mappers leave them out.
 */
public abstract class RealmObject implements RealmModel {
    /** The store that keeps this object, or null while it is unmanaged. */
    transient RealmStore store;
    /** Set when the managed object has been deleted from its store. */
    transient boolean removed;

    /**
     * Unmanaged objects are always valid; managed ones until they are deleted.
     */
    public final boolean isValid() {
        return !removed;
    }
}
