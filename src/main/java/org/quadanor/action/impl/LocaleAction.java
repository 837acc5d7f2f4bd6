package org.quadanor.action.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.Locale;

import org.quadanor.R;
import org.quadanor.action.AbstractAction;
import org.quadanor.helper.LocaleHelper;
import org.quadanor.helper.StringHelper;
import org.quadanor.manager.ContextManager;

public class LocaleAction extends AbstractAction {

    /**
     * Shared by every instance, so each execute moves to the next locale in a cycle across the
     * whole app.
     */
    private static int indexLocale;
    private static String[] locales;
    private final Activity activity;

    public LocaleAction(final Activity pActivity) {
        updateLocales();
        this.activity = pActivity;
    }

    /**
     * Loaded once; a non-empty AvailablesLanguages resource takes priority over every locale the
     * runtime offers.
     */
    private static void updateLocales() {
        if (locales == null) {
            String value = ContextManager.getString(R.string.AvailablesLanguages);

            if (!StringHelper.isEmpty(value)) {
                // Values are used exactly as split, so spaces after commas stay part of each
                // locale string.
                locales = value.split(",");
            } else {
                final Locale[] availablesLocales = Locale.getAvailableLocales();
                final int size = availablesLocales.length;
                locales = new String[size];
                for (int i = 0; i < size; i++) {
                    locales[i] = LocaleHelper.getDefaultString(availablesLocales[i]);
                }
            }
        }
    }

    @Override
    public void execute() throws Exception {
        // The lock is the shared array, so it serialises all instances, not just this one.
        synchronized (locales) {
            LocaleHelper.setDefaultLocale(locales[indexLocale], this.activity);
            updateActivity();
            indexLocale++;
            // Wraps back to the first locale after the last one.
            if (indexLocale > locales.length - 1) {
                indexLocale = 0;
            }
        }
    }

    private void updateActivity() {
        final Intent intent = this.activity.getIntent();
        // The activity is finished and relaunched with its own intent so its views are rebuilt in
        // the new locale.
        this.activity.finish();
        this.activity.startActivity(intent);

        String version;
        try {
            PackageInfo pInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
            version = "(" + pInfo.versionName + "," + pInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            version = e.getMessage();
        }

        // The toast shows the locale at the already advanced index, which is the one the next
        // execute will apply.
        Toast.makeText(this.activity, "[" + version + "," + locales[indexLocale] + "]", Toast.LENGTH_SHORT).show();
    }

}
