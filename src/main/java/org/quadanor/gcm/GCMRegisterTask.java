package org.quadanor.gcm;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.quadanor.helper.StringHelper;
import org.quadanor.manager.ContextManager;

/**
 * Registers with the push service off the UI thread and gives the registration id to the listener.
 */
public class GCMRegisterTask extends AsyncTask<Void, Void, String> {

	private GoogleCloudMessaging googleCloudMessaging;
	private String projectId;
	private RegisterListener registerListener;

	public GCMRegisterTask(String projectId, RegisterListener registerListener) {
		this.projectId = projectId;
		this.registerListener = registerListener;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			if (googleCloudMessaging == null) {
				googleCloudMessaging = GoogleCloudMessaging
						.getInstance(ContextManager.getContext());
			}
			// With an empty project id nothing is registered and the listener is never called.
			if (googleCloudMessaging != null
					&& !StringHelper.isEmpty(projectId)) {
				String registerId = googleCloudMessaging.register(projectId);
				// The callback runs on the background thread. The task's own result is always an
				// empty string.
				this.registerListener.onRegister(registerId);
			}
		} catch (Exception e) {
			// A failed registration is only logged, so the listener hears nothing about it.
			Log.e(this.getClass().getSimpleName(), e.getMessage(), e);
		}
		return "";
	}

	public interface RegisterListener {
		void onRegister(String registerId);
	}

}
