// Stand-in for io.realm.internal.OsObjectSchemaInfo (Realm Java has no JVM build): the columns of
// one table, in the order the generated proxy declares them. Obfuscated names kept as the proxies
// call them: builder "a" = Builder, a(name, type, pk, indexed, required) = addPersistedProperty,
// a() = build.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

public final class OsObjectSchemaInfo {
    private final String className;
    private final List<String> names = new ArrayList<>();
    private final List<RealmFieldType> types = new ArrayList<>();
    private int primaryKey = -1;

    private OsObjectSchemaInfo(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public int size() {
        return names.size();
    }

    public String getName(int column) {
        return names.get(column);
    }

    public RealmFieldType getType(int column) {
        return types.get(column);
    }

    /** Column of the primary key, -1 when the table has none. */
    public int getPrimaryKey() {
        return primaryKey;
    }

    /** Column index of a property, -1 when there is no such property. */
    public int indexOf(String name) {
        return names.indexOf(name);
    }

    public static class a {
        private final OsObjectSchemaInfo info;

        public a(String className, int persistedPropertyCapacity, int computedPropertyCapacity) {
            info = new OsObjectSchemaInfo(className);
        }

        public a a(String name, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            if (info.names.contains(name)) {
                throw new IllegalArgumentException("Property '" + name + "' is declared twice in " + info.className);
            }
            if (isPrimaryKey) {
                info.primaryKey = info.names.size();
            }
            info.names.add(name);
            info.types.add(type);
            return this;
        }

        public OsObjectSchemaInfo a() {
            return info;
        }
    }
}
