/*
 * Stand-in for the Firebase Auth server's account store: accounts by e-mail (case-insensitive) with
 * a generated uid and a password. Its checks give the Firebase error codes. Any non-empty name is
 * taken as an e-mail: the app's system account is named by a key string (CommonUtils.getBackupKey).
 * As a deployed backend does, the store starts with that system account, under the name and password
 * that the app itself computes, and keeps it across reset().
 */
package unnamed;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AccountStore {

    private static final String UID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final Map<String, AuthUser> accounts = new LinkedHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    static {
        addSystemAccount();
    }

    private AccountStore() {
    }

    private static void addSystemAccount() {
        try {
            create(CommonUtils.getBackupKey(), CommonUtils.getServerKey());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized AuthUser signIn(String email, String password) throws Exception {
        AuthUser user = accounts.get(checkEmail(email, password));
        if (user == null) {
            throw new ErrorCodeException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        user.checkPassword(password);
        return user;
    }

    public static synchronized AuthUser create(String email, String password) throws Exception {
        String key = checkEmail(email, password);
        if (accounts.containsKey(key)) {
            throw new ErrorCodeException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
        }
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
        AuthUser user = new AuthUser(uid.toString(), email.trim());
        user.changePassword(password);
        accounts.put(key, user);
        return user;
    }

    /** The account with this uid, or null. */
    static synchronized AuthUser byUid(String uid) {
        for (AuthUser user : accounts.values()) {
            if (user.getUid().equals(uid)) return user;
        }
        return null;
    }

    /** Removes every account but the system account (tests). */
    public static synchronized void reset() {
        accounts.clear();
        addSystemAccount();
    }

    private static String checkEmail(String email, String password) throws Exception {
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            throw new ValidationException("Given String is empty or null");
        }
        return email.trim().toLowerCase();
    }
}
