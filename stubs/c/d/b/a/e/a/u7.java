/* Stand-in for the mobile ads SDK's internal initialisation classes (not rebuilt here). */
package c.d.b.a.e.a;

import android.content.Context;

/** Adapter registry. */
public class u7 {
    public static u7 b;

    public void b(Context context, String appId) {
    }
}
