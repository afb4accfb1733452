/*
 * Stand-in for OneSignal's ActivityLifecycleHandler, the target of the leftover
 * ActivityLifecycleForwarder (nothing registers it). It keeps the activity in the foreground.
 */
package unnamed;

import android.app.Activity;

class ActivityLifecycleHandler {
    static Activity curActivity;

    static void onActivityCreated(Activity activity) {
    }

    static void onActivityStarted(Activity activity) {
    }

    static void onActivityResumed(Activity activity) {
        curActivity = activity;
    }

    static void onActivityPaused(Activity activity) {
        if (activity == curActivity) curActivity = null;
    }

    static void onActivityStopped(Activity activity) {
    }

    static void onActivityDestroyed(Activity activity) {
        if (activity == curActivity) curActivity = null;
    }
}
