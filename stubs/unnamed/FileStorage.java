/*
 * Stand-in for FirebaseStorage: objects are files under one local folder (system property
 * localstorage.dir, default <tmp>/local-storage). Download URLs have Firebase's form
 * https://<host>/v0/b/<bucket>/o/<encoded path>?alt=media and are served by LocalFileServer.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

public class FileStorage {

    static final String BUCKET = "local";
    private static final FileStorage instance = new FileStorage();

    public static FileStorage getInstance() {
        return instance;
    }

    public StorageRef getReference() {
        return new StorageRef("");
    }

    /** The reference of a download URL (or gs://bucket/path). */
    public StorageRef getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath() == null ? "" : uri.getPath();
        String prefix = "/v0/b/" + BUCKET + "/o/";
        if ("gs".equals(uri.getScheme()) && BUCKET.equals(uri.getHost())) {
            return new StorageRef(path.replaceAll("^/+", ""));
        }
        if (("https".equals(uri.getScheme()) || "http".equals(uri.getScheme())) && path.startsWith(prefix)) {
            return new StorageRef(path.substring(prefix.length()));
        }
        throw new IllegalArgumentException("The storage Uri could not be parsed.");
    }

    static File root() {
        return new File(System.getProperty("localstorage.dir", new File(System.getProperty("java.io.tmpdir"), "local-storage").getPath()));
    }
}
