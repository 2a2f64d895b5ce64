/*
 * Checks two things home does when it starts. The first is the more-apps list built from Splash's
 * static lists, which MainResponseListener fills from Main.json. The second is the in-app review
 * request, driven by the RateCount and ReviewOnce preferences. Each test builds home with
 * startHome, which runs the main looper once so that posted work finishes before the checks.
 */
package com.PellaRo.ImageInEdit.PhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.ReviewFlowListener;
import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import common.app.shared.support.MainResponseListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/** Home's more-apps list (from Main.json through Splash's lists) and its one in-app review request. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsAndReviewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Splash's lists are static and outlive each test, so every one of them is replaced with a new
     * empty list.
     */
    @Before
    public void emptyLists() {
        // As Splash starts: no Main.json read yet, nothing installed.
        Splash.firstStrings = new ArrayList<>();
        Splash.secondStrings = new ArrayList<>();
        Splash.thirdStrings = new ArrayList<>();
        Splash.forthStrings = new ArrayList<>();
        Splash.fifthStrings = new ArrayList<>();
        Splash.sixthStrings = new ArrayList<>();
        Splash.pellaRoPackages = new ArrayList<>();
    }

    private SelectFeatureActivity startHome() {
        SelectFeatureActivity home = Robolectric.buildActivity(SelectFeatureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void homeListsMainJsonAppsNotInstalledAndATapOpensTheStorePage() throws Exception {
        // Parses stubs/Main.json as UTF-8 and hands it to the listener as a network response would
        // arrive.
        new MainResponseListener(null).onResponse(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "Main.json")), "UTF-8")));
        // Marks this package as installed; with it in place, the list shows two apps.
        Splash.pellaRoPackages.add("com.PellaRo.CartoonFace");

        SelectFeatureActivity home = startHome();
        RecyclerView moreApps = home.findViewById(R.id.more_apps);
        // getChildCount counts the rows laid out, so here it matches the number of apps listed.
        assertEquals(2, moreApps.getChildCount());
        assertEquals("Collage Studio", ((TextView) moreApps.getChildAt(0).findViewById(R.id.more_apps_name)).getText().toString());
        assertEquals("Sketch Pad", ((TextView) moreApps.getChildAt(1).findViewById(R.id.more_apps_name)).getText().toString());

        // Tapping the second row opens a Play Store details page for that app's package.
        moreApps.getChildAt(1).performClick();
        Intent storePage = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, storePage.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.PellaRo.SketchPad", storePage.getDataString());
    }

    @Test
    public void withoutMainJsonTheListIsEmpty() {
        SelectFeatureActivity home = startHome();
        RecyclerView moreApps = home.findViewById(R.id.more_apps);
        // With no data, both the adapter and the laid-out rows are empty.
        assertEquals(0, moreApps.getAdapter().getItemCount());
        assertEquals(0, moreApps.getChildCount());
    }

    @Test
    public void afterASaveHomeStartsTheReviewDialog() {
        // With a RateCount count of "1", home launches Play's review dialog and stores "1" under
        // ReviewOnce's check key.
        context.getSharedPreferences("RateCount", Context.MODE_PRIVATE).edit().putString("count", "1").commit();

        SelectFeatureActivity home = startHome();
        Intent dialog = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("1", context.getSharedPreferences("ReviewOnce", Context.MODE_PRIVATE).getString("check", "0"));
    }

    @Test
    public void reviewIsAskedNeitherBeforeASaveNorTwice() {
        // Without the count nothing starts and check stays "0". Once the count is set, the first
        // home asks, and the second, finding check at "1", does not.
        assertNull(shadowOf(startHome()).getNextStartedActivity());
        assertEquals("0", context.getSharedPreferences("ReviewOnce", Context.MODE_PRIVATE).getString("check", "0"));

        context.getSharedPreferences("RateCount", Context.MODE_PRIVATE).edit().putString("count", "1").commit();
        assertNotNull(shadowOf(startHome()).getNextStartedActivity());
        assertNull(shadowOf(startHome()).getNextStartedActivity());
    }

    @Test
    public void noReviewDialogWhileTheRequestHasNotSucceeded() {
        SelectFeatureActivity home = startHome();
        // A new Task with no result has not succeeded, so the listener starts no review dialog.
        new ReviewFlowListener(home, ReviewManagerFactory.create(home)).onComplete(new Task<ReviewInfo>());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
