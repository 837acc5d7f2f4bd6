package org.quadanor.helper;

import android.util.Log;

public class LogHelper {

	private static final String TAG = "quadanor";

	/**
	 * The host names the log tag: a String as it is, a Class or any other object by its class's
	 * simple name.
	 */
	public static void v(Object host, Object message) {
		Log.v(getTag(host), String.valueOf(message));
	}

	public static void e(Exception exception) {
		// String.valueOf turns a null message into "null"; the exception still goes along for its
		// stack trace.
		Log.e(TAG, String.valueOf(exception.getMessage()), exception);
	}

	private static String getTag(Object host) {
		if (host instanceof String) {
			return (String) host;
		}
		if (host instanceof Class) {
			return ((Class<?>) host).getSimpleName();
		}
		// A null host logs under the app's TAG.
		return host == null ? TAG : host.getClass().getSimpleName();
	}
}
