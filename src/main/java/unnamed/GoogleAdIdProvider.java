/*
 * Fetches the Google advertising id, or the marker OptedOut when ad tracking is limited. It keeps
 * the latest result in a static field that getAdId reads.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

class GoogleAdIdProvider implements AdIdProvider {
    /**
     * Shared by all instances; it stays null until a fetch succeeds and is not cleared when a
     * fetch fails.
     */
    private static String adId;

    GoogleAdIdProvider() {
    }

    static String getAdId() {
        return adId;
    }

    @Override
    public String fetchAdId(Context context) {
        String advertisingId = null;
        try {
            // This call blocks and is meant to run off the main thread. Any Throwable from it or
            // from adInfo is logged, and null is returned without touching adId.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if(adInfo.isLimitAdTrackingEnabled()) {
                advertisingId = "OptedOut";
            } else {
                advertisingId = adInfo.getId();
            }

            adId = advertisingId;
            return advertisingId;
        } catch (Throwable e) {
            SubscriptionManager.log(SubscriptionManager.LogLevel.INFO, "Error getting Google Ad id: ", e);
            return advertisingId;
        }
    }
}
