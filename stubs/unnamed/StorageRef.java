/*
 * Stand-in for Firebase's StorageReference: a path under FileStorage's folder.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;

/**
 * Each object is a local file under FileStorage's folder, and delete returns an already finished
 * task, where Firebase deletes asynchronously.
 */
public class StorageRef {

    private final String path;

    StorageRef(String path) {
        this.path = path;
    }

    public StorageRef child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "").replaceAll("/+", "/");
        return new StorageRef(path.isEmpty() ? child : path + "/" + child);
    }

    /** Uploads a file: or content: Uri. */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(this, uri, null);
    }

    public UploadTask uploadBytes(byte[] bytes) {
        return new UploadTask(this, null, bytes);
    }

    public Task<Void> delete() {
        File file = file();
        if (!file.isFile() || !file.delete()) {
            return Tasks.forException(new ServerException("Object does not exist at location."));
        }
        return Tasks.forResult(null);
    }

    File file() {
        return new File(FileStorage.root(), path);
    }

    Uri downloadUrl() throws Exception {
        return Uri.parse(LocalFileServer.baseUrl() + "/v0/b/" + FileStorage.BUCKET + "/o/" + Uri.encode(path) + "?alt=media");
    }
}
