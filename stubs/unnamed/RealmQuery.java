// Stand-in for io.realm.RealmQuery (Realm Java has no JVM build): conditions and a sort order over
// the live rows of a table (or of earlier results). The builder methods change this query and
// return it.
package unnamed;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Each findAll runs the conditions and the sort once over a fixed list of row indexes, so its
 * results never change when rows are written later, unlike Realm's live, auto-updating results;
 * max accepts integer fields only, where Realm also takes float, double and date fields.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<Long> rows;
    private final List<Long> columns = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private long sortColumn = -1;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz, List<Long> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.c(clazz);
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return condition(field, RealmFieldType.STRING, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return condition(field, RealmFieldType.BOOLEAN, value);
    }

    public RealmQuery<E> sort(String field, Sort order) {
        sortColumn = column(field);
        sortOrder = order;
        return this;
    }

    public RealmResults<E> findAll() {
        List<Long> found = new ArrayList<>();
        for (long row : rows != null ? rows : table.liveRows()) {
            if (table.isValid(row) && matches(row)) {
                found.add(row);
            }
        }
        if (sortColumn >= 0) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            Comparator<Long> order = Comparator.comparing((Long row) -> (Comparable) table.get(sortColumn, row),
                    Comparator.nullsFirst(Comparator.<Comparable>naturalOrder()));
            Collections.sort(found, sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        return new RealmResults<>(realm, clazz, found);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    /** The largest value of an integer field over the matching rows, null when none matches. */
    public Number max(String field) {
        long column = column(field);
        if (table.getSchema().getType((int) column) != RealmFieldType.INTEGER) {
            throw new IllegalArgumentException("Field '" + field + "' is not a number");
        }
        Long max = null;
        for (long row : findAll().rows()) {
            long value = (Long) table.get(column, row);
            max = max == null ? value : Math.max(max, value);
        }
        return max;
    }

    private RealmQuery<E> condition(String field, RealmFieldType type, Object value) {
        long column = column(field);
        if (table.getSchema().getType((int) column) != type) {
            throw new IllegalArgumentException("Field '" + field + "' is not of type " + type);
        }
        columns.add(column);
        values.add(value);
        return this;
    }

    private long column(String field) {
        realm.e();
        return realm.i().column(clazz, field);
    }

    private boolean matches(long row) {
        for (int i = 0; i < columns.size(); i++) {
            if (!Objects.equals(table.get(columns.get(i), row), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
