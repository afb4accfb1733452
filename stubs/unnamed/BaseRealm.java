// Stand-in for io.realm.BaseRealm (Realm Java has no JVM build): what the generated proxies read
// from the store that owns them. Obfuscated names kept as the proxies call them: c = threadId,
// e() = checkIfValid, f() = getPath, i() = getSchema, f = objectContext; in the context a() =
// getRealm, b() = getRow, c() = getColumnInfo, d() = getAcceptDefaultValue, e() =
// getExcludeFields, a(...) = set, f() = clear.
package unnamed;

import java.util.List;

public abstract class BaseRealm {
    public static final ThreadLocal<RealmObjectContext> f = ThreadLocal.withInitial(RealmObjectContext::new);

    public final long c = Thread.currentThread().getId();
    final RealmSchema schema;
    boolean closed;

    BaseRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public String f() {
        return schema.path;
    }

    public void e() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (Thread.currentThread().getId() != c) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    public RealmSchema i() {
        return schema;
    }

    public boolean isClosed() {
        return closed;
    }

    /** What a proxy under construction takes its store, row and column indices from. */
    public static class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;
        private boolean acceptDefaultValue;
        private List<String> excludeFields;

        public BaseRealm a() {
            return realm;
        }

        public Row b() {
            return row;
        }

        public ColumnInfo c() {
            return columnInfo;
        }

        public boolean d() {
            return acceptDefaultValue;
        }

        public List<String> e() {
            return excludeFields;
        }

        public void a(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludeFields = excludeFields;
        }

        public void f() {
            a(null, null, null, false, null);
        }
    }
}
