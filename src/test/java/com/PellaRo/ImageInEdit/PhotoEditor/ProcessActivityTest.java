/*
 * Runs the collage screen, ProcessActivity, under Robolectric and checks how it places photos,
 * saves and shares. Each test builds the screen from an intent that carries written photo files, a
 * layout type, a piece count and a theme. It then waits until the screen's list of pending image
 * targets is empty before checking anything. setUp clears static state that earlier tests may
 * leave behind, so a test runs with no interstitial unless it installs one itself. Saving is
 * checked through the content resolver's insert log and a toast. Sharing is checked through the
 * started chooser intent and a file in the cache dir.
 */
package com.PellaRo.ImageInEdit.PhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import app.ads.AdsHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import my.collages.maker.app.SquarePuzzleView;

@RunWith(RobolectricTestRunner.class)
public class ProcessActivityTest {
    /**
     * The Robolectric application supplies the context for intents, string lookups and the content
     * resolver shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        new MainActivityTwoTest().forgetPicasso();
        new EraserEntryTest().forgetEarlierTestsFolders();
        // Tests that need the ad path create their own interstitial after this, and all other
        // tests run without one.
        AdsHelper.interstitial = null;
    }

    /** ProcessActivity as a layout tap opens it; Picasso delivers the photos once waitFor moves the clock on. */
    private ProcessActivity start(int photoCount, int type, int pieceSize, int themeId) throws Exception {
        // The "photo_path" extra carries the paths written by writePhotos. In the first test, 2
        // photos with a "piece_size" of 3 produce three pieces, so that extra sets how many areas
        // get filled.
        Intent intent = new Intent(app, ProcessActivity.class).putStringArrayListExtra("photo_path", MainActivityTwoTest.writePhotos(photoCount))
                .putExtra("type", type).putExtra("piece_size", pieceSize).putExtra("theme_id", themeId);
        // setup() takes the activity through create, start and resume, so its views exist on
        // return, but photo loads may still be pending.
        return Robolectric.buildActivity(ProcessActivity.class, intent).setup().get();
    }

    /**
     * Same as start, but it also waits until every pending target has been delivered, so the
     * collage is complete before any button is pressed.
     */
    private ProcessActivity open(int photoCount, int type, int pieceSize, int themeId) throws Exception {
        ProcessActivity activity = start(photoCount, type, pieceSize, themeId);
        MainActivityTwoTest.waitFor(activity.targets::isEmpty);
        return activity;
    }

    @Test
    public void fewerPhotosThanAreasRepeatTheFirstPhotos() throws Exception {
        ProcessActivity activity = start(2, 1, 3, 0);
        List<Bitmap> pieces = new ArrayList<>();
        // The view is swapped after start and before the wait, so each addPiece call made when a
        // photo arrives lands in the list instead of a real view.
        activity.puzzleView = new SquarePuzzleView(activity, null) {
            @Override
            public void addPiece(Bitmap piece) {
                pieces.add(piece);
            }
        };
        MainActivityTwoTest.waitFor(activity.targets::isEmpty);
        // Worked case: with 2 photos and 3 areas, three pieces arrive and the first two are
        // different bitmaps.
        assertEquals(3, pieces.size());
        assertNotSame(pieces.get(0), pieces.get(1));
        // assertSame compares identity, so the third area must reuse the first photo's Bitmap
        // object itself and not a second load of it.
        assertSame("the third area repeats the first photo", pieces.get(0), pieces.get(2));
    }

    @Test
    public void saveAfterTheAdWritesTheCollageToTheGallery() throws Exception {
        ProcessActivity activity = open(2, 0, 2, 1);
        AdsHelper.interstitial = new InterstitialAd(activity);
        // Loading an ad here gives the save button an interstitial to wait for before it writes
        // anything.
        AdsHelper.interstitial.loadAd(new AdRequest.Builder().build());
        activity.findViewById(R.id.save).performClick();
        // The dialog shown right after the click is the loading dialog, and the rest of the test
        // follows it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue("nothing saved before the ad", shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());

        // Moving the main looper on by 2.1 s lets the delayed work run; afterwards the test
        // expects the dialog closed, one insert into the external images table and the saved
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(loading.isShowing());
        Uri gallery = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery);
        assertEquals(app.getString(R.string.collage_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWithoutAnAdOpensAChooserForTheCollage() throws Exception {
        // setUp left no interstitial, so the share click is expected to start the chooser at once,
        // with no countdown.
        ProcessActivity activity = open(1, 1, 1, 2);
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT, and the stream URI is read
        // from that inner intent.
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.PellaRo.ImageInEdit.MYFileProvider", stream.getAuthority());
        // The shared content is expected in the cache dir as images/image.png, and it must not be
        // empty.
        assertTrue(new File(activity.getCacheDir(), "images/image.png").length() > 0);
    }

    @Test
    public void shareThatCannotWriteTheImageShowsItFailed() throws Exception {
        ProcessActivity activity = open(1, 1, 1, 0);
        // A plain file named "images" stops anything from creating a directory of that name;
        // createNewFile returns true only if nothing by that name existed yet.
        assertTrue("images/ cannot be a folder", new File(activity.getCacheDir(), "images").createNewFile());
        activity.findViewById(R.id.share).performClick();
        // Idling runs the posted work, so the failure snackbar exists before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The text view is looked up by the id the material library gives a snackbar's message.
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.prompt_share_failed), snackbar.getText().toString());
    }
}
