/*
 * Stand-in for Firebase's DatabaseError, the argument of the cancel callbacks. The local database
 * cancels no listener and fails no write, so nothing makes one.
 */
package unnamed;

public interface DatabaseError {

    String getMessage();

    String getDetails();
}
