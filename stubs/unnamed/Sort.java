// Stand-in for io.realm.Sort (Realm Java has no JVM build).
package unnamed;

public enum Sort {
    DESCENDING
}
