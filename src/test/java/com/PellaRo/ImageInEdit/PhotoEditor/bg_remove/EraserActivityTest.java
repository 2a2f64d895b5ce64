/*
 * Drives the background eraser screen on a 320 x 470 px screen at density 1. It hands the screen a
 * synthetic three-band photo through static fields instead of a real gallery pick. The helpers
 * turn photo coordinates into view touches, read the editor's working bitmap, and move the
 * magic-wand seek bar. Moving the bar also fires the stop-tracking callback, as a user releasing
 * the bar would. The tests check how the photo is fitted, what brushes and the magic wand remove
 * or restore within pixel bounds, and how mirror, undo and redo, the background button and back
 * behave. The Next button is checked both with and without a loaded interstitial. The tests use
 * the 75 px vertical offset of the fitted photo throughout.
 */
package com.PellaRo.ImageInEdit.PhotoEditor.bg_remove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;

import app.ads.AdsHelper;
import com.google.android.gms.ads.InterstitialAd;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.SelectFeatureActivity;
import com.PellaRo.ImageInEdit.PhotoEditor.Splash;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The screen is 320 x 470 px at density 1: the free area is 320 x 300, the photo 320 x 150 sits 75 px down. */
@RunWith(RobolectricTestRunner.class)
public class EraserActivityTest {
    /**
     * NEAR_RED differs from RED only by 20 in the blue channel, so the wand threshold decides
     * whether it matches red. BLUE is far from both.
     */
    static final int RED = Color.rgb(200, 0, 0), NEAR_RED = Color.rgb(200, 0, 20), BLUE = Color.rgb(0, 0, 200);

    /** A 320 x 150 photo: red left of x 100, nearly red up to x 200, blue beyond. */
    static Bitmap photo() {
        int[] pixels = new int[320 * 150];
        for (int index = 0; index < pixels.length; index++) {
            // Pixels are stored row by row, so index % 320 gives the column, and every column is
            // one colour from top to bottom.
            int x = index % 320;
            pixels[index] = x < 100 ? RED : x < 200 ? NEAR_RED : BLUE;
        }
        // 320 x 150 already fits the 320-wide free area at scale 1, so photo coordinates are the
        // same as the editor's bitmap coordinates.
        return Bitmap.createBitmap(pixels, 320, 150, Bitmap.Config.ARGB_8888);
    }

