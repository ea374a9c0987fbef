// Google Mobile Ads SDK stand-in: onAdClosed() runs when an interstitial closes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
