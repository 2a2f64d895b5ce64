package com.PellaRo.ImageInEdit.PhotoEditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.EraserActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Home: starts each feature.
 */
public class SelectFeatureActivity extends AppCompatActivity {
    /** Request code of the eraser's photo, picked from the gallery or taken with the camera. */
    public static final int ERASER_PHOTO = 1;

    /** The photo the background eraser edits. */
    public static Bitmap eraserBitmap;
    /** Where the camera writes a photo it takes. */
    public static Uri captureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_feature);
        findViewById(R.id.eraser).setOnClickListener(view -> {
            File photo = new File(getCacheDir(), "images/capture.jpg");
            photo.getParentFile().mkdirs();
            captureUri = FileProvider.getUriForFile(this, "com.PellaRo.ImageInEdit.MYFileProvider", photo);
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(gallery, getString(R.string.choose_photo))
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {camera}), ERASER_PHOTO);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != ERASER_PHOTO || resultCode != RESULT_OK) {
            return;
        }
        // A picked photo comes back as the result's data; the camera writes into captureUri.
        Uri uri = data != null && data.getData() != null ? data.getData() : captureUri;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            eraserBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w("SelectFeatureActivity", "Could not read " + uri, e);
            return;
        }
        if (eraserBitmap != null) {
            startActivity(new Intent(this, EraserActivity.class).putExtra("type", uri.equals(captureUri) ? "camera" : "gallery"));
        }
    }
}
