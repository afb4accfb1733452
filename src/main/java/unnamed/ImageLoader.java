/*
 * Sets up the parts an image loader needs: a memory cache, a disk cache folder, a map from image
 * views to URLs, a five-thread pool and a default avatar as placeholder. The map is synchronized
 * and weakly keyed, so its entries do not keep views alive.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.lantenix.R;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    // Cache
    BitmapMemoryCache memoryCache = new BitmapMemoryCache();
    DiskCache fileCache;
    private Map<ImageView, String> imageUrls
            = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    ExecutorService executorService;
    // default image resource
    final int placeholderResId;

    public ImageLoader(Context context) {
        placeholderResId = R.drawable.default_user_avatar;
        fileCache = new DiskCache(context);
        executorService = Executors.newFixedThreadPool(5);
    }
}
