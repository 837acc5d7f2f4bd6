// Stand-in for Google Play services' interstitial ad (the ad service can't be had here): loaded
// once loadAd is called; show logs that it would show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Loaded at once; the SDK loads later.
        loaded = true;
        Log.i("InterstitialAd", "loadAd " + adUnitId + " " + request);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("InterstitialAd", "show " + adUnitId);
    }
}
