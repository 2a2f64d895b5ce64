/* Stand-in for the mobile ads SDK (not rebuilt here): lets the app's code run without ads. */
package com.google.android.gms.ads;

import android.content.Context;

/** An ad size: an adaptive banner of the given width in dp. */
public final class AdSize {
    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }

    public int getWidth() {
        return width;
    }
}
