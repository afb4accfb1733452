/*
 * Stand-in for FirebaseAuthException: an auth failure with its "ERROR_..." code.
 */
package unnamed;

public class ErrorCodeException extends Exception {

    private final String errorCode;

    public ErrorCodeException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
