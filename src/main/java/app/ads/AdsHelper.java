/*
 * Picks a maximum ad content rating from a number stored in shared preferences and loads the
 * shared interstitial with it. Both fields are static, so all callers share one pending flag and
 * one ad. A call made while loadPending is set only creates the ad and clears the flag; the next
 * call builds the request and loads it.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import app.photo.core.AdHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RequestConfiguration;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;

public class AdsHelper {
    /**
     * When true, the next showAgeRatedAd call replaces the interstitial with a new one and returns
     * without loading anything.
     */
    public static boolean loadPending;
    public static InterstitialAd interstitial;

    public static void showAgeRatedAd(Context context){
        if(loadPending){
            interstitial=new InterstitialAd(context);
            interstitial.setAdUnitId(context.getString(R.string.interstitial));
            loadPending=false;
        }else {
            SharedPreferences sharedPref = context.getSharedPreferences("BirthYear",Context.MODE_PRIVATE);
            // A missing value defaults to "0", which falls in the first band and gives rating G; a
            // stored string that is not an integer makes parseInt throw NumberFormatException.
            int age=Integer.parseInt(sharedPref.getString("YearVal","0"));
            if(interstitial ==null) {
                interstitial = new InterstitialAd(context);
                interstitial.setAdUnitId(context.getString(R.string.interstitial));
            }
            AdRequest adRequest;
            //G:0-7 yr PG:8-12 yr T:13-16 yr MA:17+ yr
            if(age<=7){
                // The rating is written back through AdHelper before the AdRequest is built, so it
                // applies to the load below. Example: a stored "10" skips this band, matches 8 to
                // 12 and sets PG.
                RequestConfiguration.Builder builder = AdHelper.getRequestConfiguration().toBuilder();
                builder.setMaxAdContentRating("G");
                AdHelper.setRequestConfiguration(builder.build());
                adRequest = new AdRequest.Builder().build();
            }
            else if(age>=8&&age<=12){
                RequestConfiguration.Builder builder = AdHelper.getRequestConfiguration().toBuilder();
                builder.setMaxAdContentRating("PG");
                AdHelper.setRequestConfiguration(builder.build());
                adRequest = new AdRequest.Builder().build();
            }
            else if(age>=13&&age<=16){
                RequestConfiguration.Builder builder = AdHelper.getRequestConfiguration().toBuilder();
                builder.setMaxAdContentRating("T");
                AdHelper.setRequestConfiguration(builder.build());
                adRequest = new AdRequest.Builder().build();
            }
            else if(age>=17){
                RequestConfiguration.Builder builder = AdHelper.getRequestConfiguration().toBuilder();
                builder.setMaxAdContentRating("MA");
                AdHelper.setRequestConfiguration(builder.build());
                adRequest = new AdRequest.Builder().build();
            }
            else
                return;
            interstitial.loadAd(adRequest);
        }
    }
}
