/*
 * Wraps Realm storage. init sets the default configuration and opens a held instance, and the
 * list-replacing copy works on that held instance. The single-object copy and query open
 * default-configured instances of their own. init has to run first, because both the held instance
 * and the default configuration are set only there.
 */
package com.garmevex.exchange.http.manager;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;
import io.realm.RealmQuery;

import java.util.List;

public class RealmManager {
    private Realm mRealm;

    private RealmManager() {
    }

    public static RealmManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Replaces every stored row of clazz with tList in one transaction on the held instance. If
     * any step throws, the transaction is cancelled, so the earlier rows remain.
     */
    public <T extends RealmModel> void copyToRealmOrUpdate(Class<T> clazz, List<T> tList) {
        try {
            mRealm.beginTransaction();
            mRealm.delete(clazz);
            mRealm.insertOrUpdate(tList);
            mRealm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
        }
    }

    public <T extends RealmModel> void copyToRealmOrUpdate(T obj) {
        // try-with-resources closes this instance after the transaction finishes.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                realm1.copyToRealmOrUpdate(obj);
            });
        }
    }

    public <T extends RealmModel> RealmQuery<T> query(Class<T> clazz) {
        // This local variable shadows the field, so the query runs on a fresh default instance and
        // not on the held one.
        Realm mRealm = Realm.getDefaultInstance();
        return mRealm.where(clazz);
    }


    public void init(Context context) {
        Realm.init(context.getApplicationContext());
        // A schema change deletes the exx.realm file instead of migrating it, so stored data is
        // dropped on such a change.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("exx.realm")
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);
        mRealm = Realm.getInstance(config);
    }

    public Realm getRealm() {
        return mRealm;
    }


    private static class Holder {
        private static RealmManager INSTANCE = new RealmManager();
    }
}
