package org.quadanor.action.impl;

import android.app.Activity;
import android.content.Intent;

import org.quadanor.action.AbstractAction;

public class StartActivityByCategoryAction extends AbstractAction {

    private final String action;
    private final Activity activity;

    /**
     * Despite the class name, only an intent action is set here, no category.
     */
    public StartActivityByCategoryAction(final Activity activity, final String action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void execute() throws Exception {
        final Intent intent = new Intent();
        intent.setAction(this.action);
        // Throws if no activity handles the action; ActionProcessor reports it through onError.
        activity.startActivity(intent);
    }
}
