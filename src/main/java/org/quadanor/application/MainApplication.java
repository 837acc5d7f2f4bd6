package org.quadanor.application;

import android.app.Application;

import org.quadanor.facade.facebook.FacebookFacade;
import org.quadanor.manager.ContextManager;

/**
 * Gives the app's context to ContextManager before anything reads it, then starts Facebook.
 */
public class MainApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any other start-up step, so later code can read ContextManager's context.
		ContextManager.setContext(this);
		FacebookFacade.initialize(this);
	}
}
