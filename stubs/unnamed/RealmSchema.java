// Stand-in for io.realm.RealmSchema plus the realm file (Realm Java has no JVM build): one store
// kept in memory for the life of the process, with a table per model class the app's
// DefaultRealmModuleMediator registers, one write lock, and the snapshot a cancelled write
// transaction goes back to. Classes with a generated proxy get its columns; classes without one
// are kept field by field (a column per declared field). c(Class) = getColumnInfo.
package unnamed;

import io.realm.RealmFieldType;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Every table lives only in memory, so the data is gone when the process ends, unlike a Realm file
 * on disk. A cancelled write transaction is undone by restoring a full copy of each table, taken
 * when the transaction began.
 */
public final class RealmSchema {
    final String path;
    final RealmProxyMediator mediator;
    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, Table> tables = new HashMap<>();
    private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();
    private final Map<Class<?>, List<Field>> plainFields = new HashMap<>();
    private Map<Table, List<Object[]>> snapshot;

    RealmSchema(String path) {
        this.path = path;
        try {
            mediator = (RealmProxyMediator) Class.forName("unnamed.DefaultRealmModuleMediator").newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No schema registration (unnamed.DefaultRealmModuleMediator) found", e);
        }
        List<OsObjectSchemaInfo> proxied = new ArrayList<>();
        for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
            OsObjectSchemaInfo info = mediator.getExpectedObjectSchemaInfo(clazz);
            if (info == null) {
                info = plainSchema(clazz);
            } else {
                proxied.add(info);
            }
            tables.put(clazz, new Table(info, writeLock));
        }
        OsSchemaInfo schemaInfo = new OsSchemaInfo(proxied);
        for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
            if (!plainFields.containsKey(clazz)) {
                columnInfos.put(clazz, mediator.createColumnInfo(clazz, schemaInfo));
            }
        }
    }

    public ColumnInfo c(Class<? extends RealmModel> clazz) {
        ColumnInfo columnInfo = columnInfos.get(clazz);
        if (columnInfo == null) {
            throw new IllegalArgumentException(clazz + " has no generated proxy in the schema");
        }
        return columnInfo;
    }

    Table table(Class<?> clazz) {
        Table table = tables.get(clazz);
        if (table == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
        return table;
    }

    /** Column a query names, for a proxied or a field-by-field class. */
    long column(Class<? extends RealmModel> clazz, String name) {
        String column = isPlain(clazz) ? mediator.getFieldName(clazz, name) : name;
        int index = table(clazz).getSchema().indexOf(column);
        if (index < 0) {
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
        }
        return index;
    }

    boolean isPlain(Class<?> clazz) {
        return plainFields.containsKey(clazz);
    }

    /** Inserts or updates (by primary key) the row of an object kept field by field. */
    void writePlain(RealmModel object) {
        Table table = table(object.getClass());
        List<Field> fields = plainFields.get(object.getClass());
        try {
            int pk = table.getSchema().getPrimaryKey();
            Object key = cell(fields.get(pk).get(object));
            long row = table.findFirst(pk, key);
            if (row == Table.NO_MATCH) {
                row = table.addRow(key);
            }
            for (int column = 0; column < fields.size(); column++) {
                table.set(column, row, cell(fields.get(column).get(object)));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A detached copy of a row of a class kept field by field. */
    <E extends RealmModel> E readPlain(Class<E> clazz, long row) {
        // Returns a new unmanaged object filled from the row. It does not follow later writes to
        // that row, unlike the managed objects Realm returns.
        Table table = table(clazz);
        List<Field> fields = plainFields.get(clazz);
        try {
            E object = clazz.newInstance();
            for (int column = 0; column < fields.size(); column++) {
                Field field = fields.get(column);
                Object value = table.get(column, row);
                field.set(object, field.getType() == int.class ? (Object) ((Long) value).intValue() : value);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    void beginSnapshot() {
        snapshot = new HashMap<>();
        for (Table table : tables.values()) {
            snapshot.put(table, table.snapshot());
        }
    }

    void restoreSnapshot() {
        for (Map.Entry<Table, List<Object[]>> entry : snapshot.entrySet()) {
            entry.getKey().restore(entry.getValue());
        }
        snapshot = null;
    }

    private OsObjectSchemaInfo plainSchema(Class<? extends RealmModel> clazz) {
        String primaryKey = mediator.getPrimaryKeyField(clazz);
        List<Field> fields = new ArrayList<>();
        OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a(clazz.getSimpleName(), 0, 0);
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            Class<?> type = field.getType();
            // Only String, int, long and boolean fields get a column here, and any other field
            // type throws. Realm also stores other types, such as float, double, Date and byte
            // arrays.
            RealmFieldType fieldType = type == String.class ? RealmFieldType.STRING
                    : type == int.class || type == long.class ? RealmFieldType.INTEGER
                    : type == boolean.class ? RealmFieldType.BOOLEAN : null;
            if (fieldType == null) {
                throw new IllegalArgumentException("Field '" + field.getName() + "' of " + clazz.getSimpleName() + " has no column type");
            }
            boolean isKey = field.getName().equals(primaryKey);
            builder.a(field.getName(), fieldType, isKey, isKey, fieldType != RealmFieldType.STRING);
            field.setAccessible(true);
            fields.add(field);
        }
        OsObjectSchemaInfo info = builder.a();
        if (info.getPrimaryKey() < 0) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " has no field '" + primaryKey + "'");
        }
        plainFields.put(clazz, fields);
        return info;
    }

    private static Object cell(Object value) {
        return value instanceof Integer ? (Object) ((Integer) value).longValue() : value;
    }
}
