/*
 * Drives the screen that places the cut-out from the eraser over a chosen background and then
 * passes the result on. Before each test, a solid red 200 x 100 cut-out is handed over through a
 * static field and the interstitial is cleared before the build. Any ad present afterwards
 * therefore comes from the screen itself. Gallery is an in-test content provider that answers the
 * DATA-column query and serves a JPEG, so the tests can try the ways a picked background photo is
 * read. Colour picks go through the real picker dialog, whose wheel is found by walking the
 * dialog's view tree. Touch helpers send raw motion events, and native graphics mode is turned on
 * where drawn pixels are read.
 */
package com.PellaRo.ImageInEdit.PhotoEditor.bg_remove;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ads.AdsHelper;
import app.photo.crop.CropState;
import app.photo.crop.CropView;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.Splash;
import com.flask.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PositionActivityTest {
    /**
     * The 2:1 shape means the fitted cut-out takes the full canvas width and half that width in
     * height.
     */
    private final Bitmap cutOut = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
    private PositionActivity activity;

    @Before
    public void start() {
        Splash.started = true;
        AdsHelper.interstitial = null;
        cutOut.eraseColor(Color.RED);
        // The cut-out must be in place before the build, because the screen reads it while
        // starting.
        EraserActivity.resultBitmap = cutOut;
        activity = Robolectric.buildActivity(PositionActivity.class).setup().get();
    }

    static void touch(View view, int action, float x, float y) {
        // Builds a bare event with zero times and no meta state and sends it through normal
        // dispatch.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cutOutShowsFittedWithHandlesWhileTouchedAndMovesOnDrag() {
        CropView view = activity.drawingView;
        CropState state = view.state;
        // The cut-out's view is expected to be a direct child of mainLayout.
        assertSame(activity.mainLayout, view.getParent());
        int width = activity.screenWidth;
        int height = activity.canvasHeight;
        // 200 x 100 fitted into the canvas: full width, half as high, centred
        assertEquals(new RectF(0, (height - width / 2f) / 2, width, (height + width / 2f) / 2), state.cropRect);

        // For a screen width of 320, the fitted rect is 160 high and its top sits at (canvasHeight
        // − 160) / 2. That top is kept to check the drag.
        float top = state.cropRect.top;
        // A down at the canvas centre lands inside the rect, which is what makes the drawn frame
        // appear.
        touch(view, MotionEvent.ACTION_DOWN, width / 2f, height / 2f);
        Bitmap drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // The top edge, a point 10 px inside, and points 3 px in from the top-right and
        // bottom-left corners each have a fixed expected colour while the view is touched.
        assertEquals(0xff115f80, drawn.getPixel(width / 2, (int) top));
        assertEquals(Color.RED, drawn.getPixel(width / 2, (int) top + 10));
        assertEquals(0xff2e7d32, drawn.getPixel(width - 3, (int) top + 3));
        assertEquals(0xffff9800, drawn.getPixel(3, (int) state.cropRect.bottom - 3));
        // Dragging by (−20, +10) moves the rect by the same amount. The 0.6 tolerance allows for
        // float rounding.
        touch(view, MotionEvent.ACTION_MOVE, width / 2f - 20, height / 2f + 10);
        touch(view, MotionEvent.ACTION_UP, width / 2f - 20, height / 2f + 10);
        assertFalse(view.showHandles);
        assertEquals(-20, state.cropRect.left, 0.6);
        assertEquals(top + 10, state.cropRect.top, 0.6);
    }

    /** Serves one photo's file path in MediaStore's DATA column (no cursor for a null path), and the photo itself. */
    public static class Gallery extends ContentProvider {
        /**
         * These are static because Robolectric creates the provider instance itself, so the test
         * passes data to it this way.
         */
        static String path;
        static File photo;
        @Override public boolean onCreate() { return true; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every URI opens the same file, read only.
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null path returns no cursor at all, for the case where a provider cannot answer.
            if (path == null) return null;
            // The one value is a single row, so the caller's projection must have exactly one
            // column or addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Picks a 40 x 20 photo that its EXIF turns by 90 degrees, served with the given DATA path ("" for its own); returns the background. */
    private Bitmap pickTurnedPhoto(String path) throws Exception {
        Gallery.photo = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(Gallery.photo)) {
            // A blank 40 x 20 JPEG is enough, because only its size and orientation are checked.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(Gallery.photo.getPath());
        // The orientation tag is written into the saved file, so a reader that follows EXIF turns
        // the photo to 20 x 40.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // An empty argument serves the photo's own readable path, null gives no cursor, and any
        // other string is served as it is.
        Gallery.path = path == null ? null : path.isEmpty() ? Gallery.photo.getPath() : path;
        // Registers the provider under the authority used in the result URI below.
        Robolectric.setupContentProvider(Gallery.class, "position.gallery");

        activity.findViewById(R.id.nav_image).performClick();
        // The image button is expected to start an ACTION_PICK for a result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the pick as RESULT_OK with a content URI on the test provider.
        shadowOf(activity).receiveResult(pick, PositionActivity.RESULT_OK,
                new Intent().setData(Uri.parse("content://position.gallery/1")));
        return ((BitmapDrawable) activity.backgroundLayout.getBackground()).getBitmap();
    }

    @Test
    public void galleryPhotoTurnedByExifFillsBackgroundAndDeleteClearsIt() throws Exception {
        Bitmap background = pickTurnedPhoto("");
        // The 40 x 20 photo rotated by 90 degrees comes out 20 x 40.
        assertEquals(20, background.getWidth());
        assertEquals(40, background.getHeight());
        assertEquals(View.VISIBLE, activity.deleteBackButton.getVisibility());

        activity.deleteBackButton.performClick();
        assertNull(activity.backgroundLayout.getBackground());
        assertEquals(View.INVISIBLE, activity.deleteBackButton.getVisibility());
        assertFalse(activity.imageChosen);
    }

    @Test
    public void galleryPhotoWithNoCursorOrAnUnreadablePathIsReadThroughItsUri() throws Exception {
        // With no cursor, or a path that does not exist, the photo must still arrive, read through
        // the URI and still turned to a height of 40.
        for (String path : new String[] {null, "/no/such/photo.jpg"}) {
            Bitmap background = pickTurnedPhoto(path);
            assertEquals(path, 40, background.getHeight());
            assertTrue(activity.imageChosen);
            // Deleting between rounds clears the background, so the second pick starts fresh.
            activity.deleteBackButton.performClick();
        }
    }

    static View wheel(View view) {
        // Searches depth first, child by child; anything that is not a ViewGroup ends the loop at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        // Returns the first colour picker view found, or null if the branch has none.
        return view instanceof ColorPickerView ? view : null;
    }

    private int pickColour(int button, float xShare) {
        activity.findViewById(R.id.nav_color).performClick();
        // Idling lets the dialog show before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = (ColorPickerView) wheel(dialog.getWindow().getDecorView());
        // The horizontal share picks where on the wheel to touch. The tests use 0.9 and 0.1, at a
        // third of the width down, to get two different colours.
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() * xShare, wheel.getWidth() / 3f);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After either button, the first menu item is expected not to be checkable.
        assertFalse(activity.navigationView.getMenu().getItem(0).isCheckable());
        // Returns the wheel's selection even when the dialog is cancelled, so the cancel case can
        // compare it.
        return wheel.selectedColor;
    }

    @Test
    public void colourDialogOkAppliesTheChosenColourCancelLeavesIt() {
        int chosen = pickColour(DialogInterface.BUTTON_POSITIVE, 0.9f);
        assertNotEquals(Color.WHITE, chosen);
        assertEquals(chosen, ((ColorDrawable) activity.backgroundLayout.getBackground()).getColor());
        assertEquals(View.VISIBLE, activity.deleteBackButton.getVisibility());

        // Cancel picks a different colour, yet the background keeps the first one.
        assertNotEquals(chosen, pickColour(DialogInterface.BUTTON_NEGATIVE, 0.1f));
        assertEquals(chosen, ((ColorDrawable) activity.backgroundLayout.getBackground()).getColor());
    }

    @Test
    public void nextWithoutAdPassesTheCutOut() {
        // The screen loads its own ad after start() cleared the field, so clearing it again forces
        // the no-ad path.
        AdsHelper.interstitial = null;
        activity.findViewById(R.id.next).performClick();
        assertEquals(TestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With no background chosen, the cut-out object itself is passed on unchanged.
        assertSame(cutOut, PositionActivity.resultBitmap);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nextWithAdLoadedCountsDownShowsTheAdThenPassesTheComposedImage() {
        activity.backgroundLayout.setBackgroundColor(Color.BLUE);
        // A blue background with imageChosen set makes Next compose a new image instead of passing
        // the cut-out on.
        activity.imageChosen = true;
        assertTrue(AdsHelper.interstitial.isLoaded());
        activity.findViewById(R.id.next).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 100 ms into the countdown the dialog is expected to read "Loading Ad in 1" and to ignore
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("back leaves the countdown open", dialog.isShowing());
        assertEquals("Loading Ad in 1", ((TextView) dialog.findViewById(R.id.loading)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Another two seconds finish the countdown; the ad then counts as shown, since it is no
        // longer loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse("the ad was shown", AdsHelper.interstitial.isLoaded());
        assertFalse(dialog.isShowing());
        assertEquals(TestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap composed = PositionActivity.resultBitmap;
        // The composed image has the size of mainLayout.
        assertEquals(activity.mainLayout.getWidth(), composed.getWidth());
        assertEquals(activity.mainLayout.getHeight(), composed.getHeight());
        // The corner pixel at (2, 2) lies above the centred cut-out, so it shows the blue
        // background.
        assertEquals(Color.BLUE, composed.getPixel(2, 2));
    }

    @Test
    public void backAsksBeforeLeaving() {
        activity.onBackPressed();
        // The negative button closes the dialog and the screen stays open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's posted work before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
