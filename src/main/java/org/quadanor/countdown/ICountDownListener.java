package org.quadanor.countdown;

/**
 * Notified once when a countdown completes without being cancelled.
 */
public interface ICountDownListener {
	void onFinish();
}
