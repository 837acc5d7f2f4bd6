package org.quadanor.activity.loading;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

import org.quadanor.action.IAction;
import org.quadanor.action.impl.StartActivityByClassAction;
import org.quadanor.activity.home.HomeActivity;
import org.quadanor.facade.facebook.FacebookFacade;
import org.quadanor.helper.LogHelper;
import org.quadanor.task.LoadingTask;

/**
 * The loading listener named by R.string.ILoadingListenerClass: starts Facebook when the app has
 * an id for it, then opens the home screen and closes the loading screen.
 */
public class DefaultLoadingListener implements LoadingTask.ILoadingListener {

	/**
	 * Set through setActivity before getActions runs; the home screen is started from it and onEnd
	 * finishes it.
	 */
	private Activity activity;

	@Override
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public List<IAction> getActions() {
		List<IAction> actions = new LinkedList<>();
		// Facebook's init action is only added when the app has an id, and it comes before the
		// home screen starts.
		if (FacebookFacade.hasApiId()) {
			actions.add(new FacebookFacade.FacebookInitAction());
		}
		actions.add(new StartActivityByClassAction(activity, HomeActivity.class));
		return actions;
	}

	@Override
	public boolean onSuccess(IAction pAction, float pProgress) {
		// Returning true lets the processor go on to the next action.
		return true;
	}

	@Override
	public void onStart() {
	}

	/**
	 * A failed action is logged and the others still run.
	 */
	@Override
	public boolean onError(IAction pAction, Exception pException) {
		LogHelper.e(pException);
		return true;
	}

	@Override
	public void onEnd() {
		// Runs after the last action, even when one failed, so the loading screen closes.
		activity.finish();
	}
}
