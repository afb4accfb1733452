/*
 * Stand-in for FirebaseRemoteConfig: defaults, the values on the "server" (none are published
 * here), fetch with a cache expiration, activate, and reads that prefer activated values to
 * defaults.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();
    private Map<String, Object> fetched;
    private long fetchTime;

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    /** The server's values (none here), unless the last fetch is recent enough. */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        long now = System.currentTimeMillis();
        if (fetched == null || now - fetchTime >= cacheExpirationSeconds * 1000) {
            fetched = new HashMap<>();
            fetchTime = now;
        }
        return Tasks.forResult(null);
    }

    /** True when fetched values were made active. */
    public synchronized boolean activateFetched() {
        if (fetched == null || fetched.equals(active)) return false;
        active.clear();
        active.putAll(fetched);
        return true;
    }

    public synchronized String getString(String key) {
        Object value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value.toString();
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
