/* Stand-in for the mobile ads SDK (not rebuilt here): lets the app's code run without ads. */
package c.d.b.a.a;

import android.content.Context;

/** Ad size: an adaptive banner of the given width in dp. */
public class e {
    public final int width;

    public e(int width) {
        this.width = width;
    }

    public static e a(Context context, int width) {
        return new e(width);
    }
}
