/*
 * Maps a UserInfo subclass onto a table named "Childs" with five string columns. The static parts
 * build the schema description and the field-name list once, and ChildsColumnInfo resolves each
 * field name to a column index. Instance getters and setters read and write columns by those
 * indexes through proxyState, which realm$injectObjectContext fills from the shared BaseRealm.f
 * context. copyOrUpdate chooses between updating an existing row found by username and copying
 * into a new row, and a cache map gives each source object one result.
 */
package unnamed;

import io.realm.RealmFieldType;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChildsRealmProxy extends UserInfo
    implements RealmObjectProxy, ChildsRealmProxyInterface {

    /**
     * Holds one column index per field, each resolved by name from the "Childs" object schema; the
     * 5 passed to super matches the five addColumnDetails calls.
     */
    public static final class ChildsColumnInfo extends ColumnInfo {
        long parentUserNameIndex;
        long usernameIndex;
        long fullnameIndex;
        long birthdayIndex;
        long classNameIndex;

        ChildsColumnInfo(OsSchemaInfo schemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Childs");
            this.parentUserNameIndex = addColumnDetails("parentUserName", objectSchemaInfo);
            this.usernameIndex = addColumnDetails("username", objectSchemaInfo);
            this.fullnameIndex = addColumnDetails("fullname", objectSchemaInfo);
            this.birthdayIndex = addColumnDetails("birthday", objectSchemaInfo);
            // The Java field className is stored under the column name "_class", so every lookup
            // by name must use "_class".
            this.classNameIndex = addColumnDetails("_class", objectSchemaInfo);
        }

        /**
         * Copies all five indexes one by one; both arguments must be ChildsColumnInfo, or the
         * casts throw ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final ChildsColumnInfo srcInfo = (ChildsColumnInfo) src;
            final ChildsColumnInfo dstInfo = (ChildsColumnInfo) dst;
            dstInfo.parentUserNameIndex = srcInfo.parentUserNameIndex;
            dstInfo.usernameIndex = srcInfo.usernameIndex;
            dstInfo.fullnameIndex = srcInfo.fullnameIndex;
            dstInfo.birthdayIndex = srcInfo.birthdayIndex;
            dstInfo.classNameIndex = srcInfo.classNameIndex;
        }
    }

    /**
     * Created once at class initialization, and getSchemaInfo hands every caller this same
     * instance.
     */
    private static final OsObjectSchemaInfo schemaInfo = createSchemaInfo();
    // Names of the persisted fields of the "Childs" table.
    private static final List<String> fieldNames;

    static {
        // Same order as the schema builder and ChildsColumnInfo; wrapping the list as unmodifiable
        // makes add or remove calls on fieldNames throw.
        List<String> names = new ArrayList<>(5);
        names.add("parentUserName");
        names.add("username");
        names.add("fullname");
        names.add("birthday");
        names.add("_class");
        fieldNames = Collections.unmodifiableList(names);
    }

    private static OsObjectSchemaInfo createSchemaInfo() {
        // The 5 matches the five columns declared below, in the same order as fieldNames.
        OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("Childs", 5, 0);
        builder.a("parentUserName", RealmFieldType.STRING, false, false, false);
        // Only username gets true for the first two flags, and it is the column copyOrUpdate uses
        // as pkColumnIndex to find existing rows.
        builder.a("username", RealmFieldType.STRING, true, true, false);
        builder.a("fullname", RealmFieldType.STRING, false, false, false);
        builder.a("birthday", RealmFieldType.STRING, false, false, false);
        builder.a("_class", RealmFieldType.STRING, false, false, false);

        return builder.a();
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public static ChildsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ChildsColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        return "Childs";
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs; every accessor, hashCode and
     * equals dereference them, so calling those first throws NullPointerException.
     */
    private ChildsColumnInfo columnInfo;
    private ProxyState<UserInfo> proxyState;

    public ChildsRealmProxy() {
        proxyState.e();
    }

    /**
     * Runs at most once, because a non-null proxyState means injection already happened. It takes
     * the column info and four values from the current BaseRealm.f context, so a caller must fill
     * that context first, as copyOrUpdate does before building a proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        this.columnInfo = (ChildsColumnInfo) context.c();
        this.proxyState = new ProxyState<UserInfo>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Every getter has this shape: it calls e() on proxyState.a(), then reads the column at its
     * index from proxyState.b(), and returns null when null is stored.
     */
    @Override
    public String getParentUserName() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.parentUserNameIndex);
    }

    /**
     * proxyState.d() picks the path: when true, the write goes through the row's b() with the
     * row's c() and a trailing true, and is silently dropped when proxyState.c() is false;
     * otherwise e() is called on proxyState.a() and the row is written directly. A null value
     * takes its own call on both paths instead of being passed on as a string.
     */
    @Override
    public void setParentUserName(String value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.parentUserNameIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.parentUserNameIndex, row.c(), value, true);
            return;
        }

        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.parentUserNameIndex);
            return;
        }
        proxyState.b().a(columnInfo.parentUserNameIndex, value);
    }

    /**
     * Username has no setter: copy passes it to realm.a when it creates the row, and update leaves
     * it unchanged.
     */
    @Override
    public String getUsername() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.usernameIndex);
    }

    @Override
    public String getFullname() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.fullnameIndex);
    }

    /**
     * Same two-path write as setParentUserName, aimed at fullnameIndex.
     */
    @Override
    public void setFullname(String value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.fullnameIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.fullnameIndex, row.c(), value, true);
            return;
        }

        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.fullnameIndex);
            return;
        }
        proxyState.b().a(columnInfo.fullnameIndex, value);
    }

    @Override
    public String getBirthday() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.birthdayIndex);
    }

    /**
     * Same two-path write as setParentUserName, aimed at birthdayIndex.
     */
    @Override
    public void setBirthday(String value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.birthdayIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.birthdayIndex, row.c(), value, true);
            return;
        }

        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.birthdayIndex);
            return;
        }
        proxyState.b().a(columnInfo.birthdayIndex, value);
    }

    @Override
    public String getClassName() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.classNameIndex);
    }

    /**
     * Same two-path write as setParentUserName, aimed at classNameIndex, which is the "_class"
     * column.
     */
    @Override
    public void setClassName(String value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.classNameIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.classNameIndex, row.c(), value, true);
            return;
        }

        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.classNameIndex);
            return;
        }
        proxyState.b().a(columnInfo.classNameIndex, value);
    }

    /**
     * A managed source whose Realm has an equal c and an equal f() is returned unchanged. A source
     * found in the cache returns its earlier result. With update true and a row matching the
     * username, that row is wrapped in a new proxy and overwritten by update; in every other case
     * copy makes a new row.
     */
    public static UserInfo copyOrUpdate(Realm realm, UserInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // An object already managed by this Realm is returned as it is.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().a() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().a();
                // Unequal c values throw IllegalArgumentException. An equal c with a different f()
                // falls through and is copied like an unmanaged object.
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.f().equals(realm.f())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // A source already in the cache returns its first result, so one cache never maps a source
        // to two rows.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserInfo) cachedRealmObject;
        }

        UserInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.c(UserInfo.class);
            long pkColumnIndex = ((ChildsColumnInfo) realm.i().c(UserInfo.class)).usernameIndex;
            String value = ((ChildsRealmProxyInterface) object).getUsername();
            long rowIndex;
            // A null username is looked up with h() and any other value with a(). A result of -1
            // means no match, so canUpdate becomes false and the copy path runs.
            if (value == null) {
                rowIndex = table.h(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.a(realm, table.e(rowIndex), realm.i().c(UserInfo.class), false, Collections.<String> emptyList());
                    // realm$injectObjectContext reads the same BaseRealm.f context, so the proxy has to
                    // be built before f() runs in the finally below.
                    realmObject = new ChildsRealmProxy();
                    // The proxy goes into the cache before update runs, so any lookup of this
                    // source during the update finds it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }
        // Example: update true with a matching row leads to update. Update false, or no matching
        // row, leads to copy, which still receives the original update flag.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * A cached source returns its earlier result. Otherwise realm.a creates the row with the
     * source's username, the new object goes into the cache before any field is copied, and then
     * the four other fields are set through the proxy setters.
     */
    public static UserInfo copy(Realm realm, UserInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserInfo) cachedRealmObject;
        }

        UserInfo realmObject = (UserInfo) realm.a(UserInfo.class, ((ChildsRealmProxyInterface) newObject).getUsername(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ChildsRealmProxyInterface realmObjectSource = (ChildsRealmProxyInterface) newObject;
        ChildsRealmProxyInterface realmObjectCopy = (ChildsRealmProxyInterface) realmObject;

        realmObjectCopy.setParentUserName(realmObjectSource.getParentUserName());
        realmObjectCopy.setFullname(realmObjectSource.getFullname());
        realmObjectCopy.setBirthday(realmObjectSource.getBirthday());
        realmObjectCopy.setClassName(realmObjectSource.getClassName());
        return realmObject;
    }

    /**
     * Overwrites the four non-username fields of the managed target with the source's values,
     * nulls included; username keeps the value the row was matched on.
     */
    static UserInfo update(Realm realm, UserInfo realmObject, UserInfo newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ChildsRealmProxyInterface realmObjectTarget = (ChildsRealmProxyInterface) realmObject;
        ChildsRealmProxyInterface realmObjectSource = (ChildsRealmProxyInterface) newObject;
        realmObjectTarget.setParentUserName(realmObjectSource.getParentUserName());
        realmObjectTarget.setFullname(realmObjectSource.getFullname());
        realmObjectTarget.setBirthday(realmObjectSource.getBirthday());
        realmObjectTarget.setClassName(realmObjectSource.getClassName());
        return realmObject;
    }

    /**
     * Returns "Invalid object" when RealmObjectUtils.isValid fails. Otherwise it gives, for
     * example, Childs = proxy[{parentUserName:null},{username:u1},...], where a null field prints
     * as the word null; each non-null field is read twice.
     */
    @Override
    public String toString() {
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Childs = proxy[");
        stringBuilder.append("{parentUserName:");
        stringBuilder.append(getParentUserName() != null ? getParentUserName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{username:");
        stringBuilder.append(getUsername() != null ? getUsername() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fullname:");
        stringBuilder.append(getFullname() != null ? getFullname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{birthday:");
        stringBuilder.append(getBirthday() != null ? getBirthday() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_class:");
        stringBuilder.append(getClassName() != null ? getClassName() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same three values that equals compares, so equal proxies get equal hashes. The
     * row index's upper and lower 32 bits are XORed before the int cast; for example, rowIndex 5
     * contributes 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().i();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when their Realms' f() values, their table names (null matches only
     * null) and their row indexes are all equal; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChildsRealmProxy aChilds = (ChildsRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aChilds.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().i();
        String otherTableName = aChilds.proxyState.b().b().i();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aChilds.proxyState.b().c()) return false;

        return true;
    }
}
