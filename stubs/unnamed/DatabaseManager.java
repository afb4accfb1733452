/*
 * Stand-in for FirebaseDatabase: the entry point to LocalDatabase.
 */
package unnamed;

public class DatabaseManager {

    private static final DatabaseManager instance = new DatabaseManager();

    public static DatabaseManager getInstance() {
        return instance;
    }

    public DatabaseRef getReference() {
        return new DatabaseRef("");
    }
}
