/*
 * Drives the photo editor screen under Robolectric: the brush and emoji sheets, saving, and the
 * home screen's way into the editor. Saving goes through MediaProvider, registered for the
 * MediaStore authority; its static lists record every insert and update, and its byte stream
 * receives the written image. The @Before method empties them, since statics outlive each test.
 * Tests click real buttons and run the main looper with idle. Where a result arrives later, such
 * as the snackbar after a save, they poll with short sleeps.
 */
package com.PellaRo.ImageInEdit.PhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.BrushDrawingView;
import app.editor.EmojiSheet;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTwoTest {

    /** The MediaStore provider for the test: rows, updates and the written image in memory. */
    public static class MediaProvider extends ContentProvider {
        /**
         * These fields are static because Robolectric creates the provider itself, so the test can
         * only reach what the provider recorded through class fields. Each insert's values are
         * copied and kept in order.
         */
        static final List<ContentValues> rows = new ArrayList<>();
        static final List<ContentValues> updates = new ArrayList<>();
        /**
         * Registered as the output stream for entry id 1 under both image URIs, so it holds the
         * bytes the app writes for the first inserted row.
         */
        static final ByteArrayOutputStream image = new ByteArrayOutputStream();
        /**
         * When false, query returns an empty cursor, so the app finds no path for the entry it has
         * just inserted.
         */
        static boolean entryFound;

        /**
         * Must run before the activity saves. The stream is registered for id 1 only, which is the
         * id the first insert returns.
         */
        static void install() {
            Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
            ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
            for (Uri uri : new Uri[]{MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI}) {
                resolver.registerOutputStreamSupplier(ContentUris.withAppendedId(uri, 1), () -> image);
            }
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            // Ids count up with the number of rows, so the first insert yields id 1, matching the
            // stream registered in install.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has the requested columns, but its one row holds only a path built from
            // the URI's last segment.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (entryFound) {
                cursor.addRow(new Object[]{"/sdcard/Pictures/" + uri.getLastPathSegment()});
            }
            return cursor;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            updates.add(new ContentValues(values));
            // Reports one row changed, whatever the selection.
            return 1;
        }
    }

    @Before
    public void clear() {
        MediaProvider.rows.clear();
        MediaProvider.updates.clear();
        MediaProvider.image.reset();
        // Every test starts with the entry found; the failure test turns this off itself.
        MediaProvider.entryFound = true;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, then looks for the Material snackbar's text view, sleeping 50 ms
     * between tries. After 100 tries, about five seconds, it returns null.
     */
    private static String waitForSnackbar(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
            if (text != null) {
                return text.getText().toString();
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0 and no meta state is set; dispatchTouchEvent
        // delivers the event as the view's parent would.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static EditImageActivityTwo open() {
        // setup takes the activity through create, start and resume. The idle after it runs the
        // messages those steps posted to the main looper.
        EditImageActivityTwo activity = Robolectric.buildActivity(EditImageActivityTwo.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void brushSheetSetsColourOpacityAndSizeThatStrokesDrawWith() {
        EditImageActivityTwo activity = open();
        activity.findViewById(R.id.btnBrush).performClick();
        idle();
        View sheet = activity.brushSheet.getView();
        ((SeekBar) sheet.findViewById(R.id.sbOpacity)).setProgress(50);
        ((SeekBar) sheet.findViewById(R.id.sbSize)).setProgress(40);
        // The size seek bar's progress becomes the preview dot's width in pixels, so 40 gives 40.
        assertEquals(40, sheet.findViewById(R.id.dot).getLayoutParams().width);
        RecyclerView colors = sheet.findViewById(R.id.rvColors);
        // Position 4 of the colour list is the red swatch, as the later colour check shows. The
        // click also closes the sheet.
        colors.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle();
        assertFalse(activity.brushSheet.isAdded());

        // One down, move, up sequence yields one stroke, stored together with the paint it was
        // drawn with.
        BrushDrawingView brush = activity.photoEditor.brushDrawingView;
        touch(brush, MotionEvent.ACTION_DOWN, 10, 10);
        touch(brush, MotionEvent.ACTION_MOVE, 60, 40);
        touch(brush, MotionEvent.ACTION_UP, 60, 40);
        assertEquals(1, brush.strokes.size());
        Paint paint = brush.strokes.get(0).second;
        // Only the RGB bits are compared, because the alpha byte comes from the opacity setting,
        // which is checked next.
        assertEquals(ContextCompat.getColor(activity, R.color.red_color_picker) & 0xFFFFFF, paint.getColor() & 0xFFFFFF);
        // 50 % of full alpha, truncated: 127
        assertEquals(127, paint.getAlpha());
        assertEquals(40f, paint.getStrokeWidth(), 0f);
    }

    @Test
    public void emojiSheetShowsTheArrayAndAddsTheTappedEmojiAsAMovableView() {
        EditImageActivityTwo activity = open();
        activity.findViewById(R.id.btnEmoji).performClick();
        idle();
        RecyclerView grid = activity.emojiSheet.getDialog().findViewById(R.id.rvEmoji);
        EmojiSheet.EmojiAdapter adapter = (EmojiSheet.EmojiAdapter) grid.getAdapter();
        // The grid shows every entry of the emoji string array, in order.
        assertEquals(activity.getResources().getStringArray(R.array.photo_editor_emoji).length, adapter.getItemCount());
        assertEquals("\uD83D\uDE00", adapter.emojis.get(0)); // U+1F600, a surrogate pair
        assertEquals("\u2764", adapter.emojis.get(10)); // U+2764, one char

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertFalse(activity.emojiSheet.isAdded());
        View added = activity.photoEditor.addedViews.get(0);
        // The tapped emoji becomes a view added straight into the editor frame, with the emoji
        // itself as its text.
        assertSame(activity.findViewById(R.id.editorFrame), added.getParent());
        assertEquals("\uD83D\uDE00", ((TextView) added.findViewById(R.id.tvPhotoEditorText)).getText().toString());
        // Moving the finger by (30, 20) from where it went down translates the view by the same
        // amount.
        touch(added, MotionEvent.ACTION_DOWN, 5, 5);
        touch(added, MotionEvent.ACTION_MOVE, 35, 25);
        assertEquals(30f, added.getTranslationX(), 0f);
        assertEquals(20f, added.getTranslationY(), 0f);
        // The view's close button takes it out of its parent.
        added.findViewById(R.id.imgPhotoEditorClose).performClick();
        assertNull(added.getParent());
    }

    @Test
    public void saveWritesTheImageToAPendingEntryThenClearsTheFlagAndReports() throws Exception {
        MediaProvider.install();
        EditImageActivityTwo activity = open();
        // install must come first, or the insert and the write would have no provider to reach.
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("Image saved", waitForSnackbar(activity));
        // The update can arrive after the snackbar shows, so the test waits up to five more
        // seconds for the first one.
        for (int i = 0; i < 100 && MediaProvider.updates.isEmpty(); i++) {
            Thread.sleep(50);
        }
        ContentValues inserted = MediaProvider.rows.get(0);
        // The entry is inserted with IS_PENDING 1, which keeps it hidden from other apps until the
        // update sets the flag to 0 after the bytes are written.
        assertEquals(1, (int) inserted.getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        assertTrue(inserted.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".png"));
        assertTrue(MediaProvider.image.size() > 0);
        // only the pending flag is sent
        assertEquals(1, MediaProvider.updates.get(0).size());
        assertEquals(0, (int) MediaProvider.updates.get(0).getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void saveFailureIsReportedWithItsError() throws Exception {
        MediaProvider.install();
        MediaProvider.entryFound = false; // the query for the entry's path finds no row
        EditImageActivityTwo activity = open();
        activity.findViewById(R.id.btnSave).performClick();
        // The message carries the error after its prefix, and no bytes reach the stream.
        assertTrue(waitForSnackbar(activity).startsWith("Saving failed: "));
        assertEquals(0, MediaProvider.image.size());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void belowAndroid10SaveAsksForStorageWithCode52AndSavesOnceGranted() throws Exception {
        MediaProvider.install();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, set through reflection for this test alone. The finally
        // block restores it so that later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            EditImageActivityTwo activity = open();
            activity.findViewById(R.id.btnSave).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(52, request.requestCode);
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
            // Nothing is inserted while the permission request is open.
            assertTrue(MediaProvider.rows.isEmpty());
            // an interrupted request comes back with empty arrays: a cancellation, nothing saved
            activity.onRequestPermissionsResult(52, new String[0], new int[0]);
            assertTrue(MediaProvider.rows.isEmpty());

            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Granting in the shadow application and then calling the callback with
            // PERMISSION_GRANTED is what starts the save.
            activity.onRequestPermissionsResult(52, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            assertEquals("Image saved", waitForSnackbar(activity));
            // At this level the row has no IS_PENDING column at all, and after a 200 ms pause
            // still no update has been sent.
            assertFalse(MediaProvider.rows.get(0).containsKey(MediaStore.MediaColumns.IS_PENDING));
            Thread.sleep(200);
            assertTrue(MediaProvider.updates.isEmpty());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void homeOpensTheEditorOnThePhotoPickedFromTheGallery() {
        SelectFeatureActivity home = Robolectric.buildActivity(SelectFeatureActivity.class).setup().get();
        home.findViewById(R.id.btnEditor).performClick();
        // The editor button asks the gallery for a photo with ACTION_PICK, for a result.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/3");
        // Answering RESULT_OK with the photo's URI makes home start the editor with that URI as
        // its data.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(EditImageActivityTwo.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getData());
    }
}
