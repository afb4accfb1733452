/*
 * Stand-in for OneSignal's ActivityLifecycleHandler, the target of the leftover
 * ActivityLifecycleForwarder (nothing registers it). Nothing reads OneSignal's activity state here,
 * so the callbacks keep none.
 */
package unnamed;

import android.app.Activity;

class ActivityLifecycleHandler {
    static void onActivityCreated(Activity activity) {
    }

    static void onActivityStarted(Activity activity) {
    }

    static void onActivityResumed(Activity activity) {
    }

    static void onActivityPaused(Activity activity) {
    }

    static void onActivityStopped(Activity activity) {
    }

    static void onActivityDestroyed(Activity activity) {
    }
}
