// Stand-in for io.realm.Realm (Realm Java has no JVM build): a per-thread, reference-counted handle
// on an in-memory store (RealmSchema), one store per configuration name. Writes need a write
// transaction, which holds the store's lock; a cancelled or failed transaction puts the snapshot
// taken at its start back. Obfuscated names kept as the proxies call them: a(Class, pk, ...) =
// createObjectInternal, c(Class) = getTable.
package unnamed;

import android.content.Context;

import io.realm.internal.Table;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm extends BaseRealm {
    private static final Map<String, RealmSchema> STORES = new HashMap<>();
    private static final ThreadLocal<Map<String, Realm>> INSTANCES = ThreadLocal.withInitial(HashMap::new);

    private int references;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmSchema schema) {
        super(schema);
    }

    /** The in-memory store has no files to look up, so there is nothing to prepare. */
    public static void init(Context context) {
    }

    /** Nothing asks for the default back (the app opens every handle with its configuration). */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    /** The open handle of this thread on the store named by the configuration, opened if needed. */
    public static Realm getInstance(RealmConfiguration configuration) {
        Realm realm = INSTANCES.get().get(configuration.name());
        if (realm == null) {
            RealmSchema schema;
            synchronized (STORES) {
                schema = STORES.get(configuration.name());
                if (schema == null) {
                    schema = new RealmSchema("/memory/" + configuration.name());
                    STORES.put(configuration.name(), schema);
                }
            }
            realm = new Realm(schema);
            INSTANCES.get().put(configuration.name(), realm);
        }
        realm.references++;
        return realm;
    }

    /**
     * Closes one reference; the last one closes the handle and cancels its open transaction. A
     * closed handle stays closed.
     */
    public void close() {
        if (closed) {
            return;
        }
        e();
        if (--references > 0) {
            return;
        }
        if (isInTransaction()) {
            cancelTransaction();
        }
        closed = true;
        INSTANCES.get().values().remove(this);
    }

    public boolean isInTransaction() {
        return schema.writeLock.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        e();
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + f());
        }
        schema.writeLock.lock();
        schema.beginSnapshot();
    }

    public void commitTransaction() {
        checkInTransaction();
        schema.writeLock.unlock();
    }

    public void cancelTransaction() {
        checkInTransaction();
        schema.restoreSnapshot();
        schema.writeLock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error failure) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw failure;
        }
    }

    public void deleteAll() {
        checkInTransaction();
        for (Class<? extends RealmModel> clazz : schema.mediator.getModelClasses()) {
            schema.table(clazz).clear();
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        schema.table(clazz).clear();
    }

    /** Inserts the object, or updates the row holding its primary key. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkInTransaction();
        if (schema.isPlain(object.getClass())) {
            schema.writePlain(object);
            return object;
        }
        return schema.mediator.copyOrUpdate(this, object, true, new HashMap<RealmModel, RealmObjectProxy>());
    }

    /** Adds a row holding primaryKey and returns a proxy on it. */
    public <E extends RealmModel> E a(Class<E> clazz, Object primaryKey, boolean acceptDefaultValue, List<String> excludeFields) {
        checkInTransaction();
        long row = c(clazz).addRow(primaryKey);
        return newProxy(clazz, row, acceptDefaultValue, excludeFields);
    }

    public Table c(Class<? extends RealmModel> clazz) {
        e();
        return schema.table(clazz);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        e();
        return new RealmQuery<>(this, clazz, null);
    }

    /** The object of a row: a proxy on it, or a detached copy for a class kept field by field. */
    <E extends RealmModel> E get(Class<E> clazz, long row) {
        e();
        return schema.isPlain(clazz) ? schema.readPlain(clazz, row)
                : newProxy(clazz, row, false, Collections.<String>emptyList());
    }

    void checkInTransaction() {
        e();
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private <E extends RealmModel> E newProxy(Class<E> clazz, long row, boolean acceptDefaultValue, List<String> excludeFields) {
        RealmObjectContext context = f.get();
        context.a(this, c(clazz).e(row), schema.c(clazz), acceptDefaultValue, excludeFields);
        try {
            return schema.mediator.newInstance(clazz);
        } finally {
            context.f();
        }
    }
}
