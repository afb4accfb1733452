/*
 * Stand-in for Firebase's DatabaseReference: a path in LocalDatabase. Writes replace the subtree
 * (beans are mapped, ServerTime.TIMESTAMP becomes the time of the write).
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import android.os.Handler;
import android.os.Looper;

public class DatabaseRef extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseRef ref);
    }

    DatabaseRef(String path) {
        super(path, null, null, null, null);
    }

    public DatabaseRef child(String pathString) {
        if (pathString == null) throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        String child = pathString.replaceAll("^/+|/+$", "").replaceAll("/+", "/");
        if (child.matches(".*[.#$\\[\\]].*") && !(path + "/" + child).matches("/?\\.info(/.*)?")) {
            throw new IllegalArgumentException("Invalid Firebase Database path: " + pathString);
        }
        return new DatabaseRef(path.isEmpty() ? child : path + "/" + child);
    }

    public DatabaseRef push() {
        return child(LocalDatabase.pushId());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseRef getRoot() {
        return new DatabaseRef("");
    }

    /** Null at the root. */
    public DatabaseRef getParent() {
        return path.isEmpty() ? null : new DatabaseRef(path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "");
    }

    /**
     * The returned task is already complete, whereas Firebase's task completes only once the
     * server has taken the write.
     */
    public Task<Void> setValue(Object value) {
        LocalDatabase.set(path, value);
        return Tasks.forResult(null);
    }

    public void setValue(Object value, final CompletionListener listener) {
        LocalDatabase.set(path, value);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null, DatabaseRef.this);
            }
        });
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(path);
    }
}
