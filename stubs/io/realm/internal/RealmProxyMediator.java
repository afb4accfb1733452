// Stand-in for io.realm.internal.RealmProxyMediator (Realm Java has no JVM build): what the store
// asks the app's schema registration (unnamed.DefaultRealmModuleMediator, normally generated
// into the app) about its model classes.
package io.realm.internal;

import java.util.List;
import java.util.Map;

import unnamed.ColumnInfo;
import unnamed.Realm;
import unnamed.RealmModel;
import unnamed.RealmObjectProxy;

public abstract class RealmProxyMediator {
    public abstract List<Class<? extends RealmModel>> getModelClasses();

    /** Columns of a class served by a generated proxy; null for a class kept field by field. */
    public abstract OsObjectSchemaInfo getExpectedObjectSchemaInfo(Class<? extends RealmModel> clazz);

    public abstract ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo);

    /** A new proxy of clazz; it takes its row from the object context the caller has set. */
    public abstract <E extends RealmModel> E newInstance(Class<E> clazz);

    public abstract <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache);

    /** For a class kept field by field: the field holding its primary key. */
    public abstract String getPrimaryKeyField(Class<? extends RealmModel> clazz);

    /** For a class kept field by field: the field a query names (the name itself when it is a field). */
    public abstract String getFieldName(Class<? extends RealmModel> clazz, String queryName);
}
