/*
 * Tracks activity lifecycle callbacks to switch a subscription and notification effects as screens
 * come and go. Whenever the activity named by chatActivityName is created, started or resumed, an
 * active subscription is turned off. When that activity pauses or stops, or the last home activity
 * is destroyed, the subscription is turned back on if ChatRepository.needsSetup() agrees. Start
 * and stop counters tell foreground from background: in the foreground vibrate and sound are off,
 * and once every started activity has stopped they return if the account's mode is 1. A
 * home-activity counter clears EMSApplication.homeActivity once no instance remains.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lantenix.core.EMSApplication;

public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static String TAG = EMSApplication.class.getSimpleName();

    /**
     * Only ever incremented; onActivityResumed and onActivityStopped compare it with stoppedCount
     * to tell foreground from background.
     */
    private int startedCount;
    private int stoppedCount;
    private int destroyedCount;
    /**
     * HomeActivity instances created and not yet destroyed; reaching zero in onActivityDestroyed
     * drops the cached reference.
     */
    private int homeActivityCount = 0;

    /**
     * Compared with Activity.getLocalClassName(), which strips the app package prefix, so these
     * names are in that relative form.
     */
    private String chatActivityName = "activity.ChatActivity";
    private String homeActivityName = "activity.HomeActivity";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String activityName = activity.getLocalClassName();

        if (activityName.equals(chatActivityName)) {
            // Each of the three early callbacks makes this check, so whichever runs first turns
            // the subscription off and the status check keeps the later ones from calling
            // setSubscription again.
            if (SubscriptionManager.getSubscriptionState().getStatus().isSubscribed()) {
                AppLog.logInfo(TAG, "setSubscription FALSE");
                SubscriptionManager.setSubscription(false);
            }
        }

        if(activityName.equals(homeActivityName)) {
            homeActivityCount++;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        String activityName = activity.getLocalClassName();

        if (activityName.equals(chatActivityName)) {
            if (SubscriptionManager.getSubscriptionState().getStatus().isSubscribed()) {
                AppLog.logInfo(TAG, "setSubscription FALSE");
                SubscriptionManager.setSubscription(false);
            }
        }

        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String activityName = activity.getLocalClassName();

        if (activityName.equals(chatActivityName)) {
            if (SubscriptionManager.getSubscriptionState().getStatus().isSubscribed()) {
                AppLog.logInfo(TAG, "setSubscription FALSE");
                SubscriptionManager.setSubscription(false);
            }
        }

        // The app counts as in the foreground while more starts than stops have been seen.
        // Example: A starts (1), B starts (2), A stops (1), so it is still in the foreground.
        if (startedCount > stoppedCount) {
            AppLog.logInfo(TAG, "Notification running...");
            SubscriptionManager.enableVibrate(false);
            SubscriptionManager.enableSound(false);

        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String activityName = activity.getLocalClassName();

        if (activityName.equals(chatActivityName)) {
            if (!SubscriptionManager.getSubscriptionState().getStatus().isSubscribed()) {
                AppLog.logInfo(TAG, "setSubscription TRUE");
                // The subscription comes back only when needsSetup() is true; the log line above
                // is written either way.
                if (ChatRepository.needsSetup()) {
                    SubscriptionManager.setSubscription(true);
                }
            }
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        String activityName = activity.getLocalClassName();

        if (activityName.equals(chatActivityName)) {
            if (!SubscriptionManager.getSubscriptionState().getStatus().isSubscribed()) {
                AppLog.logInfo(TAG, "setSubscription TRUE");
                if (ChatRepository.needsSetup()) {
                    SubscriptionManager.setSubscription(true);
                }
            }
        }

        // Counted before the comparison below, so the activity stopping now is included.
        stoppedCount++;

        // Every started activity has stopped: the app went to the background
        if (startedCount == stoppedCount) {
            AppLog.logInfo(TAG, "Notification run in backgroud...");
            NotificationSettings settings = ChatRepository.getAccountRecord();
            // Mode 1 is the value a new NotificationSettings starts with; a missing record or any
            // other mode leaves vibrate and sound off.
            if (settings != null && settings.getMode() == 1) {
                SubscriptionManager.enableVibrate(true);
                SubscriptionManager.enableSound(true);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        String activityName = activity.getLocalClassName();
        AppLog.logInfo(TAG, "onActivitySaveInstanceState: " + activityName);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String activityName = activity.getLocalClassName();
        AppLog.logInfo(TAG, "onActivityDestroyed: " + activityName);

        destroyedCount++;

        if(activityName.equals(homeActivityName)) {
            homeActivityCount--;

            // Last HomeActivity is gone: drop the cached reference
            if (homeActivityCount == 0) {
                EMSApplication.homeActivity = null;
                // Same re-enable rule as onActivityPaused, applied once the last home activity is
                // gone.
                if (!SubscriptionManager.getSubscriptionState().getStatus().isSubscribed()) {
                    if (ChatRepository.needsSetup()) {
                        SubscriptionManager.setSubscription(true);
                    }
                }
            }
        }
    }
}
