/*
 * Carries a numeric code and a message, readable only through two getters.
 */
package unnamed;

public class ApiResponse {

    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
