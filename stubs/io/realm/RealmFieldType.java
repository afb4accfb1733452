// Stand-in for io.realm.RealmFieldType (Realm Java has no JVM build): the column types the generated proxies declare.
package io.realm;

public enum RealmFieldType {
    STRING, INTEGER, BOOLEAN
}