    static EraserActivity open(Bitmap photo) {
        // Every test builds the screen through this helper, with this static set, the photo passed
        // through a static field, and only a "type" extra in the intent.
        Splash.started = true;
        SelectFeatureActivity.eraserBitmap = photo;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EraserActivity.class).putExtra("type", "gallery");
        return Robolectric.buildActivity(EraserActivity.class, intent).setup().get();
    }

    /** Touches the photo's pixel (x, y): down, then up. */
    static void tap(EraserActivity activity, int x, int y) {
        // A down followed by an up at one point makes a single dab; in the brush test each dab
        // adds one history step.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The fitted photo is 150 high in a 300-high free area, so it starts (300 − 150) / 2 =
            // 75 px down. The width fills all 320 px, so x needs no offset.
            activity.editorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y + 75, 0));
        }
    }

    static int pixel(EraserActivity activity, int x, int y) {
        // Reads the edited bitmap. The mirror test reads originalBitmap separately.
        return activity.editorView.bitmap.getPixel(x, y);
    }

    static void seek(EraserActivity activity, int progress) {
        activity.magicSeekBar.setProgress(progress);
        // setProgress alone never calls onStopTrackingTouch, so the helper calls it itself; the
        // tests expect a threshold to apply only on that release.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(activity.magicSeekBar).getOnSeekBarChangeListener();
        listener.onStopTrackingTouch(activity.magicSeekBar);
    }

    @Test
    public void photoFitsTheFreeAreaKeepingItsAspect() {
        // Worked fit: 640 x 300 into 320 x 300 takes min(320/640, 300/300) = 0.5, giving 320 x
        // 150.
        EraserActivity wide = open(Bitmap.createBitmap(640, 300, Bitmap.Config.ARGB_8888));
        assertEquals(LabelVisibilityMode.LABEL_VISIBILITY_LABELED, wide.bottomNavigation.getLabelVisibilityMode());
        assertEquals(320, wide.editorView.bitmapWidth);
        assertEquals(150, wide.editorView.bitmapHeight);
        // 100 x 600 takes min(320/100, 300/600) = 0.5, giving 50 x 300.
        EraserActivity tall = open(Bitmap.createBitmap(100, 600, Bitmap.Config.ARGB_8888));
        assertEquals(50, tall.editorView.bitmapWidth);
        assertEquals(300, tall.editorView.bitmapHeight);
    }

    @Test
    public void brushesEraseAndUneraseInTheChosenSize() {
        EraserActivity activity = open(photo());
        activity.bottomNavigation.setSelectedItemId(R.id.nav_eraser);
        assertTrue(activity.eraserLayout.isShown() && activity.upperEraserLayout.isShown());
        activity.brushSize1Button.performClick();
        tap(activity, 150, 75);
        // Brush size 1 at x 150 clears the pixel 15 px to the right but not the one 25 px to the
        // right.
        assertEquals(0, pixel(activity, 165, 75));
        assertEquals(NEAR_RED, pixel(activity, 175, 75));
        activity.brushSize4Button.performClick();
        tap(activity, 150, 75);
        // Brush size 4 reaches 45 px to the right but not 55, so the blue at x 205 is left
        // untouched.
        assertEquals(0, pixel(activity, 195, 75));
        assertEquals(BLUE, pixel(activity, 205, 75));
        activity.unEraseButton.performClick();
        tap(activity, 150, 75);
        // Unerase puts back the photo's original colour, and three dabs leave the history index at
        // 3.
        assertEquals(NEAR_RED, pixel(activity, 195, 75));
        assertEquals(3, activity.editorView.historyIndex);
    }

    @Test
    public void magicWandRemovesAndRestoresColoursWithinTheThreshold() {
        EraserActivity activity = open(photo());
        // The photo opens on magic remove with the seek bar at 15.
        tap(activity, 50, 75);
        // At 15, the tap on the red band clears red but leaves near red, whose 20-step difference
        // is outside the threshold.
        assertEquals(0, pixel(activity, 10, 10));
        assertEquals(NEAR_RED, pixel(activity, 150, 10));
        seek(activity, 30);
        // At 30, the 20-step difference is within the threshold, so the near-red band is cleared
        // too.
        assertEquals(0, pixel(activity, 150, 10));
        seek(activity, 5);
        // Going back down to 5 restores near red while red stays cleared. The result is worked out
        // again from the tap, not added to the earlier one.
        assertEquals(0, pixel(activity, 10, 10));
        assertEquals(NEAR_RED, pixel(activity, 150, 10));

        activity.bottomNavigation.setSelectedItemId(R.id.nav_magic);
        assertTrue(activity.magicWandLayout.isShown() && !activity.eraserLayout.isShown());
        // Switching to restore mode resets the seek bar to 0.
        activity.magicRestoreButton.performClick();
        assertEquals(0, activity.magicSeekBar.getProgress());
        tap(activity, 50, 75);
        // At 0 the restore tap brings nothing back; raising it to 10 restores the red band.
        assertEquals(0, pixel(activity, 10, 10));
        seek(activity, 10);
        assertEquals(RED, pixel(activity, 10, 10));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mirrorFlipsThePhotoAndUndoFlipsItBack() {
        EraserActivity activity = open(photo());
        activity.bottomNavigation.setSelectedItemId(R.id.nav_mirror);
        assertEquals(BLUE, pixel(activity, 10, 10));
        assertEquals(RED, pixel(activity, 310, 10));
        // The original bitmap is flipped as well, so a later unerase restores from the mirrored
        // photo.
        assertEquals(BLUE, activity.editorView.originalBitmap.getPixel(10, 10));
        // A single undo flips both the working bitmap and the original bitmap back.
        activity.undoButton.performClick();
        assertEquals(RED, pixel(activity, 10, 10));
        assertEquals(RED, activity.editorView.originalBitmap.getPixel(10, 10));
    }

    @Test
    public void undoAndRedoStepThroughStrokes() {
        EraserActivity activity = open(photo());
        assertFalse(activity.redoButton.isEnabled());
        // The disabled redo button is shown at alpha 0.3; an enabled one is expected at 1.
        assertEquals(0.3f, activity.redoButton.getAlpha(), 0f);
        // With tool 0 a tap clears the pixel, as the redo check at (20, 20) shows.
        activity.editorView.setTool(0);
        tap(activity, 20, 20);
        assertTrue(activity.undoButton.isEnabled());
        assertEquals(1f, activity.undoButton.getAlpha(), 0f);
        activity.undoButton.performClick();
        assertEquals(RED, pixel(activity, 20, 20));
        assertFalse(activity.undoButton.isEnabled());
        assertTrue(activity.redoButton.isEnabled());
        activity.redoButton.performClick();
        assertEquals(0, pixel(activity, 20, 20));
        assertFalse(activity.redoButton.isEnabled());
    }

    @Test
    public void backgroundButtonCyclesWhiteBlackChecker() {
        EraserActivity activity = open(photo());
        activity.colorButton.performClick();
        assertEquals(Color.WHITE, ((ColorDrawable) activity.mainLayout.getBackground()).getColor());
        activity.colorButton.performClick();
        assertEquals(Color.BLACK, ((ColorDrawable) activity.mainLayout.getBackground()).getColor());
        activity.colorButton.performClick();
        // The third click leaves a background that is not a plain colour drawable.
        assertFalse(activity.mainLayout.getBackground() instanceof ColorDrawable);
    }

    @Test
    public void backAsksBeforeLeaving() {
        EraserActivity activity = open(photo());
        // Back opens a confirmation dialog instead of finishing the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets work posted by the positive button run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextOpensPositionAtOnceWithoutAnAd() {
        EraserActivity activity = open(photo());
        // A new InterstitialAd that has never loaded makes Next go straight on, without a
        // countdown.
        AdsHelper.interstitial = new InterstitialAd(activity);
        activity.nextButton.performClick();
        assertEquals(PositionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Nothing was edited, so the result keeps the blue band at x 300.
        assertEquals(BLUE, EraserActivity.resultBitmap.getPixel(300, 10));
    }

    @Test
    public void nextShowsTheLoadedAdAfterAnUnskippableCountdown() {
        EraserActivity activity = open(photo());
        // No ad is installed here, so the interstitial the screen set up for itself is expected to
        // be loaded already.
        assertTrue(AdsHelper.interstitial.isLoaded());
        // Clearing the result first shows that this click, not an earlier test, produced the
        // bitmap checked at the end.
        EraserActivity.resultBitmap = null;
        activity.nextButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A full back key press is sent to the countdown dialog, and it must stay open.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Moving the clock 2.1 s on runs out the countdown, after which the dialog closes and the
        // next screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(dialog.isShowing());
        assertEquals(PositionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(BLUE, EraserActivity.resultBitmap.getPixel(300, 10));
    }
}
