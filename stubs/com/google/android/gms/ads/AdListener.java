// Stand-in for the Google Mobile Ads SDK: c() runs when an interstitial closes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void c() {
    }
}
