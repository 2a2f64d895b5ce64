/* Stand-in for the mobile ads SDK's internal initialisation classes (not rebuilt here). */
package c.d.b.a.e.a;

import android.content.Context;

/** Flag names. */
public class pz1 {
    public static final String V2 = "V2";
    public static final String W2 = "W2";

    public static void a(Context context) {
    }
}
