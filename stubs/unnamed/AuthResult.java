/*
 * Stand-in for Firebase's AuthResult: the user a sign-in or sign-up produced.
 */
package unnamed;

public class AuthResult {

    private final AuthUser user;

    public AuthResult(AuthUser user) {
        this.user = user;
    }

    public AuthUser getUser() {
        return user;
    }
}
