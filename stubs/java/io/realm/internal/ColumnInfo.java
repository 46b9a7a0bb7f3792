/*
 * Stand-in for Realm (io.realm.internal): base of the generated proxies' column index holders.
 */
package io.realm.internal;

/**
 * Subclasses keep one column index per field, looked up by name in the class's schema.
 */
public abstract class ColumnInfo {

    /** columnCount is the number of columns the subclass registers. */
    protected ColumnInfo(int columnCount) {
    }

    /** Subclasses copy src's indexes in copy(ColumnInfo, ColumnInfo); mutable is not used here. */
    protected ColumnInfo(ColumnInfo src, boolean mutable) {
    }

    /** The index of columnName in objectSchemaInfo. */
    protected final long addColumnDetails(String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        long index = objectSchemaInfo.getPropertyIndex(columnName);
        if (index < 0) {
            throw new IllegalArgumentException("Column '" + columnName + "' is not in the schema.");
        }
        return index;
    }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
