/*
 * Stand-in for Realm (io.realm): the served realm-android-library holds only native code, and its
 * API is newer than the app's generated proxies. This stand-in keeps the app's models in memory,
 * one store per Realm path, with the calls the app makes: init and configurations, transactions,
 * copyToRealm(OrUpdate), insertOrUpdate, copyFromRealm, where() queries and deletes.
 */
package io.realm;

import android.content.Context;

import io.realm.internal.Table;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Objects are kept as plain instances of the model classes: a write stores a copy of the object
 * (or overwrites in place the stored object with the same primary key), queries return the stored
 * objects themselves, and copyFromRealm returns unmanaged copies. Writes need an open transaction.
 * executeTransactionAsync runs its transaction at once on the calling thread, so its changes are
 * visible when it returns. A Realm instance is cached per thread and path, and belongs to its
 * thread, and counts its getInstance calls: the last close releases it, and the store stays. The
 * generated proxies are not used: the store works on the model classes by reflection.
 */
public class Realm extends BaseRealm implements Closeable {
    static final String DEFAULT_REALM_NAME = "default.realm";

    private static final ThreadLocal<Map<String, Realm>> threadRealms = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private boolean inTransaction;
    private int openCount;

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /**
     * Keeps the application context, whose files directory holds the Realm paths, and makes
     * "default.realm" the default configuration.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context appContext = context.getApplicationContext();
        applicationContext = appContext != null ? appContext : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /** The calling thread's Realm for the configuration's path. */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Map<String, Realm> realms = threadRealms.get();
        Realm realm = realms.get(configuration.getPath());
        if (realm == null) {
            realm = new Realm(configuration);
            realms.put(configuration.getPath(), realm);
        }
        realm.openCount++;
        return realm;
    }

    /** Closes one getInstance; after the last one, this instance refuses every call. */
    @Override
    public void close() {
        checkIfValid();
        if (--openCount == 0) {
            threadRealms.get().remove(getPath());
            closed = true;
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Waits until no other thread is writing to this path. */
    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        store.begin();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        store.commit();
    }

    /** Undoes every change made since beginTransaction. */
    public void cancelTransaction() {
        checkInTransaction();
        inTransaction = false;
        store.cancel();
    }

    /**
     * Runs transaction inside a write transaction. When it throws, its changes are undone and the
     * exception goes on to the caller.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /** Runs transaction at once, like executeTransaction: the store is in memory. */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransaction(transaction);
    }

    /** Stores a copy of object; a stored object with the same primary key makes this fail. */
    public <E extends RealmModel> E copyToRealm(E object) {
        return write(object, false);
    }

    /**
     * Stores a copy of object, or overwrites the stored object with the same primary key, and
     * returns the stored object. The model class must have a @PrimaryKey.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return write(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            copyToRealmOrUpdate(object);
        }
    }

    /** Unmanaged copies of the objects, which stay readable and writable outside the store. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add((E) RealmStore.copy(object));
        }
        return copies;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** Deletes every object of clazz. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.clear(clazz);
    }

    /** Deletes every object of every class. */
    public void deleteAll() {
        checkInTransaction();
        store.clearAll();
    }

    /**
     * Stores a new object of clazz whose primary key is primaryKeyValue (when the class has one),
     * and returns it. The other fields keep the values clazz's constructor gives them; the stand-in
     * does not use acceptDefaultValue and excludeFields.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue,
            boolean acceptDefaultValue, List<String> excludeFields) {
        checkInTransaction();
        RealmObject object = (RealmObject) RealmStore.newInstance(clazz);
        Field primaryKey = RealmStore.primaryKey(clazz);
        if (primaryKey != null) {
            RealmStore.write(primaryKey, object, primaryKeyValue);
        }
        return (E) store.put(object, false);
    }

    /** The generated proxies' table access; the stand-in stores no tables. */
    Table getTable(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("Realm stand-in: objects are not kept in tables");
    }

    /** The generated proxies' schema access; the stand-in reads the model classes instead. */
    RealmSchema getSchema() {
        throw new UnsupportedOperationException("Realm stand-in: no schema is built");
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E write(E object, boolean update) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (!(object instanceof RealmObject)) {
            throw new IllegalArgumentException("Realm stand-in: models must extend RealmObject: "
                    + object.getClass().getName());
        }
        RealmObject realmObject = (RealmObject) object;
        if (realmObject.store == store && realmObject.isValid()) {
            return object;
        }
        return (E) store.put(realmObject, update);
    }

    void checkInTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
