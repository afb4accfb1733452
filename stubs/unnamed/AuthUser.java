/*
 * Stand-in for FirebaseUser: an account of AccountStore.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AuthUser {

    private final String uid;
    private final String email;
    private String password;

    AuthUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public Task<Void> reauthenticate(EmailCredentialProvider.Credential credential) {
        try {
            if (!email.equalsIgnoreCase(credential.email)) {
                throw new ErrorCodeException("ERROR_USER_MISMATCH",
                        "The supplied credentials do not correspond to the previously signed in user.");
            }
            checkPassword(credential.password);
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Unlike FirebaseUser, which fails with ERROR_REQUIRES_RECENT_LOGIN once the last sign-in is
     * too old, this stub changes the password whenever the new one has at least 6 characters.
     */
    public Task<Void> updatePassword(String newPassword) {
        try {
            changePassword(newPassword);
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    synchronized void checkPassword(String given) throws ErrorCodeException {
        if (!password.equals(given)) {
            throw new ErrorCodeException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
        }
    }

    synchronized void changePassword(String newPassword) throws ErrorCodeException {
        if (newPassword == null || newPassword.length() < 6) {
            throw new ErrorCodeException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]");
        }
        password = newPassword;
    }
}
