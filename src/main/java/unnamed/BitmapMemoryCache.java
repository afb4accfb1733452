/*
 * Sets up a synchronized, access-ordered map of bitmaps by key, with a byte budget taken from the
 * heap limit.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapMemoryCache {
    /**
     * Access order (third argument true) makes iteration run from the least to the most recently
     * used entry.
     */
    private Map<String, Bitmap> bitmapCache = Collections
            .synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true)
            );
    private long currentSize = 0;
    private long maxSize = 1000000;

    public BitmapMemoryCache() {
        // Example: a 256 MB heap limit gives a 64 MB budget.
        long maxMemory = Runtime.getRuntime().maxMemory();
        //use 25% of available heap size
        setMaxSize(maxMemory / 4);
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        // Dividing by 1024. twice turns bytes into fractional megabytes for the log.
        AppLog.logInfo("MemoryCache", "MemoryCache will use up to " + this.maxSize / 1024. / 1024. + "MB");
    }

}
