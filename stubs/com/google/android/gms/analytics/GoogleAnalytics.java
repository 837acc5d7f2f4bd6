// Stand-in for Google Analytics (the analytics service can't be had here): trackers log their
// hits instead of sending them.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static final GoogleAnalytics instance = new GoogleAnalytics();

    private final Logger logger = new Logger();

    public static GoogleAnalytics getInstance(Context context) {
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public static class Logger {

        // The stand-in's hits go to Android's log, whose own levels apply.
        public void setLogLevel(int logLevel) {
        }
    }
}
