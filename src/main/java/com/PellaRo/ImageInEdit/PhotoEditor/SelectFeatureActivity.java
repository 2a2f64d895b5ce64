/*
 * Home screen that launches each feature, fills the more-apps list and may request the in-app
 * review once. The collage button opens MainActivityTwo directly. The eraser and editor buttons
 * first ask for a photo and continue in onActivityResult. An editor pick passes its URI on to
 * EditImageActivityTwo. An eraser photo, from the gallery or the camera, is decoded into the
 * static eraserBitmap before EraserActivity opens with a type extra naming the source.
 */
package com.PellaRo.ImageInEdit.PhotoEditor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.MoreAppsAdapter;
import app.editor.ReviewFlowListener;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.EraserActivity;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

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
    /** Request code of the gallery pick that opens the photo editor. */
    public static final int PICK_EDITOR_PHOTO = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_feature);
        showMoreApps();
        askForReview();
        findViewById(R.id.collage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SelectFeatureActivity.this, MainActivityTwo.class));
            }
        });
        findViewById(R.id.eraser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera target is a fixed cache file, so each capture overwrites the previous
                // one. mkdirs creates the images folder before FileProvider builds a URI for the
                // file.
                File photo = new File(getCacheDir(), "images/capture.jpg");
                photo.getParentFile().mkdirs();
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws IllegalArgumentException.
                captureUri = FileProvider.getUriForFile(SelectFeatureActivity.this, "com.PellaRo.ImageInEdit.MYFileProvider", photo);
                // Granting write permission on captureUri lets the camera app write into this
                // app's cache file.
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The chooser lists gallery apps and adds the camera as an extra option. Both
                // report back under ERASER_PHOTO, so onActivityResult has to tell them apart by
                // the returned data.
                startActivityForResult(Intent.createChooser(gallery, getString(R.string.choose_photo))
                        .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {camera}), ERASER_PHOTO);
            }
        });
        findViewById(R.id.btnEditor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked URI arrives in onActivityResult under PICK_EDITOR_PHOTO.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_EDITOR_PHOTO);
            }
        });
    }

    /** Lists the apps Main.json gave that are not installed; a tap opens the app's store page. */
    private void showMoreApps() {
        RecyclerView moreApps = findViewById(R.id.more_apps);
        moreApps.setLayoutManager(new LinearLayoutManager(this));
        moreApps.setAdapter(new MoreAppsAdapter(this));
    }

    /** Once a save or share set RateCount/count to "1", asks for the in-app review, one time only. */
    private void askForReview() {
        // Two preference files are used: RateCount holds the trigger, and ReviewOnce records that
        // the prompt was requested. Both store the strings "0" or "1", defaulting to "0".
        SharedPreferences reviewOnce = getSharedPreferences("ReviewOnce", MODE_PRIVATE);
        String count = getSharedPreferences("RateCount", MODE_PRIVATE).getString("count", "0");
        if (count.equals("1") && reviewOnce.getString("check", "0").equals("0")) {
            ReviewManager manager = ReviewManagerFactory.create(this);
            manager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(this, manager));
            // check is set right after the request starts, without waiting for the flow to finish,
            // so the request is made at most once whatever the flow's outcome.
            reviewOnce.edit().putString("check", "1").apply();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data must be non-null here because its URI is read next.
        if (requestCode == PICK_EDITOR_PHOTO && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, EditImageActivityTwo.class).setData(data.getData()));
        }
        // An editor result also reaches this check and returns here, since its request code is not
        // ERASER_PHOTO.
        if (requestCode != ERASER_PHOTO || resultCode != RESULT_OK) {
            return;
        }
        // A picked photo comes back as the result's data; the camera writes into captureUri.
        Uri uri = data != null && data.getData() != null ? data.getData() : captureUri;
        // openInputStream throws FileNotFoundException, a subclass of IOException, when the URI
        // cannot be opened. That error and read errors are logged, and nothing is started.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            eraserBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w("SelectFeatureActivity", "Could not read " + uri, e);
            return;
        }
        // decodeStream returns null for data that is not a decodable image, and then
        // EraserActivity is not started.
        if (eraserBitmap != null) {
            // The source is found by comparing with captureUri: a URI returned in the result gives
            // gallery, and the fallback gives camera.
            startActivity(new Intent(this, EraserActivity.class).putExtra("type", uri.equals(captureUri) ? "camera" : "gallery"));
        }
    }
}
