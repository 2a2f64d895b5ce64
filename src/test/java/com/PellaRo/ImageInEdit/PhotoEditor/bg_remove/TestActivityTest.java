/*
 * Tests TestActivity's decorate screen with Robolectric. Each test launches the activity with a
 * 200 x 200 result bitmap, then drives it through its real views, dialogs, permission callbacks
 * and synthetic MotionEvents sent straight to its MotionView, advancing the main looper by hand.
 * touch and touchPointers build the multi-pointer events on a shared clock, tap pairs a down with
 * an up, addSticker posts a sticker task and returns the selected entity, and runUntil polls for
 * results that arrive from a worker thread. The tests cover adding, selecting, raising and
 * deleting entities, hit testing, gestures, share and the save and permission paths.
 */
package com.PellaRo.ImageInEdit.PhotoEditor.bg_remove;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.editor.entity.MotionEntity;
import app.editor.entity.ResourceEntity;
import app.editor.entity.TextEntity;
import app.editor.style.RotationTransform;
import app.editor.style.TextEntityData;
import app.photo.editor.core.dialog.TextEditDialogFragment;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.Splash;
import com.PellaRo.ImageInEdit.PhotoEditor.bg_widget.MotionView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The decorate screen: stickers, text, MotionView's gestures, share and save. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    /**
     * The one permission that the save tests grant, deny or ask a rationale for.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private TestActivity activity;
    /**
     * The shared event clock: each synthetic event adds 20 ms to it, so events stay in order, and
     * tests can add extra time to space gestures apart.
     */
    private long time = SystemClock.uptimeMillis();

    @Before
    public void launch() throws Exception {
        new com.PellaRo.ImageInEdit.PhotoEditor.EraserEntryTest().forgetEarlierTestsFolders();
        // Both statics are set before buildActivity, so they are already in place when setup runs.
        Splash.started = true;
        PositionActivity.resultBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Lets work that was posted during setup run before any test starts.
        idle(100);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** x holds one value per pointer */
    private void touch(int action, float y, float... x) {
        // Every pointer shares the one y; for example, touch(ACTION_MOVE, 150, 0, 400) gives xy
        // {0, 150, 400, 150}.
        float[] xy = new float[x.length * 2];
        for (int i = 0; i < x.length; i++) {
            xy[2 * i] = x[i];
            xy[2 * i + 1] = y;
        }
        touchPointers(action, xy);
    }

    /** xy holds x, y for each pointer */
    private void touchPointers(int action, float... xy) {
        int count = xy.length / 2;
        PointerProperties[] properties = new PointerProperties[count];
        PointerCoords[] coords = new PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new PointerProperties();
            // Pointer ids equal their indexes, so the index bits in ACTION_POINTER_DOWN and
            // ACTION_POINTER_UP name the second finger as id 1.
            properties[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        time += 20;
        // Down time and event time are both the current clock. The event goes to motionView
        // directly rather than through the activity's window.
        activity.motionView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void tap(PointF p) {
        // touch takes y before x.
        touch(ACTION_DOWN, p.y, p.x);
        touch(ACTION_UP, p.y, p.x);
    }

    private MotionEntity addSticker(float x, float y) {
        // The task is posted on motionView and runs during the 10 ms idle; the new sticker is read
        // back as the selected entity before it is moved.
        activity.motionView.post(new app.eraser.StickerAddTask(activity, R.drawable.cat));
        idle(10);
        MotionEntity sticker = activity.motionView.selectedEntity;
        sticker.moveCenterTo(new PointF(x, y));
        return sticker;
    }

    private TextEditDialogFragment textEditor() {
        // Pending transactions run first, so a dialog that was just committed can be found; the
        // result is null when no editor is shown.
        activity.getFragmentManager().executePendingTransactions();
        return (TextEditDialogFragment) activity.getFragmentManager().findFragmentByTag(TextEditDialogFragment.class.getName());
    }

    /** Lets the worker thread and the main looper run until done. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 100 rounds of 50 ms real sleep and 50 ms looper time, about 5 s of
        // each, and gives up silently; the caller's asserts then report any failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
    }

    @Test
    public void stickerListAddsTheTappedStickerCentredAndSelected() {
        activity.bottomNavigation.setSelectedItemId(R.id.nav_sticker);
        idle(100);
        assertEquals(View.VISIBLE, activity.stickersRecyclerView.getVisibility());
        // Clicks the third item of the sticker list.
        activity.stickersRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(100);
        MotionView motionView = activity.motionView;
        assertEquals(1, motionView.entities.size());
        MotionEntity sticker = motionView.entities.get(0);
        assertSame(sticker, motionView.getSelectedEntity());
        assertEquals(motionView.getWidth() / 2f, sticker.absoluteCenter().x, 0.01);
        assertEquals(motionView.getHeight() / 2f, sticker.absoluteCenter().y, 0.01);
        assertEquals(View.VISIBLE, TestActivity.deleteButton.getVisibility());
    }

    @Test
    public void textIsAddedEditedAndStyledFromThePanelWithinItsSizeFloor() {
        activity.bottomNavigation.setSelectedItemId(R.id.nav_text);
        TextEntity text = activity.getSelectedTextEntity();
        TextEntityData data = (TextEntityData) text.layer;
        // A new text starts at size 0.075.
        assertEquals(0.075f, data.style.size, 1e-6);
        assertEquals(View.VISIBLE, activity.textEditPanel.getVisibility());

        TextEditDialogFragment editor = textEditor();
        editor.editText.setText("Hello");
        ((AlertDialog) editor.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals("Hello", data.text);

        activity.findViewById(R.id.text_entity_font_size_increase).performClick();
        // One increase adds 0.008: 0.075 + 0.008 = 0.083.
        assertEquals(0.083f, data.style.size, 1e-6);
        data.style.size = 0.02f;
        activity.findViewById(R.id.text_entity_font_size_decrease).performClick();
        activity.findViewById(R.id.text_entity_font_size_decrease).performClick();
        // From 0.02, the first decrease gives 0.012. The second decrease would give 0.004, below
        // the 0.01 floor, so it is skipped and the size stays at 0.012.
        assertEquals("a step below 0.01 is dropped", 0.012f, data.style.size, 1e-6);
        activity.findViewById(R.id.text_entity_color_change).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(activity.getResources().getIntArray(R.array.text_colors)[2], data.style.color);
        activity.findViewById(R.id.text_entity_font_change).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("serif", data.style.fontName);

        editor.dismiss();
        activity.findViewById(R.id.text_entity_edit).performClick();
        assertNotNull(textEditor());
        textEditor().dismiss();
        assertNull(textEditor());
        PointF centre = text.absoluteCenter();
        // Each tap's down and up are 20 ms apart. The extra 80 ms puts the second down 100 ms
        // after the first up, close enough to count as a double tap.
        tap(centre);
        time += 80;
        tap(centre);
        assertNotNull("a double tap opens the editor", textEditor());
    }

    @Test
    public void hitTestFollowsScaleAndRotation() {
        RotationTransform layer = new RotationTransform();
        // 100 x 20 on a 200 x 200 canvas fits at twice its size; scale 0.5 shows it at 100 x 20
        ResourceEntity entity = new ResourceEntity(layer, Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888), 200, 200);
        entity.moveCenterTo(new PointF(100, 100));
        layer.scale = 0.5f;
        // At scale 0.5 the entity spans x 50..150 and y 90..110 around (100, 100). Turned 90
        // degrees it spans x 90..110 and y 50..150, so (100, 180) is outside it. At scale 1 it
        // spans y 0..200, and (100, 180) falls inside.
        assertTrue(entity.isMotionInside(new PointF(140, 100)));
        assertFalse(entity.isMotionInside(new PointF(100, 140)));
        layer.rotationInDegrees = 90;
        assertFalse(entity.isMotionInside(new PointF(140, 100)));
        assertTrue(entity.isMotionInside(new PointF(100, 140)));
        assertFalse(entity.isMotionInside(new PointF(100, 180)));
        layer.scale = 1f;
        assertTrue(entity.isMotionInside(new PointF(100, 180)));
    }

    @Test
    public void tapSelectsTheTopEntityLongPressRaisesItAndDeleteRemovesIt() {
        MotionView motionView = activity.motionView;
        MotionEntity lower = addSticker(100, 100);
        MotionEntity upper = addSticker(110, 100);
        // (105, 100) lies inside both stickers, and the one added last is chosen.
        tap(new PointF(105, 100));
        assertSame(upper, motionView.getSelectedEntity());
        // A tap on empty canvas clears the selection and hides the delete button.
        tap(new PointF(5, 5));
        assertNull(motionView.getSelectedEntity());
        assertEquals(View.GONE, TestActivity.deleteButton.getVisibility());

        // This point lies left of lower's centre by 30 bitmap pixels times its layer and base
        // scale, a spot the test expects to hit lower rather than upper.
        tap(new PointF(100 - 30 * lower.layer.scale * lower.baseScale, 100));
        assertSame(lower, motionView.getSelectedEntity());
        touch(ACTION_DOWN, 100, 105);
        // Holding the finger down for 1000 ms makes the press a long press. After it, lower sits
        // at the last index of entities.
        idle(1000);
        touch(ACTION_UP, 100, 105);
        assertSame("a long press brings it to the front", lower, motionView.entities.get(1));

        // Delete removes the selected sticker, lower, and leaves only upper.
        TestActivity.deleteButton.performClick();
        assertEquals(1, motionView.entities.size());
        assertSame(upper, motionView.entities.get(0));
        assertNull(motionView.getSelectedEntity());
        assertEquals(View.GONE, TestActivity.deleteButton.getVisibility());
    }

    @Test
    public void pinchScalesTheSelectionWithinItsLayersBounds() {
        MotionEntity sticker = addSticker(160, 150);
        float start = sticker.layer.scale;
        touch(ACTION_DOWN, 150, 10);
        // The second finger goes down at x 310, 300 px from the first. The two moves then spread
        // the fingers to spans of 400 and then 440, and the test expects the scale to rise by
        // exactly 0.1.
        touch(ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), 150, 10, 310);
        touch(ACTION_MOVE, 150, 0, 400);
        touch(ACTION_MOVE, 150, 0, 440);
        assertEquals(start + 0.1f, sticker.layer.scale, 1e-3);
        // The jump to a span of 880 would pass the layer's limit, so that step is skipped and the
        // scale stays where it was.
        touch(ACTION_MOVE, 150, 0, 880);
        assertEquals("a step past the maximum is dropped", start + 0.1f, sticker.layer.scale, 1e-3);
    }

    @Test
    public void dragMovesAndTwoFingerTurnRotatesOnlyTheSelection() {
        MotionView motionView = activity.motionView;
        MotionEntity sticker = addSticker(60, 150);
        // The drag starts on the sticker's centre (60, 150) and ends at (260, 250). The centre
        // ends there too, moved by the finger's full offset of 200 by 100.
        touch(ACTION_DOWN, 150, 60);
        touch(ACTION_MOVE, 155, 70);
        touch(ACTION_MOVE, 250, 260);
        touch(ACTION_UP, 250, 260);
        assertEquals(260, sticker.absoluteCenter().x, 1e-3);
        assertEquals(250, sticker.absoluteCenter().y, 1e-3);

        // within the display's edges, the fingers turn 30 degrees clockwise about the centre, so nothing moves or scales
        float scale = sticker.layer.scale;
        // dx is 40 cos 30°, about 34.64. The fingers start 40 px on each side of (260, 250) and
        // move to points offset by dx and ±20 (that is, 40 sin 30°). So the span and midpoint stay
        // the same and only the angle changes, by 30°. The move is sent twice.
        float dx = 40 * (float) Math.cos(Math.toRadians(30));
        touchPointers(ACTION_DOWN, 220, 250);
        touchPointers(ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), 220, 250, 300, 250);
        touchPointers(ACTION_MOVE, 260 - dx, 230, 260 + dx, 270);
        touchPointers(ACTION_MOVE, 260 - dx, 230, 260 + dx, 270);
        assertEquals(30, sticker.layer.rotationInDegrees, 1e-3);
        assertEquals(260, sticker.absoluteCenter().x, 1e-3);
        assertEquals(scale, sticker.layer.scale, 1e-3);
        // The second finger lifts first, then the first finger, which closes the gesture.
        touchPointers(ACTION_POINTER_UP | (1 << ACTION_POINTER_INDEX_SHIFT), 260 - dx, 230, 260 + dx, 270);
        touchPointers(ACTION_UP, 260 - dx, 230);

        tap(new PointF(5, 5));
        assertNull(motionView.getSelectedEntity());
        // The same drag is repeated with nothing selected, so the centre must stay at 260.
        touch(ACTION_DOWN, 150, 60);
        touch(ACTION_MOVE, 155, 70);
        touch(ACTION_MOVE, 250, 260);
        touch(ACTION_UP, 250, 260);
        assertEquals("nothing selected, nothing moves", 260, sticker.absoluteCenter().x, 1e-3);
    }

    @Test
    public void shareWaitsForTheAdThenSendsTheCachedImage() throws Exception {
        activity.shareLayout.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // A back press sent to the loading dialog must leave it showing.
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("back does not skip the ad", loading.isShowing());
        // After the 2100 ms wait, runUntil polls for the chooser, because the image is written off
        // the main thread.
        idle(2100);
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, and that intent carries the file provider URI as its
        // stream.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.PellaRo.ImageInEdit.MYFileProvider", uri.getAuthority());
        assertTrue(new File(activity.getCacheDir(), "images/image.png").length() > 0);
    }

    @Test
    public void saveAsksForStorageThenWritesTheImageAndMarksTheReview() throws Exception {
        // The stored file name sets the saved file's name, which is checked below as
        // ImageInEdit/decorated.png.
        activity.getSharedPreferences("File", Context.MODE_PRIVATE).edit().putString("FileName", "decorated.png").apply();
        activity.saveLayout.performClick();
        assertEquals(88, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity).grantPermissions(STORAGE);
        // After granting the permission, the test calls the result callback directly with request
        // code 88.
        activity.onRequestPermissionsResult(88, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(2100);
        File saved = new File(Environment.getExternalStorageDirectory(), "ImageInEdit/decorated.png");
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Image is saved in gallery", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
        // The first broadcast must carry the saved file's URI.
        assertEquals(Uri.fromFile(saved), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getData());
        // A count of "1" under RateCount marks the review after a successful save.
        assertEquals("1", activity.getSharedPreferences("RateCount", 0).getString("count", null));
    }

    @Test
    public void saveThatCannotWriteSaysSoWithoutScanOrReview() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "ImageInEdit");
        folder.getParentFile().mkdirs();
        // A plain file at the folder's path stops the folder from being made, so the write fails.
        assertTrue("a file stands where the folder goes", folder.createNewFile());
        // With the permission already granted, the click goes straight to saving, with no request.
        shadowOf(activity).grantPermissions(STORAGE);
        activity.saveLayout.performClick();
        idle(2100);
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertNull(activity.getSharedPreferences("RateCount", 0).getString("count", null));
    }

    @Test
    public void deniedStoragePermissionShowsTheRationaleThenTheSettingsDialog() {
        // With the rationale flag set, the click shows the rationale dialog, and its positive
        // button asks for permission 88.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        activity.saveLayout.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(88, shadowOf(activity).getLastRequestedPermission().requestCode);

        // With the flag cleared and the permission denied, the settings dialog appears instead,
        // and its positive button opens the app-details settings screen.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        activity.onRequestPermissionsResult(88, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}
