// Stand-in for io.realm.internal.ColumnInfo (Realm Java has no JVM build): base of the column
// indices each generated proxy resolves by name from the schema.
package unnamed;

import io.realm.internal.OsObjectSchemaInfo;

public abstract class ColumnInfo {
    protected ColumnInfo(int mapSize) {
    }

    protected final long addColumnDetails(String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        int index = objectSchemaInfo.indexOf(columnName);
        if (index < 0) {
            throw new IllegalArgumentException("No column '" + columnName + "' in " + objectSchemaInfo.getClassName());
        }
        return index;
    }

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
