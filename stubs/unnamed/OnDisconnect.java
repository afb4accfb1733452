/*
 * Stand-in for Firebase's OnDisconnect: a write LocalDatabase runs when the connection drops.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class OnDisconnect {

    private final String path;

    OnDisconnect(String path) {
        this.path = path;
    }

    public Task<Void> setValue(Object value) {
        LocalDatabase.onDisconnect(path, value);
        return Tasks.forResult(null);
    }
}
