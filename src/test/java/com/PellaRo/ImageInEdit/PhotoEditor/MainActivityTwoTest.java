/*
 * Tests the collage picker. The photo list comes from Media, a content provider registered for the
 * MediaStore authority that returns the paths in PHOTOS. Tapping photos fills bitmapList and
 * imagePaths, and the layout strip below offers layouts for that many photos. A tap on a layout
 * starts ProcessActivity with the chosen paths and layout extras. Bitmaps arrive after the tap, so
 * waitFor sleeps and moves the looper's clock until a condition holds. click measures and lays out
 * a list first, so that its rows exist before one is tapped.
 */
package com.PellaRo.ImageInEdit.PhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTwoTest {
    /**
     * Static because Robolectric creates the provider itself, so the provider can only read the
     * list the test fills in open through the class.
     */
    private static final List<String> PHOTOS = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's photo library: the paths in PHOTOS. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // Gives one row per path, holding the path as its only value, in the order of PHOTOS.
            PHOTOS.forEach(path -> cursor.addRow(List.of(path)));
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** Writes count small photos into the files dir. */
    static ArrayList<String> writePhotos(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Files are named photo0.png, photo1.png and so on, and paths come back in writing
            // order, so PHOTOS.get(i) is row i of the photo list.
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        return paths;
    }

    /** Runs the main looper, its clock moving on for Picasso's 200 ms batches, until background work is done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds of a 25 ms sleep plus 25 ms of looper time, about five seconds
        // of each. The assertion after the loop fails the test with its message if the condition
        // never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue("background work finished", done.getAsBoolean());
    }

    /** Picasso keeps its instance in a static, whose dispatcher thread Robolectric ends with each test. */
    @Before
    public void forgetPicasso() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // With the static null, the next Picasso use builds a new instance with a live dispatcher.
        singleton.set(null, null);
    }

    private static void click(RecyclerView list, int position) {
        // A RecyclerView creates view holders only when it lays out, so without a phone-sized
        // measure and layout, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivityTwo open(int photoCount) throws Exception {
        PHOTOS.clear();
        // The photos are written before the provider is set up, so the first query already sees
        // every path.
        PHOTOS.addAll(writePhotos(photoCount));
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        SelectFeatureActivity home = Robolectric.buildActivity(SelectFeatureActivity.class).setup().get();
        home.findViewById(R.id.collage).performClick();
        // The collage button's intent is reused, so the screen opens with whatever extras home
        // gives it.
        Intent next = shadowOf(home).getNextStartedActivity();
        MainActivityTwo activity = Robolectric.buildActivity(MainActivityTwo.class, next).setup().get();
        // Returns only once the adapter shows all photoCount rows.
        waitFor(() -> activity.photoAdapter.getItemCount() == photoCount);
        return activity;
    }

    @Test
    public void pickedPhotosOfferLayoutsAndATapOpensProcessWithThem() throws Exception {
        MainActivityTwo activity = open(3);
        RecyclerView photos = activity.findViewById(R.id.photo_list);
        RecyclerView layouts = activity.findViewById(R.id.puzzle_list);
        click(photos, 0);
        waitFor(() -> activity.bitmapList.size() == 1);
        assertEquals("four single-photo grids and one collage", 5, activity.puzzleAdapter.getItemCount());
        click(photos, 2);
        waitFor(() -> activity.bitmapList.size() == 2);
        assertEquals("two grids and two collages", 4, activity.puzzleAdapter.getItemCount());

        // With two photos the strip holds two grids and two collages. Position 3 yields type 0 and
        // position 1 yields type 1, and both have theme_id 1.
        click(layouts, 3);
        Intent process = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProcessActivity.class.getName(), process.getComponent().getClassName());
        // The paths follow the order of selection, here photo 0 then photo 2.
        assertEquals(List.of(PHOTOS.get(0), PHOTOS.get(2)), process.getStringArrayListExtra("photo_path"));
        assertEquals("collages are slanted layouts", 0, process.getIntExtra("type", -1));
        assertEquals(2, process.getIntExtra("piece_size", -1));
        assertEquals(1, process.getIntExtra("theme_id", -1));

        click(layouts, 1);
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals("grids are straight layouts", 1, grid.getIntExtra("type", -1));
        assertEquals(1, grid.getIntExtra("theme_id", -1));

        // Tapping a selected photo again deselects it. The assertions run straight after the
        // click, with no wait.
        click(photos, 0);
        assertEquals(1, activity.bitmapList.size());
        assertEquals(PHOTOS.subList(2, 3), activity.imagePaths);
        assertEquals("the collage for one photo", 1, activity.puzzleAdapter.getItemCount());
    }

    @Test
    public void stripOffersTheLayoutsForEachPhotoCount() throws Exception {
        // The screen is opened without home's intent and with no photos, so the test fills
        // bitmapList by hand.
        MainActivityTwo activity = Robolectric.buildActivity(MainActivityTwo.class).setup().get();
        int[] expected = {0, 5, 4, 8, 2};
        for (int count = 0; count < expected.length; count++) {
            if (count > 0) {
                activity.bitmapList.add(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            }
            // After message 119 is handled on mainHandler, the strip matches bitmapList: 0, 5, 4,
            // 8 and 2 layouts for zero to four photos.
            activity.mainHandler.sendEmptyMessage(119);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("layouts for " + count + " photos", expected[count], activity.puzzleAdapter.getItemCount());
        }
    }

    @Test
    public void pastTheMaximumToastsAndClearEmptiesThenGoesBack() throws Exception {
        MainActivityTwo activity = open(MainActivityTwo.MAX_PHOTOS + 1);
        RecyclerView photos = activity.findViewById(R.id.photo_list);
        for (int i = 0; i <= MainActivityTwo.MAX_PHOTOS; i++) {
            // The last of these MAX_PHOTOS + 1 taps is over the limit and is refused with the
            // toast, so bitmapList settles at MAX_PHOTOS.
            click(photos, i);
        }
        assertEquals("Maximum Photos Selected", ShadowToast.getTextOfLatestToast());
        waitFor(() -> activity.bitmapList.size() == MainActivityTwo.MAX_PHOTOS);

        // Clear with photos chosen empties the lists, the cache and the strip, but keeps the
        // screen open.
        activity.findViewById(R.id.clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.bitmapList.isEmpty() && activity.imagePaths.isEmpty() && activity.bitmapCache.isEmpty());
        assertEquals(0, activity.puzzleAdapter.getItemCount());
        assertFalse(activity.isFinishing());

        // A second clear, on an empty selection, finishes the activity.
        activity.findViewById(R.id.clear).performClick();
        assertTrue("empty selection: back", activity.isFinishing());
    }
}
