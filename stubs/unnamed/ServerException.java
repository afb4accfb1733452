/*
 * Stand-in for FirebaseException (as StorageException): a backend failure with a message only.
 */
package unnamed;

public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }
}
