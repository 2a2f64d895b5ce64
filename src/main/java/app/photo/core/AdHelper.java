package app.photo.core;

import c.d.b.a.a.j;
import c.d.b.a.e.a.yx1;

/**
 * Holds the ads SDK's global request configuration (its content rating), which every ad request
 * made afterwards uses.
 */
public class AdHelper {

    public static j getRequestConfiguration() {
        return yx1.a().c;
    }

    public static void setRequestConfiguration(j configuration) {
        yx1.a().c = configuration;
    }
}
