package org.quadanor.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.quadanor.R;
import org.quadanor.helper.LogHelper;
import org.quadanor.helper.StringHelper;
import org.quadanor.manager.ContextManager;

/**
 * Runs each incoming push message on a worker thread and passes the extras to a listener class
 * named in a string resource.
 */
public class GCMMessageHandler extends IntentService {

	public GCMMessageHandler() {
		super(GCMMessageHandler.class.getSimpleName());
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging.getInstance(this);

		// Any failure inside the listener is caught and logged, so the wakeful intent below is
		// released anyway.
		callMessageReceiver(extras);

		GCMBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void callMessageReceiver(Bundle extras) {
		try {
			String targetKlass = ContextManager
					.getString(R.string.GCMMessageListenerClass);

			if (!StringHelper.isEmpty(targetKlass)) {
				// A new listener instance is built for every message, so the listener class needs
				// a public no-argument constructor. A class that is not a GCMMessageListener is
				// skipped without notice.
				Class<?> klass = Class.forName(targetKlass);
				Object object = klass.newInstance();
				if (object instanceof GCMMessageListener) {
					((GCMMessageListener) object).onReceiveMessage(extras);
				}
			}
		} catch (Exception e) {
			LogHelper.e(e);
		}
	}

}
