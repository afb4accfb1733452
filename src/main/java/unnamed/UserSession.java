/*
 * Keeps a logged-in flag in the private EmsAndroid preferences file. Writes go through one editor
 * created at construction, and reads default to false.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSession {
    private static String TAG = "fso";
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Context context;
    int mode = Context.MODE_PRIVATE;

    public UserSession(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("EmsAndroid", mode);
        // One editor is reused for every write, and each commit writes synchronously.
        editor = prefs.edit();
    }

    public void setLoggedIn(boolean status) {
        editor.putBoolean("isLoggedIn", status);
        editor.commit();
        AppLog.logInfo(TAG, "User login session modified");
    }

    public boolean isLoggedIn() {
        // False until setLoggedIn has stored a value.
        return prefs.getBoolean("isLoggedIn", false);
    }
}
