package app.photo.core;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

/**
 * Holds the ads SDK's global request configuration (its content rating), which every ad request
 * made afterwards uses.
 */
public class AdHelper {

    /**
     * The SDK's current global configuration; toBuilder() on it gives a copy to change one setting
     * in.
     */
    public static RequestConfiguration getRequestConfiguration() {
        return MobileAds.getRequestConfiguration();
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        // Ad requests already made keep the configuration they were made with.
        MobileAds.setRequestConfiguration(configuration);
    }
}
