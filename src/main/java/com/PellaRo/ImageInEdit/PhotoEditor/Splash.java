package com.PellaRo.ImageInEdit.PhotoEditor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.appcompat.app.AppCompatActivity;

import app.photo.core.AdHelper;
import common.app.shared.Utils;
import common.app.shared.support.MainErrorListener;
import common.app.shared.support.MainResponseListener;
import app.ads.AdsHelper;
import app.ads.BannerAdHelper;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import c.d.b.a.a.d_2;
import c.d.b.a.a.e;
import c.d.b.a.a.f;
import c.d.b.a.a.i;
import c.d.b.a.a.j;
import c.d.b.a.a.p.c_2;
import c.d.b.a.e.a.aj;
import c.d.b.a.e.a.ax1;
import c.d.b.a.e.a.ay1;
import c.d.b.a.e.a.by1;
import c.d.b.a.e.a.dy1;
import c.d.b.a.e.a.fy1;
import c.d.b.a.e.a.nv1;
import c.d.b.a.e.a.pz1;
import c.d.b.a.e.a.sv1;
import c.d.b.a.e.a.u7;
import c.d.b.a.e.a.uy1;
import c.d.b.a.e.a.wv1;
import c.d.b.a.e.a.yx1;
import c.d.b.a.e.a.z7;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.startScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Splash extends AppCompatActivity {
    public static ArrayList<String> firstStrings = new ArrayList<>();
    public static ArrayList<String> secondStrings = new ArrayList();
    public static ArrayList<String> thirdStrings = new ArrayList();
    public static ArrayList<String> pellaRoPackages = new ArrayList();
    public static ArrayList<String> forthStrings = new ArrayList();
    public static ArrayList<String> fifthStrings = new ArrayList();
    public static ArrayList<String> sixthStrings = new ArrayList();

    public static boolean started;
    public static RequestQueue requestQueue = null;

    public String birthdayCheckValue;
    public Handler delayHandler;


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);

        started = true;
        c_2 initializationCompleteCallback = new c_2() {
        };
        yx1 instance = yx1.a();
        //Initializing the mobile ads SDK once
        synchronized (yx1.f) {
            // This runs only while instance.a is null, so repeated launches in the same process
            // skip the whole setup. The shared lock keeps two callers from building the client
            // twice.
            if (instance.a == null) {
                try {
                    if (u7.b == null) {
                        u7.b = new u7();
                    }
                    u7.b.b(this, null);
                    nv1 clientFactory = wv1.i.b;
                    instance.a = (ax1) new sv1(clientFactory, this).b(this, false);
                    instance.a.y4(new fy1(instance, initializationCompleteCallback, null));
                    instance.a.N0(new z7());
                    instance.a.v0();
                    instance.a.M3(null, new c.d.b.a.c.b_2<>(new by1(instance, this)));
                    j requestConfiguration = instance.c;
                    // A value of -1 in both fields means nothing was configured, so the
                    // configuration parcel is only pushed when at least one of them was set.
                    if (requestConfiguration.a != -1 || requestConfiguration.b != -1) {
                        try {
                            instance.a.N3(new uy1(requestConfiguration));
                        } catch (RemoteException e) {
                            Utils.logError("Unable to set request configuration parcel.", e);
                        }
                    }
                    pz1.a(this);
                    // The version check only runs when the first flag is off and the second is on;
                    // otherwise initialization is treated as unavailable.
                    boolean checkVersion = !wv1.i.f.a(pz1.V2).booleanValue() && wv1.i.f.a(pz1.W2).booleanValue();
                    boolean initializationUnavailable = true;
                    if (checkVersion) {
                        try {
                            // A version string ending in "0" is treated as lacking initialization
                            // support. A RemoteException is handled the same way.
                            initializationUnavailable = instance.a.u5().endsWith("0");
                        } catch (RemoteException e) {
                            Utils.logInfo("Unable to get version string.");
                            initializationUnavailable = true;
                        }
                    }
                    // When initialization is unavailable, the completion callback is posted
                    // directly, so the caller is still notified once.
                    if (initializationUnavailable) {
                        Utils.logInfo("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        instance.d = new dy1(instance);
                        aj.b.post(new ay1(instance, initializationCompleteCallback));
                    }
                } catch (RemoteException e) {
                    Utils.logWarning("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // These lists are static, so they are replaced on every launch to drop entries from any
        // earlier run in the same process.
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

        // Only the exact value "enteredval" counts as a recorded birth year; the default "0" or
        // any other stored value sends the user to startScreen without loading any ads.
        if(birthdayCheckValue.equals("enteredval")) {
            //Getting data from birth year checker
            SharedPreferences dataPrefYear = getSharedPreferences("BirthYear", Context.MODE_PRIVATE);
            String getYearValue = dataPrefYear.getString("YearVal", "0");
            // parseInt throws NumberFormatException if "YearVal" holds anything non-numeric, which
            // would crash onCreate before the delayed navigation is ever scheduled.
            int otherInt = Integer.parseInt(getYearValue);
            //Setting Ads by birthyear
            if (otherInt <= 7) {
                j.a_2 configurationBuilder = AdHelper.getRequestConfiguration().a();
                configurationBuilder.b("G");
        AdHelper.setRequestConfiguration(configurationBuilder.a());

                //AD STARTS BELOW
                BannerAdHelper.banner = new f(this);
                BannerAdHelper.banner.setAdUnitId(getString(R.string.banner));
                e adSizeNew= getAdSize();
                BannerAdHelper.banner.setAdSize(adSizeNew);
                d_2.a_2 requestBuilder = new d_2.a_2();
                d_2 adviewnew = requestBuilder.a();
                BannerAdHelper.banner.a(adviewnew);

            } else if (otherInt >= 8 && otherInt <= 12) {
                j.a_2 configurationBuilder = AdHelper.getRequestConfiguration().a();
                configurationBuilder.b("PG");
                AdHelper.setRequestConfiguration(configurationBuilder.a());

                //AD STARTS BELOW
                BannerAdHelper.banner = new f(this);
                BannerAdHelper.banner.setAdUnitId(getString(R.string.banner));
                e adSizeNew= getAdSize();
                BannerAdHelper.banner.setAdSize(adSizeNew);
                d_2.a_2 requestBuilder = new d_2.a_2();
                d_2 adviewnew = requestBuilder.a();
                BannerAdHelper.banner.a(adviewnew);

            } else if (otherInt >= 13 && otherInt <= 16) {
                j.a_2 configurationBuilder = AdHelper.getRequestConfiguration().a();
                configurationBuilder.b("T");
                AdHelper.setRequestConfiguration(configurationBuilder.a());

                //AD STARTS BELOW
                BannerAdHelper.banner = new f(this);
                BannerAdHelper.banner.setAdUnitId(getString(R.string.banner));
                e adSizeNew= getAdSize();
                BannerAdHelper.banner.setAdSize(adSizeNew);
                d_2.a_2 requestBuilder = new d_2.a_2();
                d_2 adviewnew = requestBuilder.a();
                BannerAdHelper.banner.a(adviewnew);

            } else if (otherInt >= 17) {
                j.a_2 configurationBuilder = AdHelper.getRequestConfiguration().a();
                configurationBuilder.b("MA");
              AdHelper.setRequestConfiguration(configurationBuilder.a());

                //AD STARTS BELOW FOR NEW BANNER

                BannerAdHelper.banner = new f(this);
                BannerAdHelper.banner.setAdUnitId(getString(R.string.banner));
                e adSizeNew= getAdSize();
                BannerAdHelper.banner.setAdSize(adSizeNew);
                d_2.a_2 requestBuilder = new d_2.a_2();
                d_2 adviewnew = requestBuilder.a();
                BannerAdHelper.banner.a(adviewnew);

            }
            //INTERS ADS
            if(AdsHelper.interstitial == null)
            {
                AdsHelper.interstitial = new i(this);
                AdsHelper.interstitial.d(getString(R.string.interstitial));
            }
            if(!AdsHelper.interstitial.a())
            {
                AdsHelper.showAgeRatedAd(this);
            }
        }


        // After 4500 ms the splash either shows the interstitial or moves on. All loading above
        // (ads and the JSON request) must finish within that window to have any effect before
        // navigation. onDestroy drops the task, so a splash that was left or recreated opens nothing.
        delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable() {
            public void run() {
               // birthdayCheckValue is read once in onCreate, so a value stored after that point
               // is not seen here.
               if(birthdayCheckValue.equals("enteredval")) {
                    // This repeats the creation done above because the static field may be null
                    // when the "enteredval" branch did not create it in this process.
                    if (AdsHelper.interstitial == null) {
                        AdsHelper.interstitial = new i(Splash.this);
                        AdsHelper.interstitial.d(getString(R.string.interstitial));
                    }
                    // If the ad is not loaded yet, the activity navigates at once. The listener
                    // set below then only matters for an ad that is shown.
                    if (AdsHelper.interstitial.a()) {
                        AdsHelper.interstitial.f();
                    } else {
                        Intent i = new Intent(Splash.this, SelectFeatureActivity.class);
                        startActivity(i);
                        finish();
                    }

                    // The listener is attached after f() is called. Navigation on close therefore
                    // relies on this listener being registered before the close callback a()
                    // fires.
                    AdsHelper.interstitial.c(new c.d.b.a.a.b_2() {
                        @Override
                        public void a() {
                            Intent i = new Intent(Splash.this, SelectFeatureActivity.class);
                            startActivity(i);
                            finish();
                        }

                    @Override
                    public void f() {
                    }

                });

                } else {
                    Intent i = new Intent(Splash.this, startScreen.class);
                    startActivity(i);
                    finish();
                }
            }
        }, 4500);




        BasicNetwork network = new BasicNetwork(new HurlStack());

        File file = new File(getCacheDir(), "volley");
        RequestQueue queue = new RequestQueue(new DiskBasedCache(file), network);
        queue.start();
        // The static requestQueue is published only after its dispatchers are running. Requests
        // added through it are then processed at once.
        requestQueue = queue;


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
            JsonObjectRequest sr = new JsonObjectRequest(0, mainJsonUrl,
                    null, new MainResponseListener(this),
                    new MainErrorListener(this));
            // The JSON response and its errors are handled by listeners that hold this activity,
            // and they may run after the splash has already finished.
            requestQueue.add(sr);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The banner width is given in density-independent units. For example, 1080 px at density
     * 2.625 gives 411 dp.
     */
    public final e getAdSize() {
        Display mDisplay;
        mDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        mDisplay.getMetrics(metrics);
        float widthPixels = metrics.widthPixels;
        float density = metrics.density;
        // The cast truncates, so a fractional width rounds down to the next whole dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return e.a(this, adWidth);
    }




}
