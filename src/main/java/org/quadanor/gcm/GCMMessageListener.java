package org.quadanor.gcm;

import android.os.Bundle;

/**
 * Receives push extras on the handler's worker thread, not the UI thread.
 */
public interface GCMMessageListener {

	void onReceiveMessage(Bundle extras);

}
