package org.quadanor.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.List;

import org.quadanor.action.ActionProcessor;
import org.quadanor.action.IAction;
import org.quadanor.action.IActionListener;

/**
 * Runs the loading screen's actions off the main thread; the listener hears of each one.
 */
public class LoadingTask extends AsyncTask<Void, Void, Boolean> {

	private final ILoadingListener listener;

	public LoadingTask(ILoadingListener listener) {
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Runs on AsyncTask's worker thread; false when the run stopped early.
		return ActionProcessor.execute(listener.getActions(), listener);
	}

	/**
	 * The loading screen's work: what to run, and what to do as it goes.
	 */
	public interface ILoadingListener extends IActionListener {

		void setActivity(Activity activity);

		List<IAction> getActions();
	}
}
