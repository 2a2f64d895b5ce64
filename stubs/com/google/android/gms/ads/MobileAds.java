/* Stand-in for the mobile ads SDK (not rebuilt here): lets the app's code run without ads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** The SDK's process-wide settings: its initialisation and the request configuration every request uses. */
public class MobileAds {
    private static InitializationStatus status;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    /** Initialises the SDK once; the listener is told on the main looper. */
    public static synchronized void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (status == null) {
            status = new InitializationStatus() {
            };
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(status);
            }
        });
    }

    public static synchronized InitializationStatus getInitializationStatus() {
        return status;
    }

    public static synchronized RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static synchronized void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
