// Stand-in for io.realm.RealmConfiguration (Realm Java has no JVM build). Its name picks the
// in-memory store; the store is made with the current schema, so the version is only checked and
// the migration flag has nothing to do.
package unnamed;

public final class RealmConfiguration {
    private final String name;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
    }

    public String name() {
        return name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder() {
        }

        public Builder name(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
