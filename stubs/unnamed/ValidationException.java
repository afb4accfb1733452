/*
 * Stand-in for the backend's rejection of a malformed request (an empty e-mail or password), with
 * a message only.
 */
package unnamed;

public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
