/*
 * Runs the launch screen: it resets shared static lists and, if a stored flag shows a birth year
 * was entered, caps the ad content rating by that year, loads a banner into a static holder and
 * prepares an interstitial. A delayed task then opens one of two screens, using the interstitial
 * first when one is loaded. Meanwhile it builds a disk-cached Volley queue kept in a static field,
 * collects names of installed packages that match a substring, and queues a JSON GET whose
 * listeners receive this activity. The pending task is cancelled in onDestroy.
 */
package com.PellaRo.ImageInEdit.PhotoEditor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.appcompat.app.AppCompatActivity;

import app.photo.core.AdHelper;
import common.app.shared.support.MainErrorListener;
import common.app.shared.support.MainResponseListener;
import app.ads.AdsHelper;
import app.ads.BannerAdHelper;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.startScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Splash extends AppCompatActivity {
    /**
     * These lists are public static, so their contents persist across activity instances until the
     * next onCreate replaces them. Only pellaRoPackages is filled in this file.
     */
    public static ArrayList<String> firstStrings = new ArrayList<>();
    public static ArrayList<String> secondStrings = new ArrayList();
    public static ArrayList<String> thirdStrings = new ArrayList();
    public static ArrayList<String> pellaRoPackages = new ArrayList();
    public static ArrayList<String> forthStrings = new ArrayList();
    public static ArrayList<String> fifthStrings = new ArrayList();
    public static ArrayList<String> sixthStrings = new ArrayList();

    /**
     * Set to true in onCreate and never reset in this class.
     */
    public static boolean started;
    /**
     * Replaced by a fresh queue on every onCreate, so the JSON request below always goes to the
     * newest queue.
     */
    public static RequestQueue requestQueue = null;

    /**
     * Only the exact value "enteredval" selects the ad setup and the SelectFeatureActivity route.
     * Any other value, including the default "0", leads straight to startScreen.
     */
    public String birthdayCheckValue;
    public Handler delayHandler;


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);

        started = true;
        OnInitializationCompleteListener initializationCompleteCallback = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        };
        //Initializing the mobile ads SDK once
        MobileAds.initialize(this, initializationCompleteCallback);

        // New lists are assigned rather than the old ones cleared, so any reference still held to
        // an earlier list keeps its old contents.
        firstStrings = new ArrayList();
        secondStrings = new ArrayList();
        thirdStrings = new ArrayList();
        pellaRoPackages = new ArrayList();
        forthStrings = new ArrayList();
        fifthStrings = new ArrayList();
        sixthStrings = new ArrayList();

        //Getting data from birth year checker
        SharedPreferences dataPref = getSharedPreferences("BirthdayYearCheck", Context.MODE_PRIVATE);
        birthdayCheckValue = dataPref.getString("Entered", "0");

        if(birthdayCheckValue.equals("enteredval")) {
            //Getting data from birth year checker
            SharedPreferences dataPrefYear = getSharedPreferences("BirthYear", Context.MODE_PRIVATE);
            String getYearValue = dataPrefYear.getString("YearVal", "0");
            // Integer.parseInt throws NumberFormatException if the stored text is not an integer.
            // The default "0" parses to 0, which lands in the lowest band.
            int otherInt = Integer.parseInt(getYearValue);
            //Setting Ads by birthyear
            if (otherInt <= 7) {
                // The bands are <=7 for G, 8 to 12 for PG, 13 to 16 for T and >=17 for MA.
                // Together they cover every int, so exactly one branch runs; a stored 10, for
                // example, gives PG. toBuilder starts from the current configuration, so only the
                // maximum rating changes.
                RequestConfiguration.Builder configurationBuilder = AdHelper.getRequestConfiguration().toBuilder();
                configurationBuilder.setMaxAdContentRating("G");
        AdHelper.setRequestConfiguration(configurationBuilder.build());

                //AD STARTS BELOW
                BannerAdHelper.banner = new AdView(this);
                // The banner lives in the static BannerAdHelper.banner rather than a local
                // variable. Each branch creates a new AdView there, replacing any earlier one.
                BannerAdHelper.banner.setAdUnitId(getString(R.string.banner));
                // The size depends on the current screen width, so it must be computed from this
                // activity's window before the ad is loaded.
                AdSize adSizeNew = getAdSize();
                BannerAdHelper.banner.setAdSize(adSizeNew);
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                AdRequest adviewnew = requestBuilder.build();
                BannerAdHelper.banner.loadAd(adviewnew);

            } else if (otherInt >= 8 && otherInt <= 12) {
                RequestConfiguration.Builder configurationBuilder = AdHelper.getRequestConfiguration().toBuilder();
                configurationBuilder.setMaxAdContentRating("PG");
                AdHelper.setRequestConfiguration(configurationBuilder.build());

                //AD STARTS BELOW
                BannerAdHelper.banner = new AdView(this);
                BannerAdHelper.banner.setAdUnitId(getString(R.string.banner));
                AdSize adSizeNew = getAdSize();
                BannerAdHelper.banner.setAdSize(adSizeNew);
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                AdRequest adviewnew = requestBuilder.build();
                BannerAdHelper.banner.loadAd(adviewnew);

            } else if (otherInt >= 13 && otherInt <= 16) {
                RequestConfiguration.Builder configurationBuilder = AdHelper.getRequestConfiguration().toBuilder();
                configurationBuilder.setMaxAdContentRating("T");
                AdHelper.setRequestConfiguration(configurationBuilder.build());

                //AD STARTS BELOW
                BannerAdHelper.banner = new AdView(this);
                BannerAdHelper.banner.setAdUnitId(getString(R.string.banner));
                AdSize adSizeNew = getAdSize();
                BannerAdHelper.banner.setAdSize(adSizeNew);
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                AdRequest adviewnew = requestBuilder.build();
                BannerAdHelper.banner.loadAd(adviewnew);

            } else if (otherInt >= 17) {
                RequestConfiguration.Builder configurationBuilder = AdHelper.getRequestConfiguration().toBuilder();
                configurationBuilder.setMaxAdContentRating("MA");
              AdHelper.setRequestConfiguration(configurationBuilder.build());

                //AD STARTS BELOW FOR NEW BANNER

                BannerAdHelper.banner = new AdView(this);
                BannerAdHelper.banner.setAdUnitId(getString(R.string.banner));
                AdSize adSizeNew = getAdSize();
                BannerAdHelper.banner.setAdSize(adSizeNew);
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                AdRequest adviewnew = requestBuilder.build();
                BannerAdHelper.banner.loadAd(adviewnew);

            }
            //INTERS ADS
            if(AdsHelper.interstitial == null)
            {
                // Because the field is static, the interstitial is created once per process, and
                // its unit ID is set only when it is created.
                AdsHelper.interstitial = new InterstitialAd(this);
                AdsHelper.interstitial.setAdUnitId(getString(R.string.interstitial));
            }
            // The age-rated ad request is skipped when a previous load has already finished.
            if(!AdsHelper.interstitial.isLoaded())
            {
                AdsHelper.showAgeRatedAd(this);
            }
        }


        // After 4500 ms the splash either shows the interstitial or moves on. All loading above
        // (ads and the JSON request) must finish within that window to have any effect before
        // navigation. onDestroy drops the task, so a splash that was left or recreated opens nothing.
        delayHandler = new Handler();
        // Runs on the main thread through the Handler created above. Each path that opens another
        // screen also calls finish, so back navigation does not return to the splash.
        delayHandler.postDelayed(new Runnable() {
            public void run() {
               if(birthdayCheckValue.equals("enteredval")) {
                    if (AdsHelper.interstitial == null) {
                        AdsHelper.interstitial = new InterstitialAd(Splash.this);
                        AdsHelper.interstitial.setAdUnitId(getString(R.string.interstitial));
                    }
                    // Showing needs a completed load; otherwise the user is sent straight on
                    // without waiting for the ad.
                    if (AdsHelper.interstitial.isLoaded()) {
                        AdsHelper.interstitial.show();
                    } else {
                        Intent i = new Intent(Splash.this, SelectFeatureActivity.class);
                        startActivity(i);
                        finish();
                    }

                    // The listener is attached after show() is called. Navigation on close therefore
                    // relies on this listener being registered before the close callback onAdClosed()
                    // fires.
                    AdsHelper.interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(Splash.this, SelectFeatureActivity.class);
                            startActivity(i);
                            finish();
                        }

                    @Override
                    public void onAdLoaded() {
                    }

                });

                } else {
                    // A user with no recorded birth year gets no ad setup and is sent to
                    // startScreen.
                    Intent i = new Intent(Splash.this, startScreen.class);
                    startActivity(i);
                    finish();
                }
            }
        }, 4500);




        // Volley's BasicNetwork over HurlStack performs the HTTP work, and DiskBasedCache stores
        // responses in a "volley" folder under the app cache directory.
        BasicNetwork network = new BasicNetwork(new HurlStack());

        File file = new File(getCacheDir(), "volley");
        RequestQueue queue = new RequestQueue(new DiskBasedCache(file), network);
        // start launches the cache and network dispatcher threads; requests added to a queue that
        // was never started are not processed.
        queue.start();
        requestQueue = queue;


        // Flags 0 requests only basic package info, which is all the loop needs since it reads
        // just packageName.
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);

            String packages = p.packageName;
            // The match is a plain substring test, so any package name containing "com.PellaRo"
            // anywhere is collected. contains() keeps each name only once.
            if (packages.contains("com.PellaRo")) {
                if (!pellaRoPackages.contains(packages)) {
                    pellaRoPackages.add(packages);
                }
            }
        }


        //getting the main json data
        try {
            // The address is a setting whose default is the published file.
            String mainJsonUrl = getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("MainJsonUrl",
                    "https://www.dropbox.com/s/examplefileid/Main.json?raw=1");
            // In Volley, method 0 is GET, and the null body sends no JSON payload. Both listeners
            // get this activity, so the result is handled outside this class after onCreate
            // returns.
            JsonObjectRequest sr = new JsonObjectRequest(0, mainJsonUrl,
                    null, new MainResponseListener(this),
                    new MainErrorListener(this));
            requestQueue.add(sr);
        } catch (Exception e) {
            // Only errors thrown while building or queuing the request land here, and they are
            // just printed. Network and parse failures reach MainErrorListener instead.
            e.printStackTrace();
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token matches every callback and message posted to this handler.
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Computes an anchored adaptive banner size for the full screen width in density-independent
     * pixels. For example, 1080 px at density 2.75 gives 392.7, which is cut to 392 dp, and the
     * SDK then picks the banner height for that width in the current orientation.
     */
    public final AdSize getAdSize() {
        Display mDisplay;
        mDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        mDisplay.getMetrics(metrics);
        float widthPixels = metrics.widthPixels;
        float density = metrics.density;
        // The cast truncates toward zero rather than rounding, so the width never exceeds the
        // screen.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }




}
