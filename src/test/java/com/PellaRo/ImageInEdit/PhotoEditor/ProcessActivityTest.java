package com.PellaRo.ImageInEdit.PhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.AdsHelper;
import c.d.b.a.a.d_2;
import c.d.b.a.a.i;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import my.collages.maker.app.SquarePuzzleView;

/** A small screen keeps the photos, as wide as the display, within what Picasso reads back. */
@Config(qualifiers = "w100dp-h200dp")
@RunWith(RobolectricTestRunner.class)
public class ProcessActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        MainActivityTwoTest.forgetPicasso();
        AdsHelper.interstitial = null;
    }

    /** ProcessActivity as a layout tap opens it, once its photos have loaded. */
    private ProcessActivity open(ArrayList<String> photos, int type, int pieceSize, int themeId) throws Exception {
        Intent intent = new Intent(app, ProcessActivity.class).putStringArrayListExtra("photo_path", photos)
                .putExtra("type", type).putExtra("piece_size", pieceSize).putExtra("theme_id", themeId);
        ProcessActivity activity = Robolectric.buildActivity(ProcessActivity.class, intent).setup().get();
        MainActivityTwoTest.waitFor(activity.targets::isEmpty);
        return activity;
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Records the photos the activity puts into its puzzle view. */
    private static class RecordingPuzzleView extends SquarePuzzleView {
        final List<Bitmap> pieces = new ArrayList<>();

        RecordingPuzzleView(Context context) {
            super(context, null);
        }

        @Override
        public void a(Bitmap piece) {
            pieces.add(piece);
        }
    }

    @Test
    public void fewerPhotosThanAreasRepeatTheFirstPhotos() throws Exception {
        Intent intent = new Intent(app, ProcessActivity.class).putStringArrayListExtra("photo_path", MainActivityTwoTest.writePhotos(2))
                .putExtra("type", 1).putExtra("piece_size", 3).putExtra("theme_id", 0);
        ProcessActivity activity = Robolectric.buildActivity(ProcessActivity.class, intent).setup().get();
        // Picasso delivers only once the clock moves on (waitFor), so the recorder sees every photo.
        RecordingPuzzleView recorder = new RecordingPuzzleView(activity);
        activity.puzzleView = recorder;
        MainActivityTwoTest.waitFor(activity.targets::isEmpty);
        assertEquals(3, activity.puzzleLayout.k());
        assertEquals(3, recorder.pieces.size());
        assertNotSame(recorder.pieces.get(0), recorder.pieces.get(1));
        assertSame("the third area repeats the first photo", recorder.pieces.get(0), recorder.pieces.get(2));
    }

    @Test
    public void saveAfterTheAdWritesTheCollageToTheGallery() throws Exception {
        ProcessActivity activity = open(MainActivityTwoTest.writePhotos(2), 0, 2, 1);
        AdsHelper.interstitial = new i(activity);
        AdsHelper.interstitial.b(new d_2.a_2().a());
        activity.findViewById(R.id.save).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(View.INVISIBLE, activity.optionsLayout.getVisibility());
        assertEquals("nothing saved before the ad", 0, shadowOf(app.getContentResolver()).getInsertStatements().size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(loading.isShowing());
        Uri gallery = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery);
        assertEquals(app.getString(R.string.collage_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWithoutAnAdOpensAChooserForTheCollage() throws Exception {
        ProcessActivity activity = open(MainActivityTwoTest.writePhotos(1), 1, 1, 2);
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.PellaRo.ImageInEdit.MYFileProvider", stream.getAuthority());
        assertTrue(new File(activity.getCacheDir(), "images/image.png").length() > 0);
    }

    @Test
    public void shareThatCannotWriteTheImageShowsItFailed() throws Exception {
        ProcessActivity activity = open(MainActivityTwoTest.writePhotos(1), 1, 1, 0);
        assertTrue("images/ cannot be a folder", new File(activity.getCacheDir(), "images").createNewFile());
        activity.findViewById(R.id.share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(showsText(activity.getWindow().getDecorView(), app.getString(R.string.prompt_share_failed)));
    }
}
