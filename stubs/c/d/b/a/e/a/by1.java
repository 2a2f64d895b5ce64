/* Stand-in for the mobile ads SDK's internal initialisation classes (not rebuilt here). */
package c.d.b.a.e.a;

import android.content.Context;

/** Deferred start-up task. */
public class by1 {
    public by1(yx1 manager, Context context) {
    }
}
