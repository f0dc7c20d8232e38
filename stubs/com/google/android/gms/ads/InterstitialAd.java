/*
 * Stand-in for the mobile ads service's interstitial ad, which can't be had here: loadAd makes an
 * ad loaded at once, and show uses it up and tells the listener it was closed, as a user closing it;
 * both are logged. No ad is fetched or drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        // No ad is fetched, so the unit id is not used.
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
        Log.d(TAG, "loadAd");
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Runs even unloaded; the library's show then does nothing.
     */
    public void show() {
        loaded = false;
        Log.d(TAG, "show");
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
