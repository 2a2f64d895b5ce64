package com.PellaRo.ImageInEdit.PhotoEditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;

/**
 * Home: starts each feature.
 */
public class SelectFeatureActivity extends AppCompatActivity {
    /** The photo the background eraser edits. */
    public static Bitmap eraserBitmap;
    /** Where the camera writes a photo it takes. */
    public static Uri captureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_feature);
        findViewById(R.id.collage).setOnClickListener(view -> startActivity(new Intent(this, MainActivityTwo.class)));
    }
}
