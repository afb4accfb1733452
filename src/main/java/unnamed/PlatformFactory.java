/*
 * Creates a new OreoPlatform on API 26 and above, and a LegacyPlatform below that, on every call.
 */
package unnamed;

import android.os.Build;

public class PlatformFactory {

    public static Platform create() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new OreoPlatform();
        } else {
            return new LegacyPlatform();
        }
    }
}
