/*
 * Wraps the Android log calls behind per-level switches. Each method returns what Log returns, or
 * 0 when its level is off. Info, warning and error start enabled, and debug is never set here, so
 * logDebug stays silent.
 */
package unnamed;

import android.util.Log;

public final class AppLog {

    private static boolean infoEnabled;
    private static boolean warnEnabled;
    private static boolean debugEnabled;
    private static boolean errorEnabled;

    static {
        infoEnabled = true;
        warnEnabled = true;
        errorEnabled = true;
    }

    public static int logDebug(String TAG, String msg) {
        if (debugEnabled) {
            return Log.d(TAG, msg);
        }
        return 0;
    }

    public static int logInfo(String TAG, String msg) {
        if (infoEnabled) {
            return Log.i(TAG, msg);
        }
        return 0;
    }

    public static int logWarning(String TAG, String msg, Throwable tr) {
        if (warnEnabled) {
            return Log.w(TAG, msg, tr);
        }
        return 0;
    }

    public static int logError(String TAG, String msg) {
        if (errorEnabled) {
            return Log.e(TAG, msg);
        }
        return 0;
    }

    /**
     * Uses the same error switch as logError and also passes the throwable so its stack trace is
     * logged.
     */
    public static int logException(String TAG, String msg, Throwable tr) {
        if (errorEnabled) {
            return Log.e(TAG, msg, tr);
        }
        return 0;
    }
}
