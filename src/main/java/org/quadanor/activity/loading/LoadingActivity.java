package org.quadanor.activity.loading;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.quadanor.R;
import org.quadanor.activity.AbstractActivity;
import org.quadanor.facade.PushFacade;
import org.quadanor.gcm.GCMRegisterTask;

public class LoadingActivity extends AbstractActivity {
	private GoogleCloudMessaging gcm;
	private String regid;
	
	/**
	 * Placeholder value passed to the registration task as the sender id.
	 */
	private String PROJECT_NUMBER = "YOUR_GCM_PROJECT_NUMBER";

	@Override
	protected int getContentViewId() {
		return R.layout.activity_loading;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getRegId();
	}
	
	public void getRegId() {
		// Registration runs off the main thread; the resulting id is handed to the push facade via
		// the listener.
		GCMRegisterTask task = new GCMRegisterTask(PROJECT_NUMBER, new RegistrationIdListener());
		task.execute(null, null, null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Initialize the facebook sdk and app events recording.
		AppEventsLogger.activateApp(this);
	}
	
	private class RegistrationIdListener implements GCMRegisterTask.RegisterListener{

		@Override
		public void onRegister(String registerId) {
			PushFacade.registerToken(registerId);
		}
		
	}
	

}
