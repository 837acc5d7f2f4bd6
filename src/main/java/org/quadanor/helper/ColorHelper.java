package org.quadanor.helper;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import org.quadanor.manager.ContextManager;

public class ColorHelper {

	final static String DRAWABLE = "drawable";
	final static String HASHTAG = "#";

	public static int getColor(int colorId) {
		return ContextManager.getColor(colorId);
	}

	public static Drawable getDrawable(int drawableId) {
		return ContextManager.getDrawable(drawableId);
	}

	public static Drawable getDrawable(String drawableName) {
		int resId = ContextManager.getIdentifier(drawableName, DRAWABLE);
		return ContextManager.getDrawable(resId);
	}

	public static Drawable getDrawable(String drawableName, int colorId) {
		int resId = ContextManager.getIdentifier(drawableName, DRAWABLE);
		return getDrawable(resId, colorId);
	}

	/**
	 * The color filter is applied to the drawable that ContextManager returns.
	 */
	public static Drawable getDrawable(int drawableId, int colorId) {
		Drawable drawable = ContextManager.getDrawable(drawableId);
		int color = ContextManager.getColor(colorId);
		drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		return drawable;
	}

	/**
	 * colorValue may be given with or without a leading '#', for example "ff0000" becomes
	 * "#ff0000".
	 */
	public static Drawable getDrawable(String drawableName, String colorValue,
			int defaultColorId) {
		// The fallback is the raw defaultColorId, used as the color value itself, not resolved as
		// a resource.
		int color = defaultColorId;

		try {
			if (!StringHelper.isEmpty(colorValue)
					&& !colorValue.startsWith(HASHTAG))
				color = Color.parseColor(HASHTAG + colorValue);
			else
				color = Color.parseColor(colorValue);
		} catch (Exception e) {
			color = defaultColorId;
		}

		// Unlike the other overloads, this one handles a null drawable by returning null.
		Drawable drawable = ContextManager.getDrawable(drawableName);
		if (drawable != null) {
			drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		}

		return drawable;
	}

}
