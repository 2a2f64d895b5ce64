/* Stand-in for the mobile ads SDK's internal initialisation classes (not rebuilt here). */
package c.d.b.a.e.a;

import android.content.Context;

/** Builds the ads client. */
public class sv1 {
    public sv1(nv1 factory, Context context) {
    }

    public Object b(Context context, boolean remote) {
        return new ax1();
    }
}
