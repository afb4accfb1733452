// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java has no JVM build): implemented by the
// generated proxies. The models ask for the context through the app's ContextInjectable.
package unnamed;

public interface RealmObjectProxy extends RealmModel, ContextInjectable {
    void realm$injectObjectContext();

    ProxyState<?> realmGet$proxyState();

    @Override
    default void injectObjectContext() {
        realm$injectObjectContext();
    }
}
