/* Stand-in for the mobile ads SDK (not rebuilt here): lets the app's code run without ads. */
package c.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Interstitial: counts as loaded once a load was asked for; showing it posts the close callback. */
public class i {
    public String adUnitId;
    public d_2 request;
    public b_2 listener;

    public i(Context context) {
    }

    /** Sets the ad unit id. */
    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return request != null;
    }

    /** Loads an ad. */
    public void b(d_2 request) {
        this.request = request;
    }

    /** Sets the listener. */
    public void c(b_2 listener) {
        this.listener = listener;
    }

    /** Shows the ad; it closes at once, on the main looper. */
    public void f() {
        request = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }
}
