/*
 * Groups small permission helpers. The permission check turns any failure into PERMISSION_DENIED,
 * the color lookup picks the API by release, and the runtime request first tells the activity the
 * request code if it implements PermissionResultListener. ActivityPermissions is the public entry
 * point and delegates to Api23Permissions.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class PermissionUtils {

    static class PermissionChecker {
        static int checkPermission(Context context, String permission) {
            try {
                // Checked against this process's pid and uid, so it reports what the app itself
                // holds.
                return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
            }
            catch(Throwable t) {
                Log.e("OneSignal", "checkSelfPermission failed, returning PERMISSION_DENIED");
            }

            return PackageManager.PERMISSION_DENIED;
        }

        static int getColor(Context context, int id) {
            // Context.getColor exists from API 23, hence the test against 22; older releases use
            // Resources.getColor.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1/*API Level 22*/)
                return context.getColor(id);
            else
                return context.getResources().getColor(id);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    static class Api23Permissions {
        static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
            // The listener receives the request code before the system request starts, not when
            // the user answers.
            if (activity instanceof PermissionResultListener) {
                ((PermissionResultListener)activity).onPermissionResult(requestCode);
            }
            // Activity.requestPermissions exists only from API 23, and ActivityPermissions adds no
            // version check, so callers must run on API 23 or later.
            activity.requestPermissions(permissions, requestCode);
        }
    }

    interface PermissionResultListener {
        void onPermissionResult(int code);
    }

    public static class ActivityPermissions {
        public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
            Api23Permissions.requestPermissions(activity, permissions, requestCode);
        }
    }
}
