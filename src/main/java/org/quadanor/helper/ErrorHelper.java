package org.quadanor.helper;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

public class ErrorHelper {

	/**
	 * Shows the message over the activity's content view.
	 */
	public static void showError(Activity activity, int resourceId,
			Exception e) {
		View view = activity.getWindow().getDecorView().getRootView()
				.findViewById(android.R.id.content);
		showError(view, resourceId, e);
	}

	public static void showError(View view, int resourceId, Exception e) {
		// A null exception only skips logging, and a null view only skips the snackbar.
		if (e != null) {
			LogHelper.e(e);
		}

		if (view != null) {
			Snackbar.make(view, resourceId, Snackbar.LENGTH_LONG).show();
		}
	}

}
