// Stand-in for io.realm.exceptions.RealmException (Realm Java has no JVM build).
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
