/* Stand-in for the mobile ads SDK (not rebuilt here): lets the app's code run without ads. */
package c.d.b.a.a;

import android.content.Context;
import android.view.View;

/** Banner view: a plain view of its ad size that records its unit, size and last request. */
public class f extends View {
    public String adUnitId;
    public e adSize;
    public d_2 request;

    public f(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(e adSize) {
        this.adSize = adSize;
    }

    /** A banner is as wide as its ad size and 50 dp high; without a size it takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : Math.round(adSize.width * density), adSize == null ? 0 : Math.round(50 * density));
    }

    /** Loads an ad. */
    public void a(d_2 request) {
        this.request = request;
    }
}
