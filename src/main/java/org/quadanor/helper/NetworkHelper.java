package org.quadanor.helper;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.quadanor.manager.ContextManager;

public class NetworkHelper {

	/**
	 * Returns true while a connection is still being set up, not only once it is established.
	 */
	public static boolean isOnline() {
		boolean isOnline = false;

		Object connectivityService = ContextManager.getContext()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);

		if (connectivityService instanceof ConnectivityManager) {
			ConnectivityManager connectivityManager = (ConnectivityManager) connectivityService;
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			isOnline = (info != null) && info.isConnectedOrConnecting();
		}

		return isOnline;
	}

}
