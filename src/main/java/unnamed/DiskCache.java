/*
 * Picks a cache folder: a fixed-name folder on external storage when it is mounted, otherwise the
 * app's internal cache directory. The folder is created when it does not exist yet.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DiskCache {

    // file storage of images
    private File cacheDirectory;

    public DiskCache(Context context) {
        // find the dir to save cached images
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            cacheDirectory = new File(Environment.getExternalStorageDirectory(), "TTImages_cache");
        else
            cacheDirectory = context.getCacheDir();
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
    }

}
