package com.PellaRo.ImageInEdit.PhotoEditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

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
    /** Request code of the gallery pick that opens the photo editor. */
    public static final int PICK_EDITOR_PHOTO = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_feature);
        findViewById(R.id.btnEditor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_EDITOR_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_EDITOR_PHOTO && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, EditImageActivityTwo.class).setData(data.getData()));
        }
    }
}
