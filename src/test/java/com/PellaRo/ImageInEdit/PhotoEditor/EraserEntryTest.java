/*
 * Follows home's eraser button from the photo chooser to the eraser screen. choosePhoto clicks the
 * button, answers the chooser with RESULT_OK and returns the intent home starts next. The tests
 * then check that intent's type extra and that SelectFeatureActivity.eraserBitmap was filled. A
 * gallery pick passes a file URI as data, while the camera path passes no data and uses
 * captureUri.
 */
package com.PellaRo.ImageInEdit.PhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.EraserActivity;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/** Home's eraser entry: the photo comes from the gallery or the camera, then the eraser opens on it. */
@RunWith(RobolectricTestRunner.class)
public class EraserEntryTest {

    /** FileProvider keeps each authority's roots in a static cache, which would hold an earlier test's folders. */
    @Before
    public void forgetEarlierTestsFolders() throws Exception {
        // sCache is private in FileProvider, so the field is opened through reflection. Clearing
        // it makes the provider build its roots anew for this test's directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static void writePhoto(File file) throws Exception {
        // Creates any missing parent folders, which the camera test needs for the images folder
        // under the cache dir.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 x 30 PNG; PNG compression is lossless and ignores the quality value.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Clicks the eraser entry, answers the chooser with data and returns the screen started next. */
    static Intent choosePhoto(SelectFeatureActivity home, Intent data) {
        home.findViewById(R.id.eraser).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, data);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void galleryPhotoOpensTheEraser() throws Exception {
        SelectFeatureActivity home = Robolectric.buildActivity(SelectFeatureActivity.class).setup().get();
        File picked = new File(home.getFilesDir(), "picked.png");
        writePhoto(picked);
        // Reset first, so the non-null check below proves that this test's pick loaded the bitmap.
        SelectFeatureActivity.eraserBitmap = null;
        // A file URI as the result data takes the gallery path.
        Intent next = choosePhoto(home, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(EraserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gallery", next.getStringExtra("type"));
        assertNotNull(SelectFeatureActivity.eraserBitmap);
    }

    @Test
    public void cameraPhotoIsReadFromCaptureUri() throws Exception {
        SelectFeatureActivity home = Robolectric.buildActivity(SelectFeatureActivity.class).setup().get();
        // The photo is written to images/capture.jpg in the cache dir, which the eraser then reads
        // through the capture URI.
        writePhoto(new File(home.getCacheDir(), "images/capture.jpg"));
        SelectFeatureActivity.eraserBitmap = null;
        // Null result data sends home down the camera path.
        Intent next = choosePhoto(home, null);
        assertEquals("com.PellaRo.ImageInEdit.MYFileProvider", SelectFeatureActivity.captureUri.getAuthority());
        assertEquals("camera", next.getStringExtra("type"));
        assertNotNull(SelectFeatureActivity.eraserBitmap);
    }
}
