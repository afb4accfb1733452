// Stand-in for io.realm.RealmModel (Realm Java has no JVM build): marks a class the store keeps.
package unnamed;

public interface RealmModel {
}
