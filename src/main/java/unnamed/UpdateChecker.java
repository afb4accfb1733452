package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Force-update check over the remote config values that EMSApplication sets: when an update is
 * required and the installed version is not the current one, the listener gets the store URL.
 */
public class UpdateChecker {

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }

    public static void check(Context context, OnUpdateNeededListener listener) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        if (!remoteConfig.getBoolean("android_force_update_required")) {
            return;
        }
        String currentVersion = remoteConfig.getString("android_force_update_current_version");
        String appVersion = "";
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.logError("UpdateChecker", e.getMessage());
        }
        if (!currentVersion.equals(appVersion) && listener != null) {
            listener.onUpdateNeeded(remoteConfig.getString("android_force_update_store_url"));
        }
    }
}
