/* Stand-in for the mobile ads SDK's internal initialisation classes (not rebuilt here). */
package c.d.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

/** Main-thread handler. */
public class aj {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
