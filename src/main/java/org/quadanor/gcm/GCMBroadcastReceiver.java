package org.quadanor.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Hands each push intent to GCMMessageHandler, keeping the device awake until it is handled.
 */
public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Points the intent at GCMMessageHandler in this app's package, keeping the push's extras
		// for the service.
		intent.setComponent(new ComponentName(context.getPackageName(), GCMMessageHandler.class.getName()));
		startWakefulService(context, intent);
	}
}
