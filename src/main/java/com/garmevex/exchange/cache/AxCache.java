package com.garmevex.exchange.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A disk cache of Serializable values, one file per key under the app's cache dir/cacheName. Each
 * file holds the expiry time (-1 for none) followed by the value; an expired entry is deleted when
 * it is read.
 */
public class AxCache {

    private static final Map<String, AxCache> sInstances = new HashMap<>();

    private final File mCacheDir;

    private AxCache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    /**
     * One instance per cache directory, so managers with the same name share their entries.
     */
    public static AxCache get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        synchronized (sInstances) {
            AxCache cache = sInstances.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new AxCache(dir);
                sInstances.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * Stores value under key for saveTime seconds; a negative saveTime keeps it until removed.
     */
    public synchronized void put(String key, Serializable value, long saveTime) {
        long deadline = saveTime < 0 ? -1 : System.currentTimeMillis() + saveTime * 1000;
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mCacheDir, key)))) {
            out.writeLong(deadline);
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored value, or null when there is none, it has expired or it can't be read.
     */
    public synchronized Object getAsObject(String key) {
        return read(new File(mCacheDir, key));
    }

    /**
     * Every live ExSerializable entry, ordered by getTime().
     */
    public synchronized List<ExSerializable> getAll() {
        List<ExSerializable> list = new ArrayList<>();
        File[] files = mCacheDir.listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            Object value = read(file);
            if (value instanceof ExSerializable) {
                list.add((ExSerializable) value);
            }
        }
        Collections.sort(list, (o1, o2) -> Long.compare(o1.getTime(), o2.getTime()));
        return list;
    }

    public synchronized boolean remove(String key) {
        return new File(mCacheDir, key).delete();
    }

    public synchronized void clear() {
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private Object read(File file) {
        if (!file.exists()) {
            return null;
        }
        boolean expired = false;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long deadline = in.readLong();
            if (deadline < 0 || System.currentTimeMillis() <= deadline) {
                return in.readObject();
            }
            expired = true;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (expired) {
            file.delete();
        }
        return null;
    }
}
