// Stand-in for io.realm.ProxyState (Realm Java has no JVM build): the store, row and construction
// state of one managed object. Obfuscated names kept as the generated proxies call them:
// a() = getRealm$realm, b() = getRow$realm, c() = getAcceptDefaultValue$realm,
// d() = isUnderConstruction, e() = setConstructionFinished, a(x) = the matching setters.
package unnamed;

import java.util.List;

public final class ProxyState<E extends RealmModel> {
    private BaseRealm realm;
    private Row row;
    private boolean acceptDefaultValue;
    private boolean underConstruction = true;

    public ProxyState(E model) {
    }

    public BaseRealm a() {
        return realm;
    }

    public Row b() {
        return row;
    }

    public boolean c() {
        return acceptDefaultValue;
    }

    public boolean d() {
        return underConstruction;
    }

    public void e() {
        underConstruction = false;
    }

    public void a(BaseRealm realm) {
        this.realm = realm;
    }

    public void a(Row row) {
        this.row = row;
    }

    public void a(boolean acceptDefaultValue) {
        this.acceptDefaultValue = acceptDefaultValue;
    }

    /** setExcludeFields$realm: the proxies here never ask for them back, so nothing is kept. */
    public void a(List<String> excludeFields) {
    }
}
