package org.quadanor.action.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.quadanor.action.AbstractAction;
import org.quadanor.manager.ContextManager;

public class OpenBrowserByUrlAction extends AbstractAction {

    private final Activity activity;
    private String url;

    /**
     * The URL is not checked here; an unparsable or unhandled one only fails when execute starts
     * the activity.
     */
    public OpenBrowserByUrlAction(final Activity pActivity, final String pUrl) {
        this.url = pUrl;
        this.activity = pActivity;
    }

    /**
     * The string resource is read immediately, so a later locale change does not affect this URL.
     */
    public OpenBrowserByUrlAction(final Activity activity, final int pUrl) {
        this.activity = activity;
        this.url = ContextManager.getString(pUrl);
    }

    @Override
    public void execute() throws Exception {
        final Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        this.activity.startActivity(myIntent);
    }

}
