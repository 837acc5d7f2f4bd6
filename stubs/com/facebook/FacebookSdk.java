// Stand-in for the Facebook SDK (a sign-in service that can't be had here): it only records that
// it was initialised.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    private static boolean initialized;

    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
