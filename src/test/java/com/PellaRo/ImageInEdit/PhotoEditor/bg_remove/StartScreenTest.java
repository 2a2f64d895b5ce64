/*
 * Tests the birth-date gate on startScreen with Robolectric. One test leaves the year row on its
 * starting value and checks that the error text bounces, then hides, while nothing is stored or
 * started. The other test picks a full date and checks the stored flag and age, the ad setup and
 * the delayed start of SelectFeatureActivity.
 */
package com.PellaRo.ImageInEdit.PhotoEditor.bg_remove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import app.ads.AdsHelper;
import app.ads.BannerAdHelper;
import app.photo.core.AdHelper;

import com.PellaRo.ImageInEdit.PhotoEditor.SelectFeatureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /** Earlier tests in the same sandbox leave the static ads behind. */
    @Before
    public void forgetAds() {
        // Without this reset, the second test's checks on banner.request and
        // interstitial.isLoaded() could read objects left over from a previous test.
        AdsHelper.interstitial = null;
        BannerAdHelper.banner = null;
    }

    @Test
    public void placeholderRowShowsBouncingErrorAndStoresNothing() {
        // The year picker is never set here, so it keeps the starting row that the test name calls
        // the placeholder.
        startScreen screen = Robolectric.buildActivity(startScreen.class).setup().get();
        screen.dayPicker.setValue(15);
        screen.monthPicker.setValue(6);
        screen.submitButton.performClick();
        assertEquals(View.VISIBLE, screen.invalidDobText.getVisibility());
        assertNotNull(screen.invalidDobText.getAnimation());
        assertTrue(screen.submitButton.isEnabled());
        assertNull(screen.getSharedPreferences("BirthdayYearCheck", Context.MODE_PRIVATE).getString("Entered", null));
        // Five virtual seconds let the bounce run out, after which the text must be GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("hidden after its bounce", View.GONE, screen.invalidDobText.getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void validDateStoresAgeRatesAdsAndOpensHome() {
        startScreen screen = Robolectric.buildActivity(startScreen.class).setup().get();
        // 2000 - 1900 + 1 is 101, the row this test treats as the year 2000; that is the year the
        // age check below uses.
        screen.yearPicker.setValue(2000 - 1900 + 1);
        screen.monthPicker.setValue(6);
        screen.dayPicker.setValue(15);
        screen.submitButton.performClick();

        // Period counts only completed years, so on the day before 15 June the expected age is one
        // less than on the day itself.
        int age = Period.between(LocalDate.of(2000, 6, 15), LocalDate.now()).getYears();
        assertEquals("enteredval", screen.getSharedPreferences("BirthdayYearCheck", Context.MODE_PRIVATE).getString("Entered", null));
        assertEquals(String.valueOf(age), screen.getSharedPreferences("BirthYear", Context.MODE_PRIVATE).getString("YearVal", null));
        assertEquals("MA", AdHelper.getRequestConfiguration().getMaxAdContentRating());
        assertNotNull(BannerAdHelper.banner.request);
        assertTrue("interstitial asked for", AdsHelper.interstitial.isLoaded());
        // After a valid submit the button stays disabled while the delayed start is pending.
        assertFalse(screen.submitButton.isEnabled());

        // 3900 ms with no start, then a start by 4100 ms, pins the delay between those two bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(SelectFeatureActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
