// Stand-in for io.realm.RealmConfiguration (Realm Java has no JVM build), under the only name the
// app gives it. Its name picks the in-memory store; the store is made with the current schema,
// so the version is only checked and the migration flag has nothing to do. Obfuscated names
// kept as the app calls them: builder "a" = Builder, a(String) = name, a(long) = schemaVersion,
// a() = deleteRealmIfMigrationNeeded, b() = build.
package unnamed;

public final class gaf {
    private final String name;

    private gaf(a builder) {
        name = builder.name;
    }

    public String name() {
        return name;
    }

    public static class a {
        private String name = "default.realm";

        public a() {
        }

        public a a(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = name;
            return this;
        }

        public a a(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            return this;
        }

        public a a() {
            return this;
        }

        public gaf b() {
            return new gaf(this);
        }
    }
}
