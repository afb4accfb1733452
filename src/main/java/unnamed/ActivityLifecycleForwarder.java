/*
 * Relays the activity lifecycle events an Application reports to the matching static methods of
 * ActivityLifecycleHandler. Only the activity is passed on, and any Bundle is dropped. The
 * forwarder keeps no state, so one registered instance can serve every activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    ActivityLifecycleForwarder() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        ActivityLifecycleHandler.onActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityLifecycleHandler.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityLifecycleHandler.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityLifecycleHandler.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityLifecycleHandler.onActivityStopped(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityLifecycleHandler.onActivityDestroyed(activity);
    }

    /**
     * Save-instance-state events are not forwarded, so ActivityLifecycleHandler never receives
     * them.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }


}
