/*
 * Keeps ExSerializable values in an AxCache store opened under a given name, and stores each value
 * under the MD5 hash of its string key. Lists are saved one entry per item, each keyed by that
 * item's getTime(). getAxCacheSync and putAxCacheSync do the disk work on a new thread and hand
 * the resulting list to a callback on the Android main thread. Both clear the shared
 * CompositeDisposable first, so starting either one cancels any pending load or save from this
 * manager.
 */
package com.garmevex.exchange.cache;

import android.content.Context;
import android.text.TextUtils;

import com.garmevex.exchange.common.LogUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AxCacheManager {
    private AxCache mCache;
    /**
     * Static lock shared by every instance, so content replacements from different managers run
     * one at a time, even for different cache names.
     */
    private static final Object mSync = new Object();

    public static final String TAG = AxCacheManager.class.getSimpleName();
    /**
     * Time value that the overloads without a time argument pass on to AxCache.put.
     */
    public static final long NO_CACHE = -1;

    private static String CACHE_NAME = "ax_cache";

    private String mCacheName;
    private CompositeDisposable mCacheComposite;
    private AxCacheManager instance;

    public AxCacheManager(Context context, String cacheName) {
        // A null or empty name falls back to "ax_cache".
        mCacheName = TextUtils.isEmpty(cacheName) ? CACHE_NAME : cacheName;
        mCacheComposite = new CompositeDisposable();
        if (mCache == null)
            mCache = AxCache.get(context, mCacheName);
    }

    public <T extends ExSerializable> void put(List<T> list) {
        put(list, NO_CACHE);
    }

    public <T extends ExSerializable> void put(List<T> list, long time) {
        if (list == null || list.size() <= 0) {
            return;
        }
        long timestamp = System.currentTimeMillis();
        for (T data : list) {
            // The key is the decimal text of getTime(); an item with time 1700 is stored under
            // "1700". Items with equal times share one key.
            put("" + data.getTime(), data, time);
        }
    }

    public void put(String key, ExSerializable data) {
        put(key, data, NO_CACHE);
    }

    public void put(String key, ExSerializable data, long time) {
        // An empty key or null data is dropped without any error.
        if (TextUtils.isEmpty(key) || data == null) {
            return;
        }
        // Hashing gives every key a fixed-length form; get, remove and containObjects hash the
        // same way so their lookups match.
        String md5Key = getMd5Key(key);
        if (mCache != null) {
            mCache.put(md5Key, data, time);
        }
    }

    public <T extends ExSerializable> void getAxCacheSync(OnCallBack<T> back) {
        // Disposes pipelines from earlier calls to either async method, so their callbacks never
        // fire.
        mCacheComposite.clear();

        Disposable cacheDisposable = Flowable.create((FlowableOnSubscribe<String>) emitter ->
                {
                    // Emits the name once; the real work happens in the map step below.
                    emitter.onNext(mCacheName);
                    emitter.onComplete();
                }, BackpressureStrategy.BUFFER)
                .observeOn(Schedulers.newThread())
                .map(cacheName -> {
                    // Because of the newThread observeOn above, this disk read runs off the main
                    // thread.
                    List<T> list = loadCacheData(cacheName);
                    LogUtils.e("ax_debug", "fwk===>>>这是测试第一次的数据转化:" + cacheName);
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (back != null) {
                        back.call(list);
                    }
                }, e -> LogUtils.e(TAG, e.getMessage()));

        // Registered so that the next async call can cancel it.
        mCacheComposite.add(cacheDisposable);
    }

    private <T extends ExSerializable> List<T> loadCacheData(String cacheName) {

        List<T> list = new ArrayList<>();
        long startTime = System.currentTimeMillis();

        List<ExSerializable> datas = getAll();
        if (datas != null) {
            for (ExSerializable data : datas) {
                // Unchecked cast: each stored entry is assumed to be a T, and it is not checked
                // here.
                list.add((T) data);
            }
        }

        // Logs the load time in milliseconds.
        LogUtils.e("ax_debug", "fwk===>>>>Disk缓存加载耗时:" +
                (System.currentTimeMillis() - startTime));
        return list;
    }

    public <T extends ExSerializable> void putAxCacheSync(List<T> list, OnCallBack<T> back) {
        mCacheComposite.clear();
        Disposable cacheDisposable = Flowable.create((FlowableOnSubscribe<String>) emitter ->
                {
                    emitter.onNext(CACHE_NAME);
                    emitter.onComplete();
                }, BackpressureStrategy.BUFFER)
                .observeOn(Schedulers.newThread())
                .map(cacheName -> {
                    LogUtils.e("ax_debug", "fwk===>>>>the put cache data is called:" + cacheName);
                    // Wipes the cache, writes the list, then passes that same list on to the
                    // callback.
                    putCacheData(list);
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataList -> {
                    if (back != null) {
                        back.call(dataList);
                    }
                }, e -> LogUtils.e(TAG, e.getMessage()));

        mCacheComposite.add(cacheDisposable);
    }

    // Replaces the whole cache content with the given list
    private <T extends ExSerializable> void putCacheData(List<T> list) {
        // The lock keeps clear and put together, so two replacements cannot interleave; get and
        // getAll do not take this lock.
        synchronized (mSync) {
            clear();
            put(list);
        }
    }

    public Object get(String key) {
        Object object = null;
        try {
            String md5Key = getMd5Key(key);
            // Any exception from hashing or reading is caught, and the method then returns null.
            return mCache.getAsObject(md5Key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public <T extends ExSerializable> List<ExSerializable> getAll() {
        return mCache.getAll();
    }

    public void remove(String key) {
        try {
            String md5Key = getMd5Key(key);
            mCache.remove(md5Key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean containObjects(String key) {
        // Stays false when the entry is missing or when any exception is thrown.
        boolean flag = false;
        try {
            String md5Key = getMd5Key(key);
            Object cached = mCache.getAsObject(md5Key);
            if (cached != null) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    public void clear() {
        try {
            mCache.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key must be non-null, and it is encoded with the platform default charset before
     * hashing.
     */
    public static String getMd5Key(String key) {
        return Codec.MD5.getMessageDigest(key.getBytes());
    }

    /**
     * Receives the list on the main thread after an async load or save.
     */
    public interface OnCallBack<T extends ExSerializable> {
        public void call(List<T> datas);
    }
}
