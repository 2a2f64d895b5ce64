/* Stand-in for the mobile ads SDK (not rebuilt here): lets the app's code run without ads. */
package com.google.android.gms.ads.initialization;

/** The SDK's initialisation status. */
public interface InitializationStatus {
}
