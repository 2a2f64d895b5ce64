/* Stand-in for the mobile ads SDK's internal initialisation classes (not rebuilt here). */
package c.d.b.a.e.a;

import c.d.b.a.a.j;

/** Ads settings manager: one per process. */
public class yx1 {
    public static final Object f = new Object();
    private static yx1 instance;
    public ax1 a;
    public j c = new j(-1, -1, null);
    public dy1 d;

    public static synchronized yx1 a() {
        if (instance == null) {
            instance = new yx1();
        }
        return instance;
    }
}
