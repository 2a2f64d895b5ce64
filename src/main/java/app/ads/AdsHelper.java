package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import app.photo.core.AdHelper;
import c.d.b.a.a.d_2;
import c.d.b.a.a.i;
import c.d.b.a.a.j;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;

public class AdsHelper {
    public static boolean loadPending;
    public static i interstitial;

    /**
     * On the first call (loadPending set) this only constructs the interstitial, assigns its unit
     * id and clears the flag. Only later calls reach the age-based branch below.
     */
    public static void showAgeRatedAd(Context context){
        if(loadPending){
            interstitial=new i(context);
            interstitial.d(context.getString(R.string.interstitial));
            loadPending=false;
        }else {
            SharedPreferences sharedPref = context.getSharedPreferences("BirthYear",Context.MODE_PRIVATE);
            // A missing key falls back to "0", which lands in the G band. A stored value that is
            // not an integer makes parseInt throw.
            int age=Integer.parseInt(sharedPref.getString("YearVal","0"));
            if(interstitial ==null) {
                interstitial = new i(context);
                interstitial.d(context.getString(R.string.interstitial));
            }
            d_2 adRequest;
            //G:0-7 yr PG:8-12 yr T:13-16 yr MA:17+ yr
            if(age<=7){
                j.a_2 builder = AdHelper.getRequestConfiguration().a();
                builder.b("G");
                AdHelper.setRequestConfiguration(builder.a());
                adRequest = new d_2.a_2().a();
            }
            else if(age>=8&&age<=12){
                j.a_2 builder = AdHelper.getRequestConfiguration().a();
                builder.b("PG");
                AdHelper.setRequestConfiguration(builder.a());
                adRequest = new d_2.a_2().a();
            }
            else if(age>=13&&age<=16){
                j.a_2 builder = AdHelper.getRequestConfiguration().a();
                builder.b("T");
                AdHelper.setRequestConfiguration(builder.a());
                adRequest = new d_2.a_2().a();
            }
            else if(age>=17){
                j.a_2 builder = AdHelper.getRequestConfiguration().a();
                builder.b("MA");
                AdHelper.setRequestConfiguration(builder.a());
                adRequest = new d_2.a_2().a();
            }
            else
                return;
            // Every band above assigns adRequest before this line.
            interstitial.b(adRequest);
        }
    }
}
