// Google Mobile Ads SDK stand-in: a load marks the ad loaded; showing it uses it up and
// closes it at once, which runs the listener's onAdClosed().
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        Log.i("Ads", "InterstitialAd loaded");
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("Ads", "InterstitialAd shown");
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
