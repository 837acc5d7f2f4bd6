package org.quadanor.helper;

import android.util.Log;

public class ReflectHelper {

	/**
	 * Returns null when the class cannot be loaded. The klass argument is used only for the
	 * generic type and is not checked.
	 */
	public static <T> Class<T> forName(String className, Class<T> klass) {
		Class<T> loadedKlass = null;

		try {
			loadedKlass = (Class<T>) Class.forName(className);
		} catch (Exception e) {
			Log.v(ReflectHelper.class.getSimpleName(), e.getMessage(), e);
		}

		return loadedKlass;
	}

	/**
	 * Returns null when the class cannot be loaded or created, or when it is not a subtype of
	 * klass.
	 */
	public static <T> T newInstance(String className, Class<T> klass) {
		try {
			Class<?> loadedKlass = Class.forName(className);
			if (klass.isAssignableFrom(loadedKlass)) {
				return (T) loadedKlass.newInstance();
			}
		} catch (Exception e) {
			Log.v(ReflectHelper.class.getSimpleName(), e.getMessage(), e);
		}

		return null;
	}

}
