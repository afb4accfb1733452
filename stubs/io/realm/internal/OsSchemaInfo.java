// Stand-in for io.realm.internal.OsSchemaInfo (Realm Java has no JVM build): the tables of one
// store by name. a(className) = getObjectSchemaInfo.
package io.realm.internal;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class OsSchemaInfo {
    private final Map<String, OsObjectSchemaInfo> byName = new HashMap<>();

    public OsSchemaInfo(Collection<OsObjectSchemaInfo> objectSchemaInfos) {
        for (OsObjectSchemaInfo info : objectSchemaInfos) {
            byName.put(info.getClassName(), info);
        }
    }

    public OsObjectSchemaInfo a(String className) {
        OsObjectSchemaInfo info = byName.get(className);
        if (info == null) {
            throw new IllegalArgumentException("'" + className + "' is not part of the schema");
        }
        return info;
    }
}
