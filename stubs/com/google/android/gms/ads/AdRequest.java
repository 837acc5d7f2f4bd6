// Stand-in for Google Play services' ads client (the ad service can't be had here): an ad
// request that carries nothing but its creation time.
package com.google.android.gms.ads;

public class AdRequest {

    private final long time = System.currentTimeMillis();

    private AdRequest() {
    }

    @Override
    public String toString() {
        return "AdRequest[" + time + "]";
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
