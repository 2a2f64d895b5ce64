/* Stand-in for the mobile ads SDK (not rebuilt here): lets the app's code run without ads. */
package com.google.android.gms.ads;

/** Told of an ad's events. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
