// Stand-in for io.realm.internal.Table (Realm Java has no JVM build): one table of typed rows kept
// in memory. STRING cells hold a String or null, INTEGER cells a Long, BOOLEAN cells a Boolean.
// A deleted row keeps its index (its slot becomes null), so live proxies of other rows stay valid.
// Writes are refused outside a write transaction of the store that owns the table.
// Obfuscated names kept as the generated proxies call them: h = findFirstNull,
// a(col, String) = findFirstString, e = getUncheckedRow, i = getName, a(col, row, ..., isDefault)
// = setNull / setString / setLong / setBoolean.
package io.realm.internal;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.Row;

public final class Table {
    public static final long NO_MATCH = -1;

    private final OsObjectSchemaInfo schema;
    private final ReentrantLock writeLock;
    private List<Object[]> rows = new ArrayList<>();

    public Table(OsObjectSchemaInfo schema, ReentrantLock writeLock) {
        this.schema = schema;
        this.writeLock = writeLock;
    }

    public OsObjectSchemaInfo getSchema() {
        return schema;
    }

    public String i() {
        return "class_" + schema.getClassName();
    }

    public long h(long column) {
        return findFirst(column, null);
    }

    public long a(long column, String value) {
        return findFirst(column, value);
    }

    public Row e(long row) {
        checkLive(row);
        return new Row(this, row);
    }

    public void a(long column, long row, boolean isDefault) {
        set(column, row, null);
    }

    public void a(long column, long row, String value, boolean isDefault) {
        set(column, row, value);
    }

    public void a(long column, long row, long value, boolean isDefault) {
        set(column, row, value);
    }

    public void a(long column, long row, boolean value, boolean isDefault) {
        set(column, row, value);
    }

    public synchronized long findFirst(long column, Object value) {
        for (int row = 0; row < rows.size(); row++) {
            if (rows.get(row) != null && Objects.equals(rows.get(row)[(int) column], value)) {
                return row;
            }
        }
        return NO_MATCH;
    }

    /** Indices of the live rows, in insertion order. */
    public synchronized List<Long> liveRows() {
        List<Long> live = new ArrayList<>();
        for (int row = 0; row < rows.size(); row++) {
            if (rows.get(row) != null) {
                live.add((long) row);
            }
        }
        return live;
    }

    /** Adds a row holding primaryKey (refused when another row holds it) and the column defaults. */
    public synchronized long addRow(Object primaryKey) {
        checkWrite();
        int pk = schema.getPrimaryKey();
        if (pk >= 0 && findFirst(pk, primaryKey) != NO_MATCH) {
            throw new RealmException("Primary key value already exists: '" + primaryKey + "' in " + schema.getClassName());
        }
        Object[] cells = new Object[schema.size()];
        for (int column = 0; column < cells.length; column++) {
            RealmFieldType type = schema.getType(column);
            cells[column] = type == RealmFieldType.INTEGER ? (Object) 0L : type == RealmFieldType.BOOLEAN ? (Object) false : null;
        }
        if (pk >= 0) {
            cells[pk] = primaryKey;
        }
        rows.add(cells);
        return rows.size() - 1;
    }

    public synchronized Object get(long column, long row) {
        checkLive(row);
        return rows.get((int) row)[(int) column];
    }

    public synchronized void set(long column, long row, Object value) {
        checkWrite();
        checkLive(row);
        RealmFieldType type = schema.getType((int) column);
        if (value == null ? type != RealmFieldType.STRING
                : !(type == RealmFieldType.STRING ? value instanceof String
                : type == RealmFieldType.INTEGER ? value instanceof Long : value instanceof Boolean)) {
            throw new IllegalArgumentException("Column '" + schema.getName((int) column) + "' of type " + type + " cannot hold " + value);
        }
        if ((int) column == schema.getPrimaryKey() && findFirst(column, value) != NO_MATCH && findFirst(column, value) != row) {
            throw new RealmException("Primary key value already exists: '" + value + "' in " + schema.getClassName());
        }
        rows.get((int) row)[(int) column] = value;
    }

    public synchronized boolean isValid(long row) {
        return row >= 0 && row < rows.size() && rows.get((int) row) != null;
    }

    public synchronized void remove(long row) {
        checkWrite();
        checkLive(row);
        rows.set((int) row, null);
    }

    public synchronized void clear() {
        checkWrite();
        for (int row = 0; row < rows.size(); row++) {
            rows.set(row, null);
        }
    }

    /** A copy of the cells, taken when a write transaction begins. */
    public synchronized List<Object[]> snapshot() {
        List<Object[]> copy = new ArrayList<>(rows.size());
        for (Object[] cells : rows) {
            copy.add(cells == null ? null : cells.clone());
        }
        return copy;
    }

    /** Puts back the cells of a snapshot when a write transaction is cancelled. */
    public synchronized void restore(List<Object[]> snapshot) {
        rows = snapshot;
    }

    private void checkLive(long row) {
        if (!isValid(row)) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
    }

    private void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
