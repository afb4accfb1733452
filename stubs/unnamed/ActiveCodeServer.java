/*
 * Stand-in for the app's server-side job, which is not in this code base. When registration or a
 * password reset writes users/<uid> (or its activeCode) with activeStatus 0, the account's password
 * becomes activeCode and the code goes to the user's mobile by SMS; here the SMS is logged.
 */
package unnamed;

import android.util.Log;

import java.util.Map;

final class ActiveCodeServer {

    private ActiveCodeServer() {
    }

    static void afterWrite(String path) {
        String[] keys = LocalDatabase.segments(path);
        if (keys.length < 2 || keys.length > 3 || !keys[0].equals("users")
                || (keys.length == 3 && !keys[2].equals("activeCode"))) return;
        Object node = LocalDatabase.get("users/" + keys[1]);
        AuthUser account = AccountStore.byUid(keys[1]);
        if (!(node instanceof Map) || account == null) return;
        Object code = ((Map<?, ?>) node).get("activeCode");
        Object status = ((Map<?, ?>) node).get("activeStatus");
        if (!(code instanceof String) || !(status instanceof Number) || ((Number) status).longValue() != 0) return;
        try {
            account.changePassword((String) code);
            Log.i("SMS", "to " + ((Map<?, ?>) node).get("mobile") + ": your LanteNix code is " + code);
        } catch (ErrorCodeException e) {
            Log.w("SMS", "code for " + keys[1] + " not applied: " + e.getMessage());
        }
    }
}
