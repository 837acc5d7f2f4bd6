package org.quadanor.listener;

import android.view.View;

import org.quadanor.action.ActionProcessor;
import org.quadanor.action.IAction;

/**
 * Runs the given action through ActionProcessor on every click.
 */
public class ActionOnClickListener implements View.OnClickListener {

	private final IAction action;

	public ActionOnClickListener(IAction action) {
		this.action = action;
	}

	@Override
	public void onClick(View view) {
		ActionProcessor.execute(action);
	}
}
