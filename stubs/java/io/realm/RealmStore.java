/*
 * Stand-in for Realm (io.realm): the in-memory store behind each Realm path. Not part of Realm's
 * API.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps the objects of each model class in insertion order, as copies of the objects written.
 * The persisted fields of a class are its instance fields below RealmObject that are neither
 * static, transient nor @Ignore; the @PrimaryKey field, if any, keys the rows. Objects held in a
 * field or a RealmList of a stored object are copied along with it and stay inside it.
 * One transaction at a time holds the write lock; the changes it makes are undone on cancel.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final Map<Class<?>, Map<Object, RealmObject>> keys = new HashMap<>();
    /** Undo steps of the open transaction, in the order they were logged. */
    private final List<Runnable> undoLog = new ArrayList<>();

    private RealmStore() {
    }

    static synchronized RealmStore forPath(String path) {
        RealmStore store = STORES.get(path);
        if (store == null) {
            store = new RealmStore();
            STORES.put(path, store);
        }
        return store;
    }

    void begin() {
        writeLock.lock();
        undoLog.clear();
    }

    void commit() {
        undoLog.clear();
        writeLock.unlock();
    }

    synchronized void cancel() {
        for (int i = undoLog.size() - 1; i >= 0; i--) {
            undoLog.get(i).run();
        }
        undoLog.clear();
        writeLock.unlock();
    }

    /** The rows of clazz as they are now. */
    synchronized List<RealmObject> rows(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        return table == null ? new ArrayList<RealmObject>() : new ArrayList<>(table);
    }

    /**
     * Stores a copy of source and returns the stored object. When a row with the same primary key
     * exists, it is overwritten in place if update is true, and the write fails otherwise.
     */
    synchronized RealmObject put(RealmObject source, boolean update) {
        final Class<?> clazz = source.getClass();
        final Field primaryKey = primaryKey(clazz);
        if (primaryKey == null && update) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + clazz.getSimpleName());
        }
        if (primaryKey != null) {
            final RealmObject row = key(clazz).get(read(primaryKey, source));
            if (row != null) {
                if (!update) {
                    throw new RealmException("Primary key value already exists: " + read(primaryKey, source));
                }
                final RealmObject before = (RealmObject) copy(row);
                copyFields(source, row);
                undoLog.add(() -> copyFields(before, row));
                return row;
            }
        }
        final RealmObject row = (RealmObject) copy(source);
        row.store = this;
        insert(row, table(clazz).size());
        undoLog.add(() -> {
            detach(row);
            row.removed = true;
        });
        return row;
    }

    synchronized void remove(RealmObject row) {
        final int index = row.store == this ? indexOf(row) : -1;
        if (index < 0) {
            return;
        }
        detach(row);
        row.removed = true;
        undoLog.add(() -> {
            insert(row, index);
            row.removed = false;
        });
    }

    synchronized void clear(Class<?> clazz) {
        for (RealmObject row : rows(clazz)) {
            remove(row);
        }
    }

    synchronized void clearAll() {
        for (Class<?> clazz : new ArrayList<>(tables.keySet())) {
            clear(clazz);
        }
    }

    private void insert(RealmObject row, int index) {
        table(row.getClass()).add(index, row);
        Field primaryKey = primaryKey(row.getClass());
        if (primaryKey != null) {
            key(row.getClass()).put(read(primaryKey, row), row);
        }
    }

    private void detach(RealmObject row) {
        table(row.getClass()).remove(indexOf(row));
        Field primaryKey = primaryKey(row.getClass());
        if (primaryKey != null) {
            key(row.getClass()).remove(read(primaryKey, row));
        }
    }

    /** The position of row in its table, by identity, or -1. */
    private int indexOf(RealmObject row) {
        List<RealmObject> table = table(row.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == row) {
                return i;
            }
        }
        return -1;
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    private Map<Object, RealmObject> key(Class<?> clazz) {
        Map<Object, RealmObject> key = keys.get(clazz);
        if (key == null) {
            key = new HashMap<>();
            keys.put(clazz, key);
        }
        return key;
    }

    /* Model classes, read by reflection. */

    /** The persisted fields of clazz, from its topmost class below RealmObject down. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                List<Field> own = new ArrayList<>();
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isAnnotationPresent(Ignore.class) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    own.add(field);
                }
                fields.addAll(0, own);
            }
            fields = Collections.unmodifiableList(fields);
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    /** The persisted field called name, which must exist. */
    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read " + field.getName(), e);
        }
    }

    /** A new unmanaged object of the same class holding copies of object's persisted values. */
    static Object copy(Object object) {
        Object copy = newInstance(object.getClass());
        copyFields(object, copy);
        return copy;
    }

    static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Cannot create " + clazz.getName(), e);
        }
    }

    static void copyFields(Object from, Object to) {
        for (Field field : fields(from.getClass())) {
            write(field, to, copyValue(read(field, from)));
        }
    }

    static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot write " + field.getName(), e);
        }
    }

    private static Object copyValue(Object value) {
        if (value instanceof RealmModel) {
            return copy(value);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(copyValue(item));
            }
            return list;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }
}
