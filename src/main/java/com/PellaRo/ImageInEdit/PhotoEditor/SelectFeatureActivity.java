package com.PellaRo.ImageInEdit.PhotoEditor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.MoreAppsAdapter;
import app.editor.ReviewFlowListener;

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
        showMoreApps();
        askForReview();
        findViewById(R.id.btnEditor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        SharedPreferences reviewOnce = getSharedPreferences("ReviewOnce", MODE_PRIVATE);
        String count = getSharedPreferences("RateCount", MODE_PRIVATE).getString("count", "0");
        if (count.equals("1") && reviewOnce.getString("check", "0").equals("0")) {
            c.d.b.c.a.f.c_2 manager = new c.d.b.c.a.f.c_2(this);
            manager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(this, manager));
            reviewOnce.edit().putString("check", "1").apply();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_EDITOR_PHOTO && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, EditImageActivityTwo.class).setData(data.getData()));
        }
    }
}
