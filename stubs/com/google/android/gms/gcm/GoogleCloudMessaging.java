// Stand-in for Google Play services' GCM client (the push server can't be had here): register
// answers a new registration id made for the sender.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static final GoogleCloudMessaging instance = new GoogleCloudMessaging();

    public static GoogleCloudMessaging getInstance(Context context) {
        return instance;
    }

    public String register(String senderId) throws IOException {
        return senderId + ":" + UUID.randomUUID();
    }
}
