package org.quadanor.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept across screens and runs in the app's SharedPreferences.
 */
public class PreferenceManager {

	private static final PreferenceManager instance = new PreferenceManager();

	public static PreferenceManager getInstance() {
		return instance;
	}

	private SharedPreferences getPreferences() {
		// One file named after the package, private to this app; it needs ContextManager's context
		// set first.
		return ContextManager.getContext().getSharedPreferences(ContextManager.getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * 0 when the key was never set.
	 */
	public int getInt(String key) {
		return getPreferences().getInt(key, 0);
	}

	public void setInt(String key, int value) {
		// apply writes to disk later, but a getInt right after already sees the value.
		getPreferences().edit().putInt(key, value).apply();
	}
}
