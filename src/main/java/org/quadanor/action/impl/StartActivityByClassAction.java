package org.quadanor.action.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import org.quadanor.action.AbstractAction;
import org.quadanor.helper.ReflectHelper;

public class StartActivityByClassAction extends AbstractAction {

    private final Class<? extends Activity> klass;
    private final Bundle bundle;
    private final Activity activity;

    public StartActivityByClassAction(final Activity activity, final String className) {
        this(activity, className, null);
    }

    public StartActivityByClassAction(final Activity activity, final String className, final Bundle bundle) {

        this.bundle = bundle;
        this.activity = activity;
        // The class is resolved by name when the action is built, not when it runs.
        this.klass = ReflectHelper.forName(className, Activity.class);
    }

    public StartActivityByClassAction(final Activity activity, final Class<? extends Activity> klass) {

        this(activity, klass, (Bundle) null);
    }

    public StartActivityByClassAction(final Activity activity, final Class<? extends Activity> klass, final Serializable serializable) {

        this.klass = klass;
        this.bundle = new Bundle();

        if (serializable != null) {
            // The value is keyed by its class simple name, so the receiving activity must read it
            // under that same key.
            this.bundle.putSerializable(serializable.getClass().getSimpleName(), serializable);
        }

        this.activity = activity;
    }

    public StartActivityByClassAction(final Activity activity, final Class<? extends Activity> klass, final Bundle bundle) {

        this.klass = klass;
        this.bundle = bundle;

        this.activity = activity;
    }

    @Override
    public void execute() throws Exception {
        final Intent intent = new Intent(activity, this.klass);

        // The bundle can be null for the constructors that accept or default to null.
        if (this.bundle != null) {
            intent.putExtras(this.bundle);
        }

        activity.startActivity(intent);
    }
}
