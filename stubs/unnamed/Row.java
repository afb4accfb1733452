// Stand-in for io.realm.internal.Row / UncheckedRow (Realm Java has no JVM build): one row of a
// Table. Obfuscated names kept as the generated proxies call them: b = getTable, c() = getIndex,
// l = getString, g = getLong, h = getBoolean, c(col) = setNull, a(col, value) = setString /
// setLong / setBoolean.
package unnamed;

import io.realm.internal.Table;

public final class Row {
    private final Table table;
    private final long index;

    public Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table b() {
        return table;
    }

    public long c() {
        return index;
    }

    public boolean isValid() {
        return table.isValid(index);
    }

    public String l(long column) {
        return (String) table.get(column, index);
    }

    public long g(long column) {
        return (Long) table.get(column, index);
    }

    public boolean h(long column) {
        return (Boolean) table.get(column, index);
    }

    public void c(long column) {
        table.set(column, index, null);
    }

    public void a(long column, String value) {
        table.set(column, index, value);
    }

    public void a(long column, long value) {
        table.set(column, index, value);
    }

    public void a(long column, boolean value) {
        table.set(column, index, value);
    }
}
