/*
 * Moves the single shared banner view into a given layout, first detaching it from any earlier
 * parent, because a view can have only one parent.
 */
package app.ads;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

public class BannerAdHelper {

    public static AdView banner;

    public void attachBanner(RelativeLayout bannerLayout) {

        // Any exception, such as one from a null banner, is swallowed and leaves the layout
        // without the banner.
        try{
            if(banner.getParent() != null)
            ((ViewGroup) banner.getParent()).removeView(banner);

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            bannerLayout.setLayoutParams(p);
            bannerLayout.addView(banner);
        }
        catch (Exception e)
        {}
    }
}
