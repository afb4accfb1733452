/*
 * Stand-in for OneSignal's AdvertisingIdentifierProvider (not served), as the leftover
 * GoogleAdIdProvider names it; nothing in the app reaches either.
 */
package unnamed;

import android.content.Context;

interface AdIdProvider {
    String fetchAdId(Context context);
}
