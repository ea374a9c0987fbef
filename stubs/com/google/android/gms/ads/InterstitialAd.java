// Google Mobile Ads SDK stand-in: a load marks the ad loaded; showing it uses it up and
// closes it at once, which runs the listener's c().
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    /** a.a() tells whether an ad is loaded. */
    public final State a = new State();
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        a.loaded = true;
        Log.i("Ads", "InterstitialAd loaded");
    }

    public void a() {
        if (!a.loaded) {
            return;
        }
        a.loaded = false;
        Log.i("Ads", "InterstitialAd shown");
        if (listener != null) {
            listener.c();
        }
    }

    public static final class State {
        private boolean loaded;

        public boolean a() {
            return loaded;
        }
    }
}
