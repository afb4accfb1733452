/*
 * Stores string configuration values in a private SharedPreferences file and reads them back with
 * a caller-supplied default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences store for configuration values.
 */
public final class ConfigPreferences {

	private SharedPreferences prefs = null;
	
	public ConfigPreferences(Context context) {
		prefs = context.getSharedPreferences("EMS_CONFIG_", Context.MODE_PRIVATE);
	}
	
	public void putString(String paramName, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(paramName, value);
		// commit() blocks until the write finishes, so a caller on the main thread waits for disk
		// I/O.
		editor.commit();
	}
	
	public String getString(String paramName, String defaultValue)
	{
		// Returns defaultValue for a key that was never written.
		return prefs.getString(paramName, defaultValue);
	}
}
