/*
 * Stand-in for Realm (io.realm): a query over the objects of one model class.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Conditions are ANDed. A field named in a condition must be a persisted field of the class with
 * a type that fits the value, or the condition throws IllegalArgumentException. Results keep the
 * store's insertion order unless sorted.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    private interface Condition {
        boolean matches(Object value);
    }

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Case-sensitive equality on a String field; a null value matches null. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, value == null ? v -> v == null : v -> value.equals(v), String.class);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return lessThanOrEqualTo(fieldName, (long) value);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return where(fieldName, v -> v != null && ((Number) v).longValue() <= value,
                long.class, Long.class, int.class, Integer.class, short.class, Short.class, byte.class, Byte.class);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        return where(fieldName, v -> v != null && (Double) v <= value, double.class, Double.class);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, float value) {
        return where(fieldName, v -> v != null && (Float) v <= value, float.class, Float.class);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return where(fieldName, v -> v != null && ((Date) v).compareTo(value) <= 0, Date.class);
    }

    /** The first matching object, or null. */
    @SuppressWarnings("unchecked")
    public E findFirst() {
        realm.checkIfValid();
        for (RealmObject row : realm.store.rows(clazz)) {
            if (matches(row)) {
                return (E) row;
            }
        }
        return null;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        // Realm's RealmResults auto-update as the data changes, but these hold a fixed list of the
        // objects that matched at this call; later writes do not change it.
        return new RealmResults<>(realm, findRows());
    }

    /** Matching objects ordered by fieldName; null values come first in ascending order. */
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        final Field field = RealmStore.field(clazz, fieldName);
        Comparator<E> order = new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                Comparable<Object> x = (Comparable<Object>) RealmStore.read(field, a);
                Comparable<Object> y = (Comparable<Object>) RealmStore.read(field, b);
                if (x == null || y == null) {
                    return x == y ? 0 : x == null ? -1 : 1;
                }
                return x.compareTo(y);
            }
        };
        List<E> rows = findRows();
        Collections.sort(rows, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(order) : order);
        return new RealmResults<>(realm, rows);
    }

    @SuppressWarnings("unchecked")
    private List<E> findRows() {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : realm.store.rows(clazz)) {
            if (matches(row)) {
                rows.add((E) row);
            }
        }
        return rows;
    }

    private boolean matches(Object row) {
        for (Condition condition : conditions) {
            if (!condition.matches(row)) {
                return false;
            }
        }
        return true;
    }

    private RealmQuery<E> where(String fieldName, final Condition test, Class<?>... types) {
        realm.checkIfValid();
        // Realm also accepts dotted paths through linked objects, but this stub looks only for a
        // field of clazz itself, so such a name throws IllegalArgumentException.
        final Field field = RealmStore.field(clazz, fieldName);
        boolean fits = false;
        for (Class<?> type : types) {
            fits |= field.getType() == type;
        }
        if (!fits) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                    + field.getType().getSimpleName() + ".");
        }
        conditions.add(row -> test.matches(RealmStore.read(field, row)));
        return this;
    }
}
