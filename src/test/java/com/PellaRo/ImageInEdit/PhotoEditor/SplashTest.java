/*
 * Drives the launch screen, Splash, which fetches a main JSON through a Volley queue, fills static
 * app lists, sets up ads and after a delay opens either the age gate or the home screen. Which
 * screen opens depends on the age stored in two preference files, which storeAge writes. runSplash
 * pumps the main looper until the request has finished or five seconds have passed. It then moves
 * the clock 4.6 s on so the delayed start fires, and returns the intent that was started. Each
 * MainJsonServer is opened in try-with-resources, and one test reuses the URL it left in the
 * "Settings" preferences after closing it, so the request fails. The last test checks the
 * age-to-rating mapping directly, without the splash screen.
 */
package com.PellaRo.ImageInEdit.PhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import app.ads.AdsHelper;
import app.ads.BannerAdHelper;
import app.photo.core.AdHelper;
import com.google.android.gms.ads.MobileAds;

import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.startScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Earlier tests in the same sandbox leave the static ads behind. */
    @Before
    public void forgetAds() {
        AdsHelper.interstitial = null;
        BannerAdHelper.banner = null;
    }

    /** Runs the main looper until the Volley response or error has been delivered, then past the splash delay. */
    private Intent runSplash() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        AtomicBoolean finished = new AtomicBoolean();
        // The listener is added after setup(). If the request has already finished by then, the
        // loop simply runs all 100 rounds, about five seconds, and does not hang.
        Splash.requestQueue.addRequestFinishedListener(request -> finished.set(true));
        for (int i = 0; i < 100 && !finished.get(); i++) {
            // A real sleep lets Volley's network thread make progress while the main looper is
            // paused; each idle() then delivers any response Volley posted to the main thread.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Moving the main looper 4.6 s on lets the splash's delayed start fire after the response
        // has been handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
        return shadowOf(splash).getNextStartedActivity();
    }

    private void storeAge(String age) {
        // Both values are written: the "Entered" flag, and "YearVal" holding the string passed in,
        // which callers give as an age such as "10".
        app.getSharedPreferences("BirthdayYearCheck", Context.MODE_PRIVATE).edit().putString("Entered", "enteredval").commit();
        app.getSharedPreferences("BirthYear", Context.MODE_PRIVATE).edit().putString("YearVal", age).commit();
    }

    @Test
    public void launchWithoutStoredAgeReadsMainJsonAndOpensAgeGate() throws Exception {
        // A fake installed package, which the test later expects to find in the splash's static
        // package list.
        PackageInfo sister = new PackageInfo();
        sister.packageName = "com.PellaRo.CartoonFace";
        shadowOf(app.getPackageManager()).installPackage(sister);
        try (MainJsonServer server = new MainJsonServer(app)) {
            // With no stored age, the expected next screen is the age gate, startScreen.
            Intent next = runSplash();
            assertEquals(startScreen.class.getName(), next.getComponent().getClassName());
        }
        assertNotNull("ads SDK initialised", MobileAds.getInitializationStatus());
        assertTrue(Splash.pellaRoPackages.contains("com.PellaRo.CartoonFace"));
        // The JSON served here is expected to give three entries, and sixthStrings must match
        // firstStrings in length, so the lists are filled side by side.
        assertEquals(3, Splash.firstStrings.size());
        assertEquals("com.PellaRo.SketchPad", Splash.secondStrings.get(2));
        assertEquals(Splash.firstStrings.size(), Splash.sixthStrings.size());
    }

    @Test
    public void launchWithStoredAgeRatesAdsShowsInterstitialAndOpensHome() throws Exception {
        // Age 10 falls in the 8–12 band, so the test below expects the "PG" rating.
        storeAge("10");
        try (MainJsonServer server = new MainJsonServer(app)) {
            Intent next = runSplash();
            assertEquals(SelectFeatureActivity.class.getName(), next.getComponent().getClassName());
            // Building the home screen from the started intent checks that it opens without
            // finishing at once.
            assertFalse("home opens", Robolectric.buildActivity(SelectFeatureActivity.class, next).setup().get().isFinishing());
        }
        assertEquals("PG", AdHelper.getRequestConfiguration().getMaxAdContentRating());
        assertNotNull("banner loaded", BannerAdHelper.banner.request);
        assertEquals(app.getString(com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R.string.interstitial),
                AdsHelper.interstitial.getAdUnitId());
    }

    @Test
    public void splashLeftOrRecreatedBeforeItsDelayOpensOnlyTheLiveOnesScreen() throws Exception {
        try (MainJsonServer server = new MainJsonServer(app)) {
            // recreate() destroys the first instance and builds a new one, and the second splash
            // is destroyed outright. That makes three instances with one still alive, and exactly
            // one start is expected from them.
            Robolectric.buildActivity(Splash.class).setup().recreate();
            Robolectric.buildActivity(Splash.class).setup().pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
            // shadowOf(app) collects starts from every activity; the second read being null shows
            // the destroyed instances started nothing.
            assertEquals(startScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void failedMainJsonRequestLeavesAppListsEmpty() throws Exception {
        String closed;
        try (MainJsonServer server = new MainJsonServer(app)) {
            // The URL the server stored is read while it is open; after close, writing it back
            // points the splash at an address that no longer answers.
            closed = app.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("MainJsonUrl", null);
        }
        app.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putString("MainJsonUrl", closed).commit();
        // The finished listener fires on an error too, so runSplash ends once the failure has been
        // delivered, and the lists must stay empty.
        runSplash();
        assertTrue(Splash.firstStrings.isEmpty());
        assertTrue(Splash.secondStrings.isEmpty());
    }

    @Test
    public void contentRatingFollowsAgeBands() {
        // The pairs sit on each band edge: 0–7 gives G, 8–12 gives PG, 13–16 gives T and 17 and up
        // gives MA.
        String[][] bands = {{"0", "G"}, {"7", "G"}, {"8", "PG"}, {"12", "PG"}, {"13", "T"}, {"16", "T"}, {"17", "MA"}, {"80", "MA"}};
        for (String[] band : bands) {
            storeAge(band[0]);
            AdsHelper.showAgeRatedAd(app);
            assertEquals("age " + band[0], band[1], AdHelper.getRequestConfiguration().getMaxAdContentRating());
            // After each call the new interstitial is expected to report that it has loaded.
            assertTrue(AdsHelper.interstitial.isLoaded());
        }
    }
}
