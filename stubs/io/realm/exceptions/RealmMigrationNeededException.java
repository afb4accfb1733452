// Stand-in for io.realm.exceptions.RealmMigrationNeededException (Realm Java has no JVM build).
// The in-memory store is created with the current schema, so it never needs a migration.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
}
