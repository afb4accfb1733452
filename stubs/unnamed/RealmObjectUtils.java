// Stand-in for io.realm.RealmObject (Realm Java has no JVM build), under the name the app's models
// extend. A generated proxy takes its row from the object context as soon as it is built, before
// the model's constructor writes its defaults.
package unnamed;

public abstract class RealmObjectUtils implements RealmModel {
    protected RealmObjectUtils() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /** True for an object not kept in a store, else while its store is open and its row exists. */
    public static boolean isValid(RealmModel object) {
        if (!(object instanceof RealmObjectProxy)) {
            return true;
        }
        ProxyState<?> state = ((RealmObjectProxy) object).realmGet$proxyState();
        return state.a() != null && !state.a().isClosed() && state.b().isValid();
    }

    /** Deletes the row of this object; it must be kept in a store and a write transaction open. */
    public final void deleteFromRealm() {
        if (!(this instanceof RealmObjectProxy)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        ProxyState<?> state = ((RealmObjectProxy) this).realmGet$proxyState();
        ((Realm) state.a()).checkInTransaction();
        state.b().b().remove(state.b().c());
    }
}
