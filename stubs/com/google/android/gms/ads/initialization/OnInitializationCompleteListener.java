/* Stand-in for the mobile ads SDK (not rebuilt here): lets the app's code run without ads. */
package com.google.android.gms.ads.initialization;

/** Told once the SDK is initialised. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
