/*
 * Stand-in for Firebase's EmailAuthProvider: makes the credential AuthUser.reauthenticate checks.
 */
package unnamed;

public class EmailCredentialProvider {

    public static final class Credential {
        final String email;
        final String password;

        Credential(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    /**
     * Empty or null arguments pass here, unlike Firebase, which throws.
     */
    public static Credential getCredential(String email, String password) {
        return new Credential(email, password);
    }
}
