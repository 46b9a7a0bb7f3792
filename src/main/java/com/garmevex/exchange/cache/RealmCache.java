/*
 * Wraps Realm's default database with generic insert-or-update, query and delete helpers for any
 * model that is both a RealmObject and an ExRealmModel, reached through one lazily built instance.
 * Filters arrive as ContentValues: each non-null entry becomes a condition on the field named by
 * its key, and the conditions are combined with AND. Each method opens its own
 * Realm.getDefaultInstance(). Every method except queryFirstCache closes that Realm before
 * returning. Writes come either as blocking transactions on the calling thread or through
 * executeTransactionAsync, which runs them on Realm's background thread.
 */
package com.garmevex.exchange.cache;

import android.content.ContentValues;
import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class RealmCache {
    private static final Object mSync = new Object();
    /**
     * The nested holder is initialized only on the first getInstance() call, so class loading
     * creates the single instance lazily and exactly once.
     */
    private static class Holder {
        private static RealmCache INSTANCE = new RealmCache();
    }
    public static RealmCache getInstance() {
        return Holder.INSTANCE;
    }

    private RealmCache() {
    }

    /**
     * 将指定对象保存缓存，使用主键, 当已有此主键时更新数据
     *
     * @param entity 缓存对象，使用主键
     */
    public <T extends RealmObject & ExRealmModel> void putAsync(final T entity) {
        if(entity == null) {
            return;
        }
        // The insert-or-update by primary key is queued on Realm's background thread and this
        // method returns at once, with no completion callback, so a read made right after may not
        // yet see the entity.
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(entity);
            }
        });
        mRealm.close();
    }

    /**
     * List form of the async insert-or-update: all entities are written in one background
     * transaction. An empty or null list returns before any Realm is opened.
     */
    public <T extends RealmObject & ExRealmModel> void putAsync(final List<T> entityList) {
        if(entityList == null || entityList.size() == 0){
            return;
        }
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(entityList);
            }
        });
        mRealm.close();
    }

    /**
     * 将指定对象保存缓存，使用主键, 当已有此主键时更新数据
     *
     * @param object 缓存对象，使用主键
     */
    public <T extends RealmObject & ExRealmModel> void put(final T object) {
        if(object == null) {
            return;
        }
        Realm mRealm = Realm.getDefaultInstance();
        // Blocking variant: begin, copyToRealmOrUpdate and commit all run on the calling thread,
        // so the row is stored by the time the method returns.
        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(object);
        mRealm.commitTransaction();
        mRealm.close();
    }

    public <T extends RealmObject & ExRealmModel> void put(final List<T> list) {
        if(list == null || list.size() == 0){
            return;
        }
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(list);
        mRealm.commitTransaction();
        mRealm.close();
    }

    /**
     * Returns the first managed match, or null when nothing matches. With null or empty values the
     * query is unfiltered and any first row of the class comes back.
     */
    public <T extends RealmObject & ExRealmModel> T queryFirstCache(Class<T> clazz, ContentValues values) {
        Realm mRealm = Realm.getDefaultInstance();
        RealmQuery<T> realmQuery = mRealm.where(clazz);
        if (values != null && values.size() > 0) {
            for (Map.Entry<String, Object> entry : values.valueSet()) {
                if(entry.getValue() != null) {
                    // Every value is passed to Realm as its toString() form, so an Integer 5
                    // filters the field with the string "5".
                    realmQuery = realmQuery.equalTo(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        // This Realm is not closed here, so the managed object returned stays readable for the
        // caller.
        return realmQuery.findFirst();
    }

    public <T extends RealmObject & ExRealmModel> List<T> queryAllCache(Class<T> clazz, ContentValues values){
        return queryAllCache(clazz, values, null, null);
    }

    /**
     * With an empty field the result is unsorted. Otherwise findAllSorted orders by that field in
     * the given direction.
     */
    public <T extends RealmObject & ExRealmModel> List<T> queryAllCache(Class<T> clazz, ContentValues values, String field, Sort sort){
        Realm mRealm = Realm.getDefaultInstance();
        RealmQuery<T> realmQuery = mRealm.where(clazz);
        if (values != null && values.size() > 0) {
            for (Map.Entry<String, Object> entry : values.valueSet()) {
                if(entry.getValue() != null ) {
                    realmQuery = realmQuery.equalTo(entry.getKey(), entry.getValue().toString());
                }
            }
        }

        /*
        * 拷贝一份脱离数据库的数据，字段为空时不排序
        * */
        List<T> newList;
        if(TextUtils.isEmpty(field)){
            newList = (mRealm.copyFromRealm(realmQuery.findAll()));
        }else{
            newList = (mRealm.copyFromRealm(realmQuery.findAllSorted(field, sort)));
        }
        // Closing is possible before returning because copyFromRealm produced unmanaged copies
        // that no longer depend on this Realm.
        mRealm.close();
        return newList;
    }

    public <T extends RealmObject & ExRealmModel> void delete(Class<T> clazz, ContentValues values) {
        Realm mRealm = Realm.getDefaultInstance();
        RealmQuery<T> realmQuery = mRealm.where(clazz);
        if (values != null && values.size() > 0) {
            for (Map.Entry<String, Object> entry : values.valueSet()) {
                if(entry.getValue() != null) {
                    realmQuery = realmQuery.equalTo(entry.getKey(), entry.getValue().toString());
                }
            }
        }

        // The results are found first and captured by a blocking transaction that runs on this
        // same thread and Realm, then deleted in one step.
        final RealmResults<T> caches = realmQuery.findAll();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                caches.deleteAllFromRealm();
            }
        });
        mRealm.close();
    }

    /**
     * Integer, Long, Double, Float and Date values become "field <= value" conditions. For
     * example, {createTime: 1000L} deletes every row whose createTime is at most 1000.
     */
    public <T extends RealmObject & ExRealmModel> void deleteLessOrEqual(Class<T> clazz, ContentValues values) {
        Realm mRealm = Realm.getDefaultInstance();
        RealmQuery<T> realmQuery = mRealm.where(clazz);
        if (values != null && values.size() > 0) {
            for (Map.Entry<String, Object> entry : values.valueSet()) {
                if(entry.getValue() != null) {
                    Object object = entry.getValue();
                    if(object instanceof Integer){
                        realmQuery = realmQuery.lessThanOrEqualTo(entry.getKey(), (Integer)entry.getValue());
                    }else if(object instanceof Long){
                        realmQuery = realmQuery.lessThanOrEqualTo(entry.getKey(), (Long)entry.getValue());
                    }else if(object instanceof Double){
                        realmQuery = realmQuery.lessThanOrEqualTo(entry.getKey(), (Double)entry.getValue());
                    }else if(object instanceof Float){
                        realmQuery = realmQuery.lessThanOrEqualTo(entry.getKey(), (Float)entry.getValue());
                    }else if(object instanceof Date){
                        realmQuery = realmQuery.lessThanOrEqualTo(entry.getKey(), (Date)entry.getValue());
                    }else{
                        realmQuery = realmQuery.equalTo(entry.getKey(), entry.getValue().toString());
                    }
                }
            }
        }

        final RealmResults<T> caches = realmQuery.findAll();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                caches.deleteAllFromRealm();
            }
        });
        mRealm.close();
    }

    /**
     * 清空某对象的所有数据
     * @param cacheClass
     * @param isAsync
     * @param <T>
     */
    public <T extends RealmObject & ExRealmModel> void clear(final Class<T> cacheClass, boolean isAsync) {
        Realm mRealm = Realm.getDefaultInstance();
        // The async branch deletes all rows of the class on Realm's background thread. The sync
        // branch deletes them on the calling thread before returning.
        if(isAsync){
            mRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.delete(cacheClass);
                }
            });
        }else {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.delete(cacheClass);
                }
            });
        }
        mRealm.close();

    }

    /**
     * 清空某对象的所有数据
     * @param clazz
     * @param <T>
     */
    public <T extends RealmObject & ExRealmModel> void clearAsync(final Class<T> clazz) {
        // Despite the name, this deletes every row of the class through a blocking
        // executeTransaction on the calling thread, the same effect as clear(clazz, false).
        Realm mRealm = Realm.getDefaultInstance();

        final RealmResults<T> caches = mRealm.where(clazz).findAll();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                caches.deleteAllFromRealm();
            }
        });
        mRealm.close();
    }

    /**
     * deleteAll() removes the objects of every model class in the default Realm, not only one
     * class.
     */
    public void clearAll(boolean isAsync){
        Realm mRealm = Realm.getDefaultInstance();
        if(isAsync){
            mRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.deleteAll();
                }
            });
        }else {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.deleteAll();
                }
            });
        }
        mRealm.close();
    }

    /**
     * The int codes are not in declaration order: 0 is equality, 1 and 2 are the less-than forms,
     * and 3 and 4 are the greater-than forms.
     */
    public class CompareOption {
        static final int EQUAL = 0;                 // =
        static final int GREATER_THAN = 3;          // >
        static final int GREATER_THAN_OR_EQUAL = 4; // >=
        static final int LESS_THAN = 1;             // <
        static final int LESS_THAN_OR_EQUAL = 2;    // <=
    }
}
