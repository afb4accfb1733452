/*
 * Stand-in for Firebase's DatabaseError, the argument of the cancel callbacks. The local database
 * cancels no listener, so nothing creates one yet.
 */
package unnamed;

public class DatabaseError {

    private final String message;
    private final String details;

    DatabaseError(String message, String details) {
        this.message = message;
        this.details = details;
    }

    /** getMessage() */
    public String b() {
        return message;
    }

    /** getDetails() */
    public String c() {
        return details;
    }
}
