package org.quadanor.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

/**
 * Holds the application context, set once by the Application class, and reads the app's
 * resources and package information through it.
 */
public class ContextManager {

	/**
	 * Null until setContext runs; until then every method here but the two accessors throws
	 * NullPointerException.
	 */
	private static Context context;

	public static void setContext(Context pContext) {
		context = pContext;
	}

	public static Context getContext() {
		return context;
	}

	public static String getPackageName() {
		return context.getPackageName();
	}

	/**
	 * With arguments the string is used as a format.
	 */
	public static String getString(int resourceId, Object... args) {
		// Without arguments the string is read as it is, so a literal % needs no escaping.
		return args.length > 0 ? context.getString(resourceId, args) : context.getString(resourceId);
	}

	public static String[] getStringArray(int resourceId) {
		return context.getResources().getStringArray(resourceId);
	}

	/**
	 * Looks a resource up by name in the app's own package; 0 when there is none.
	 */
	public static int getIdentifier(String name, String type) {
		return context.getResources().getIdentifier(name, type, getPackageName());
	}

	/**
	 * The manifest's versionName followed by its versionCode, e.g. "1.0 (1)".
	 */
	public static String getVersionAsString() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(getPackageName(), 0);
			return String.format("%s (%d)", info.versionName, info.versionCode);
		} catch (Exception e) {
			// The exception's message is returned in place of the version.
			return e.getMessage();
		}
	}

	public static int getColor(int colorId) {
		return context.getColor(colorId);
	}

	public static Drawable getDrawable(int drawableId) {
		return context.getDrawable(drawableId);
	}

	/**
	 * null when the app has no drawable of that name.
	 */
	public static Drawable getDrawable(String name) {
		int drawableId = getIdentifier(name, "drawable");
		// getIdentifier gives 0 for a name it does not know.
		return drawableId > 0 ? getDrawable(drawableId) : null;
	}
}
