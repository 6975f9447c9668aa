// Stand-in for AdMob's InterstitialAd (an ad service is not rebuilt): loadAd marks the ad loaded
// at once and tells the listener; show writes to the log (tag "Ads") that it was shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        // Always false here, unlike AdMob, which reports true while a load request is still in
        // flight.
        return false;
    }

    public void show() {
        Log.i("Ads", "interstitial shown: " + adUnitId);
    }
}
