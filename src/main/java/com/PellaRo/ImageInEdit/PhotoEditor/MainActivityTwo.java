/*
 * Sets up collage picking: a four-column grid of device photos and a horizontal strip of collage
 * layouts. The photo grid allows at most MAX_PHOTOS selections and reports to three helper
 * listeners; taps in the layout strip go to ActivityBinder. Once read permission is held, either
 * at start or after the prompt, ImageListTask lists the photos. mainHandler handles two message
 * codes: 120 loads a photo path through Picasso into a BitmapTarget, and 119 runs
 * ImageStripUpdater.
 */
package com.PellaRo.ImageInEdit.PhotoEditor;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.ActivityBinder;
import app.editor.BitmapTarget;
import app.editor.ClearClickListener;
import app.editor.ImageListTask;
import app.editor.ImageLoadListener;
import app.editor.ImageRemovedListener;
import app.editor.ImageStripUpdater;
import app.editor.MaxSelectionListener;
import app.editor.PuzzleAdapter;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.xiaopo.flying.poiphoto.ui.adapter.PhotoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collage: picks photos from the device's grid and offers the collage layouts for the count
 * picked; a tapped layout opens {@link ProcessActivity}.
 */
public class MainActivityTwo extends AppCompatActivity {
    /**
     * Passed to PhotoAdapter as its selection limit.
     */
    public static final int MAX_PHOTOS = 9;
    /**
     * Android 13 (API 33) replaced the storage read permission for images with READ_MEDIA_IMAGES.
     * The permission checked and requested therefore depends on the running version.
     */
    private static final String READ_PHOTOS = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    /** Loaded photos by path. */
    public final Map<String, Bitmap> bitmapCache = new HashMap<>();
    public final List<Bitmap> bitmapList = new ArrayList<>();
    /** Paths of the loaded photos, in the order they loaded. */
    public final ArrayList<String> imagePaths = new ArrayList<>();
    /** Picasso targets still loading, held so they are not collected. */
    public final List<Target> photoItems = new ArrayList<>();
    /**
     * Bound to the main looper, so messages sent from any thread are handled on the UI thread,
     * where Picasso's into() must be called.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return MainActivityTwo.this.handleMessage(message);
        }
    });
    public PhotoAdapter photoAdapter;
    public PuzzleAdapter puzzleAdapter;
    public int displayWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_two);
        // Screen width in pixels is the edge of the square each photo is cut to. For example, a
        // 1080-pixel-wide screen gives 1080×1080 bitmaps.
        displayWidth = getResources().getDisplayMetrics().widthPixels;

        photoAdapter = new PhotoAdapter(this, MAX_PHOTOS, new ImageLoadListener(this),
                new ImageRemovedListener(this), new MaxSelectionListener(this));
        RecyclerView photoList = findViewById(R.id.photo_list);
        photoList.setLayoutManager(new GridLayoutManager(this, 4));
        photoList.setAdapter(photoAdapter);

        puzzleAdapter = new PuzzleAdapter();
        puzzleAdapter.listener = new ActivityBinder(this);
        RecyclerView puzzleList = findViewById(R.id.puzzle_list);
        puzzleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        puzzleList.setAdapter(puzzleAdapter);

        findViewById(R.id.clear).setOnClickListener(new ClearClickListener(this));

        // Photos are listed only once permission is held. Without it the system prompt is shown
        // with request code 1, and onRequestPermissionsResult starts the same task.
        if (ContextCompat.checkSelfPermission(this, READ_PHOTOS) == PackageManager.PERMISSION_GRANTED) {
            new ImageListTask(this).execute(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{READ_PHOTOS}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and the request code is ignored. A cancelled prompt
        // gives an empty array, and then nothing happens.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new ImageListTask(this).execute(this);
        }
    }

    /** 120: load the selected photo (its path in obj) into a {@link BitmapTarget}; 119: refresh the layouts. */
    private boolean handleMessage(Message message) {
        if (message.what == 120) {
            BitmapTarget target = new BitmapTarget(this, (String) message.obj);
            // Added before into() so that a strong reference exists for the whole load.
            photoItems.add(target);
            // resize then centerCrop scales the photo to cover a displayWidth square and trims the
            // longer side.
            Picasso.with(this).load("file:///" + message.obj).resize(displayWidth, displayWidth).centerCrop().into(target);
        } else if (message.what == 119) {
            // Runs synchronously here on the main thread.
            new ImageStripUpdater(this).run();
        }
        // Returns true for every message, unknown codes included, so Handler's own handleMessage
        // is never invoked.
        return true;
    }
}
