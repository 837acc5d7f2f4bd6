// Stand-in for the Facebook SDK's app events (a sign-in service that can't be had here):
// activateApp logs the activation.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    public static void activateApp(Context context) {
        Log.i("AppEventsLogger", "activateApp " + context.getPackageName());
    }
}
