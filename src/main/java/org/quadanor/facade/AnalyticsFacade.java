package org.quadanor.facade;

import android.app.Fragment;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.quadanor.R;
import org.quadanor.manager.ContextManager;

/**
 * Sends screen views and optional events to Google Analytics off the main thread, through one
 * lazily created shared tracker.
 */
public class AnalyticsFacade {

    private static final String PROPERTY_ID = ContextManager.getString(R.string.GAApiKey);

    private static Tracker tracker;

    /**
     * The values must hold 3 items (category, action, label) or 5 (adding one custom key and
     * value). Any other count sends only the screen view.
     */
    public static void track(final Fragment fragment, final String... values) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Tracker tracker = getTracker();
                // The tracker is shared, so one thread at a time sets its screen name, sends and
                // clears the name again.
                synchronized (tracker) {
                    tracker.enableAdvertisingIdCollection(true);
                    // The screen name is built like "GameActivity$BoardFragment".
                    // fragment.getActivity() must still be non-null when the thread runs.
                    tracker.setScreenName(fragment.getActivity().getClass().getSimpleName() + "$" + fragment.getClass().getSimpleName());
                    tracker.send(new HitBuilders.AppViewBuilder().build());
                    if (values != null && values.length > 0) {
                        sendEvent(tracker, values);
                    }
                    // The screen name is cleared to keep later hits from inheriting it.
                    tracker.setScreenName(null);
                }
            }
        }).start();
    }

    private static void sendEvent(Tracker tracker, String[] values) {
        if (values.length == 3) {
            tracker.send(new HitBuilders.EventBuilder().setCategory(values[0]).setAction(values[1]).setLabel(values[2]).build());
        }
        if (values.length == 5) {
            tracker.send(new HitBuilders.EventBuilder().setCategory(values[0]).setAction(values[1]).setLabel(values[2]).set(values[3], values[4]).build());
        }
    }

    /**
     * Synchronized because track() calls this from several background threads, and it must create
     * only one tracker.
     */
    public static synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(ContextManager.getContext());

            analytics.getLogger().setLogLevel(0);

            tracker = analytics.newTracker(PROPERTY_ID);
        }
        return tracker;
    }
}
