/*
 * Shows the bitmap left by PositionActivity under a MotionView where the user adds stickers and
 * text entities, and then saves or shares a capture of the whole mainLayout. The bottom navigation
 * switches editorMode between the sticker list, text mode and idle (4). The delete button removes
 * the selected entity and resets that mode state. Save and share each capture the layout on a
 * worker thread behind a progress dialog the user cannot cancel, record failures in imageFailed,
 * and report them from the dialog's dismiss listener. Saving first needs the storage permission
 * from Android 6.0 on, and may wait for a loaded interstitial to close. If Splash.started is
 * false, the activity goes straight to Splash instead.
 */
package com.PellaRo.ImageInEdit.PhotoEditor.bg_remove;

import android.Manifest;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdsHelper;
import app.ads.BannerAdHelper;
import app.eraser.AdCountdownTimer;
import app.eraser.ColorChangeListener;
import app.eraser.DialogKeyListener;
import app.eraser.FontChangeListener;
import app.eraser.FontSizeDecreaseListener;
import app.eraser.FontSizeIncreaseListener;
import app.eraser.PermissionRequestListener;
import app.eraser.StickerAddTask;
import app.eraser.TextEditListener;
import app.photo.editor.core.dialog.TextEditDialogFragment;
import app.photo.editor.core.font.FontProvider;
import app.editor.style.TextEntityData;
import app.editor.style.TextStyle;
import app.editor.entity.MotionEntity;
import app.editor.entity.ResourceEntity;
import app.editor.entity.TextEntity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.Splash;
import com.PellaRo.ImageInEdit.PhotoEditor.bg_widget.MotionView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements TextEditDialogFragment.TextEditCallback, so onTextChanged is where edited text from
 * the text dialog is applied.
 */
public class TestActivity extends AppCompatActivity implements TextEditDialogFragment.TextEditCallback {
    /**
     * Taken from PositionActivity.resultBitmap in onCreate and shown in imageView; save and share
     * capture mainLayout, not this bitmap.
     */
    public Bitmap bitmap;
    public ImageView imageView;
    /**
     * The view that captureView renders when saving or sharing, so whatever is drawn inside it at
     * that moment ends up in the PNG.
     */
    public RelativeLayout mainLayout;
    /**
     * Static, so one reference is shared by all instances of this activity and stays reachable
     * after the activity is gone.
     */
    public static ImageView deleteButton;

    /**
     * Holds the entities list and the current selection, which the delete, text and sticker code
     * read and change directly.
     */
    public MotionView motionView;
    /**
     * Hidden when text mode is left, when sticker mode opens and when an entity is deleted.
     */
    public View textEditPanel;

    public BottomNavigationView bottomNavigation;
    /**
     * Found only when sticker mode is first entered, so it is null until then; that is why the
     * delete and text paths check it for null.
     */
    public RecyclerView stickersRecyclerView;
    public FontProvider fontProvider;

    // 0 = sticker list open, 1 = text mode, 4 = nothing selected
    public int editorMode = 4;
    public RelativeLayout adLayout;
    public BannerAdHelper adBanner;
    public LinearLayout shareLayout, saveLayout;

    /**
     * Kept in a field so the timer's own onFinish in showAdThenSave can cancel it through this
     * reference.
     */
    public CountDownTimer loadingTimer;
    // Set by the save and share workers when the image could not be written or shared.
    public boolean imageFailed;

    /**
     * Drawable ids offered in the sticker picker; this order is the list order, and a tapped
     * adapter position indexes back into these ids.
     */
    public final int[] stickerResIds = {
            R.drawable.heart_arrow, R.drawable.heart_simple, R.drawable.heart_like, R.drawable.heart,
            R.drawable.women_wig, R.drawable.women_wig_two, R.drawable.male_wig, R.drawable.male_wig_two,
            R.drawable.glasses_mustache, R.drawable.glasses, R.drawable.shades,
            R.drawable.laugh, R.drawable.smile, R.drawable.baby_hat,
            R.drawable.butterfly, R.drawable.cake, R.drawable.camera, R.drawable.candy, R.drawable.cat,
            R.drawable.coffee, R.drawable.baby, R.drawable.dance, R.drawable.duck, R.drawable.eye_mask,
            R.drawable.fire, R.drawable.fish, R.drawable.football, R.drawable.guitar, R.drawable.hundred,
            R.drawable.joker_hat, R.drawable.map, R.drawable.monkey, R.drawable.music,
            R.drawable.parrot, R.drawable.pumpkin, R.drawable.ring, R.drawable.robot, R.drawable.rose,
            R.drawable.star, R.drawable.sun, R.drawable.theatre_mask, R.drawable.tree,
            R.drawable.trophy, R.drawable.umbrella
    };

    static {
        // Lets AppCompat resolve vector drawables referenced through other resources; set once
        // when the class loads, before any instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // The editor is built from PositionActivity.resultBitmap only when Splash.started is true;
        // otherwise the activity opens Splash and finishes without touching any view.
        if (Splash.started) {
            bitmap = PositionActivity.resultBitmap;
            imageView = findViewById(R.id.ImageBitMap);
            mainLayout = findViewById(R.id.mainLay);
            deleteButton = findViewById(R.id.deleteBtn);
            shareLayout = findViewById(R.id.shareLay);
            saveLayout = findViewById(R.id.saveLay);

            fontProvider = new FontProvider(getResources());

            motionView = findViewById(R.id.main_motion_view);
            textEditPanel = findViewById(R.id.main_motion_text_entity_edit_panel);

            motionView.setMotionViewCallback(motionViewCallback);

            findViewById(R.id.text_entity_font_size_increase).setOnClickListener(new FontSizeIncreaseListener(this));

            findViewById(R.id.text_entity_font_size_decrease).setOnClickListener(new FontSizeDecreaseListener(this));

            findViewById(R.id.text_entity_color_change).setOnClickListener(new ColorChangeListener(this));

            findViewById(R.id.text_entity_font_change).setOnClickListener(new FontChangeListener(this));

            findViewById(R.id.text_entity_edit).setOnClickListener(new TextEditListener(this));

            imageView.setImageBitmap(bitmap);

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove the selected entity from the canvas
                    MotionEntity selected = motionView.selectedEntity;
                    // The entity is released and cleared only if it really was in the entities
                    // list; with no selection the canvas is left as is and only the UI reset below
                    // runs.
                    if (selected != null && motionView.entities.remove(selected)) {
                        motionView.selectedEntity.release();
                        motionView.selectedEntity = null;
                        motionView.invalidate();
                    }

                    // Returns the editor to idle: both navigation items uncheckable, sticker list
                    // and text panel hidden, selection cleared, editorMode 4. bottomNavigation is
                    // assigned later in onCreate, but this runs only on a click, after onCreate
                    // has returned.
                    if (deleteButton != null) {
                        deleteButton.setVisibility(View.GONE);
                        bottomNavigation.getMenu().getItem(0).setCheckable(false);
                        if (stickersRecyclerView != null) {
                            stickersRecyclerView.setVisibility(View.GONE);
                        }
                        bottomNavigation.getMenu().getItem(1).setCheckable(false);
                        motionView.unselectEntity();
                        textEditPanel.setVisibility(View.GONE);
                        editorMode = 4;
                    }
                }
            });

            // Share clears the selection first, then shows a loading dialog driven by
            // AdCountdownTimer when the shared interstitial is already loaded, or shares at once
            // otherwise.
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    motionView.unselectEntity();
                    // The interstitial is a static in AdsHelper, so it is created once with the ad
                    // unit id from resources and reused on later calls.
                    if (AdsHelper.interstitial == null) {
                        AdsHelper.interstitial = new InterstitialAd(TestActivity.this);
                        AdsHelper.interstitial.setAdUnitId(getString(R.string.interstitial));
                    }
                    if (AdsHelper.interstitial.isLoaded()) {
                        final Dialog dialog = new Dialog(TestActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        dialog.setContentView(R.layout.loading_dialog);
                        dialog.setCancelable(true);
                        TextView loadingText = dialog.findViewById(R.id.loading);
                        loadingTimer = new AdCountdownTimer(TestActivity.this, 2000, 10, loadingText, dialog);
                        loadingTimer.start();

                        dialog.setOnKeyListener(new DialogKeyListener(TestActivity.this));
                        dialog.show();
                    } else {
                        shareImage();
                    }

                }
            });
            saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Below Android 6.0 storage permission is granted at install, so saving goes
                    // straight on; from 6.0 it must be held at runtime first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(TestActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            TestActivity activity = TestActivity.this;

                            if (ContextCompat.checkSelfPermission(activity,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {

                                // When the system says a rationale should be shown, an explanation
                                // dialog comes first and its OK button goes through
                                // PermissionRequestListener; otherwise the request is made
                                // directly with code 88, which onRequestPermissionsResult matches.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                                    builder.setTitle("Storage Permission Needed")
                                            .setMessage("This app needs the Storage permission to perform this function")
                                            .setPositiveButton("OK", new PermissionRequestListener(activity))
                                            .create().show();
                                } else {
                                    ActivityCompat.requestPermissions(activity,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            88);
                                }
                            }
                        } else {
                            // With the permission already held, the selection is cleared and
                            // saving goes through the ad step.
                            motionView.unselectEntity();
                            showAdThenSave();
                        }
                    } else {
                        motionView.unselectEntity();
                        showAdThenSave();
                    }
                }
            });

            // Found only here, after the click listeners that use it are set; those listeners read
            // the field only when clicked, by which time it is assigned.
            bottomNavigation = findViewById(R.id.navigation);
            bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);

            bottomNavigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

            // Item 0 starts uncheckable so no tab appears selected while editorMode is 4.
            bottomNavigation.getMenu().getItem(0).setCheckable(false);

            showInterstitialAd();
        } else {
            startActivity(new Intent(this, Splash.class));
            finish();
        }

    }

    /**
     * Built during instance construction, before onCreate runs, and handed to motionView there.
     */
    public final MotionView.MotionViewCallback motionViewCallback = new TestActivityCallback(this);

    /**
     * Draws v into a new ARGB_8888 bitmap of the view's current size. The view must already be
     * laid out, because a width or height of 0 makes Bitmap.createBitmap throw
     * IllegalArgumentException. Each call allocates width × height × 4 bytes; for example, 1080 ×
     * 1920 gives 8,294,400 bytes, about 8.3 MB.
     */
    public static Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    /**
     * Writes a PNG of mainLayout into an ImageInEdit folder at the root of external storage, then
     * asks the media scanner to index it. showInterstitialAd at the end runs on the UI thread
     * right after the worker starts, not after the save finishes.
     */
    public void saveImageToGallery() {

        // The dialog cannot be cancelled, so the user waits until the worker thread dismisses it.
        // The dismiss listener then tells whether the image was saved.
        final ProgressDialog progressDialog = ProgressDialog.show(TestActivity.this, "", "Please Wait....", true);
        progressDialog.setCancelable(false);
        // Reset before the worker starts, so a failure from an earlier save or share does not
        // carry over into this one's toast.
        imageFailed = false;
        new Thread(new Runnable() {
            @Override
            public void run() {

                Bitmap bitmap;
                bitmap = captureView(mainLayout);

                Context context = TestActivity.this;
                SharedPreferences prefs = context.getSharedPreferences("File", Context.MODE_PRIVATE);
                // The name comes from the "File" preferences and reads "0" when nothing is stored;
                // a save with the same stored name truncates and overwrites the earlier file.
                String imageName = prefs.getString("FileName", "0");

                File file;
                String path = Environment.getExternalStorageDirectory().toString();

                File file2 = new File(path + "/ImageInEdit");
                // The result of mkdirs is not checked; if the folder is missing, opening the
                // stream fails and the catch below handles it.
                file2.mkdirs();
                file = new File(file2, imageName);

                // try-with-resources closes the stream even if compress throws. The quality value
                // 100 has no effect for PNG, which is lossless.
                try (OutputStream fOut = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Nothing was saved: no media scan and no review prompt, and the dismiss
                    // listener tells the user.
                    imageFailed = true;
                    progressDialog.dismiss();
                    return;
                }

                // Broadcasting the file URI makes the media scanner index the new file so gallery
                // apps can list it.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);

                // Only a successful write reaches this point, so failed saves never call
                // recordReviewPrompt.
                recordReviewPrompt();
                progressDialog.dismiss();
            }

        }).start();

        // Attached after the worker starts; the listener reads imageFailed as the worker left it
        // to choose the toast text.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                Toast.makeText(getApplicationContext(), imageFailed ? "Image could not be saved" : "Image is saved in gallery", Toast.LENGTH_LONG).show();

            }
        });

        showInterstitialAd();
    }


    /**
     * Writes "count" = "1" to the RateCount preferences only while the ReviewOnce flag "check"
     * reads "0", which is also what a missing value reads as. Any other stored value leaves
     * RateCount untouched. apply() writes in the background.
     */
    public void recordReviewPrompt() {
        Context context = TestActivity.this;
        SharedPreferences prefs = context.getSharedPreferences("ReviewOnce", Context.MODE_PRIVATE);
        String review = prefs.getString("check", "0");
        if (review.equals("0")) {
            SharedPreferences sp = getSharedPreferences("RateCount", Context.MODE_PRIVATE);
            SharedPreferences.Editor Ed = sp.edit();
            Ed.putString("count", "1");
            Ed.apply();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 88, the one used by the save button, is handled.
        switch (requestCode) {
            case 88: {
                // Saving goes ahead only when the first result is granted and a fresh check
                // agrees; an empty grantResults array, which comes when the request is
                // interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(TestActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    motionView.unselectEntity();
                    showAdThenSave();
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    // A denial with no rationale to show means the system will not ask again, so
                    // this dialog offers the app's settings page instead; a denial that still
                    // allows a rationale does nothing here.
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(TestActivity.this);
                    builder.setTitle("Storage Permission Needed")
                            .setMessage("This app needs Storage permission to perform this function")
                            .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // A "package:" URI with this app's package name selects its
                                    // own details page in system settings.
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton(android.R.string.no, null)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new BannerAdHelper attaches a banner to layAd on every resume, not just the first,
        // replacing the helper held in the field.
        adLayout = findViewById(R.id.layAd);
        adBanner = new BannerAdHelper();
        adBanner.attachBanner(adLayout);
    }

    /**
     * Writes the capture to images/image.png in the app cache, overwriting any earlier share, then
     * opens a chooser through a FileProvider content URI. Any exception in the worker sets
     * imageFailed, including one from the capture, the URI lookup or starting the chooser, and the
     * dialog is dismissed in every case.
     */
    public void shareImage() {

        final ProgressDialog progressDialog = ProgressDialog.show(TestActivity.this, "", "Please Wait....", true);
        progressDialog.setCancelable(false);
        imageFailed = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap;
                    bitmap = captureView(mainLayout);

                    // The cache directory is private to the app, so the receiving app gets the
                    // file only through the content URI and its read grant.
                    File file = new File(getCacheDir(), "images");
                    file.mkdirs();
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file + "/image.png");

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    // If the stream could not be opened, out is null here. The catch below then
                    // marks the failure, and the dialog is still dismissed.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Context context = TestActivity.this;

                    File imagePath = new File(context.getCacheDir(), "images");
                    File newFile = new File(imagePath, "image.png");

                    // The authority must match a FileProvider declared in the manifest that covers
                    // this cache path; otherwise getUriForFile throws IllegalArgumentException,
                    // which the outer catch records as a failed share.
                    Uri contentUri = FileProvider.getUriForFile(TestActivity.this, "com.PellaRo.ImageInEdit.MYFileProvider", newFile);

                    if (contentUri != null) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(android.content.Intent.ACTION_SEND);
                        // Lets the chosen app open the content URI without holding any storage
                        // permission itself.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The MIME type is asked from the content resolver, so it follows what the
                        // FileProvider reports for the .png name.
                        shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, contentUri);
                        startActivity(Intent.createChooser(shareIntent, "Choose an app"));

                        // Reached only after the chooser started without throwing.
                        recordReviewPrompt();

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    imageFailed = true;
                }
                progressDialog.dismiss();

            }
        }).start();

        // A toast appears only on failure; a successful share shows none.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (imageFailed) {
                    Toast.makeText(getApplicationContext(), R.string.prompt_share_failed, Toast.LENGTH_LONG).show();
                }
            }
        });

        showInterstitialAd();
    }

    @Override
    public void onBackPressed() {

        // Back asks for confirmation first; choosing No leaves the activity as it is.
        new android.app.AlertDialog.Builder(this)
                .setTitle("Leave")
                .setMessage("Do you want to go back?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On Yes, the pending resource entity and every entity on the canvas are
                        // released before the default back handling closes the screen.
                        if (pendingEntity != null) {
                            pendingEntity.release();
                        }
                        if (motionView != null) {
                            for (MotionEntity entity : motionView.entities) {
                                entity.release();
                            }
                        }
                        showInterstitialAd();
                        TestActivity.super.onBackPressed();
                    }

                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    /**
     * Makes sure the shared interstitial exists, and only when it is not loaded yet hands off to
     * AdsHelper.showAgeRatedAd; a loaded ad is not shown here.
     */
    public void showInterstitialAd() {
        if (AdsHelper.interstitial == null) {
            AdsHelper.interstitial = new InterstitialAd(TestActivity.this);
            AdsHelper.interstitial.setAdUnitId(getString(R.string.interstitial));
        }
        if (!AdsHelper.interstitial.isLoaded()) {
            AdsHelper.showAgeRatedAd(TestActivity.this);
        }
    }

    /**
     * Returns null with no motion view, no selection or a non-text selection, so every
     * text-editing path that calls this then does nothing.
     */
    public final TextEntity getSelectedTextEntity() {
        if (motionView != null && motionView.getSelectedEntity() instanceof TextEntity) {
            return (TextEntity) motionView.getSelectedEntity();
        }
        return null;
    }

    public ResourceEntity pendingEntity;

    /**
     * Opens TextEditDialogFragment seeded with the selected entity's text under "editor_text_arg";
     * without a selected text entity, nothing opens. The edited text comes back through
     * onTextChanged.
     */
    public final void openTextEditor() {
        final TextEntity selected = getSelectedTextEntity();
        if (selected != null) {
            final String selectedTextValue = ((TextEntityData) selected.layer).text;
            final DialogFragment textDialog = new TextEditDialogFragment();

            final Bundle dialogArgs = new Bundle();
            dialogArgs.putString("editor_text_arg", selectedTextValue);
            textDialog.setArguments(dialogArgs);

            // Uses the framework DialogFragment and getFragmentManager, not the AndroidX ones,
            // matching how the fragment is typed here.
            textDialog.show(getFragmentManager(), TextEditDialogFragment.class.getName());
        }
    }

    /**
     * Applies the new text only when it differs from the current one, then calls
     * updateEntity(true) and invalidates the motion view so it redraws.
     */
    @Override
    public void onTextChanged(final String value) {
        final TextEntity textEntity = this.getSelectedTextEntity();
        if (textEntity != null) {
            final TextEntityData textEntityData = (TextEntityData) textEntity.layer;
            if (!value.equals(textEntityData.text)) {
                textEntityData.text = value;
                textEntity.updateEntity(true);

                motionView.invalidate();
            }
        }
    }


    /**
     * The sticker and text items act as toggles on editorMode. From 4, tapping stickers sets 0 and
     * shows the list; tapping it again hides the list and sets 4. From 4, tapping text sets 1 and
     * adds a text entity; tapping it again unselects, hides the panel and sets 4.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    int newEditorMode;

                    switch (item.getItemId()) {
                        case R.id.nav_sticker:
                            newEditorMode = 0;

                            if (editorMode != newEditorMode) {
                                if (deleteButton != null) {
                                    deleteButton.setVisibility(View.GONE);
                                }

                                bottomNavigation.getMenu().getItem(0).setCheckable(true);

                                // The list view and a fresh adapter over stickerResIds are set up
                                // every time sticker mode is entered, not just the first time.
                                stickersRecyclerView = findViewById(R.id.stickers_recycler_view);

                                stickersRecyclerView.setLayoutManager(new LinearLayoutManager(TestActivity.this, RecyclerView.HORIZONTAL, false));
                                stickersRecyclerView.setVisibility(View.VISIBLE);

                                List<Integer> stickerList = new ArrayList<>(stickerResIds.length);
                                for (int resId : stickerResIds) {
                                    stickerList.add(resId);
                                }

                                stickersRecyclerView.setAdapter(new StickerAdapter(stickerList, TestActivity.this));

                                textEditPanel.setVisibility(View.GONE);

                                motionView.unselectEntity();
                            } else {
                                // This branch means editorMode was already 0, so the list view was
                                // found earlier and is not null here.
                                bottomNavigation.getMenu().getItem(0).setCheckable(false);
                                stickersRecyclerView.setVisibility(View.GONE);
                                newEditorMode = 4;
                            }
                            break;

                        case R.id.nav_text:
                            newEditorMode = 1;

                            final MenuItem textMenuItem = bottomNavigation.getMenu().getItem(1);

                            if (editorMode != newEditorMode) {

                                textMenuItem.setCheckable(true);

                                if (stickersRecyclerView != null) {
                                    stickersRecyclerView.setVisibility(View.GONE);
                                }

                                if (deleteButton != null) {
                                    deleteButton.setVisibility(View.GONE);
                                }

                                // Each entry into text mode adds one more text entity; leaving
                                // text mode does not remove it.
                                addTextSticker();
                            } else {
                                textMenuItem.setCheckable(false);
                                motionView.unselectEntity();
                                textEditPanel.setVisibility(View.GONE);
                                newEditorMode = 4;
                            }
                            break;

                        default:
                            // Any other item returns without changing editorMode.
                            return true;
                    }

                    editorMode = newEditorMode;

                    return true;
                }
            };

    /**
     * Builds black text with size 0.075f and font name "Helvetica", sized against the motion view,
     * adds it, then halves its center's y. For example, (540, 960) becomes (540, 480), raising it
     * toward the top. openTextEditor then opens only if a text entity is selected at that point.
     */
    private void addTextSticker() {
        TextEntityData data = new TextEntityData();

        TextStyle textStyle = new TextStyle();
        textStyle.color = Color.BLACK;
        textStyle.size = 0.075f;

        // default font
        textStyle.fontName = "Helvetica";
        data.style = textStyle;

        // The motion view's current width and height are used, so this needs the view to be laid
        // out; before layout both are 0.
        TextEntity entity = new TextEntity(data, motionView.getWidth(), motionView.getHeight(), fontProvider);
        motionView.addEntity(entity);

        PointF center = entity.absoluteCenter();
        center.y *= 0.5F;
        entity.moveCenterTo(center);

        motionView.invalidate();

        openTextEditor();
    }

    /**
     * A non-static inner class, so its holders read and change the activity's
     * stickersRecyclerView, bottomNavigation and editorMode directly.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
        public final Context context;
        public final LayoutInflater inflater;
        public final List<Integer> stickerIds;

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView stickerImage;

            public StickerViewHolder(final View itemView) {
                super(itemView);
                stickerImage = itemView.findViewById(R.id.sticker_image);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder
                        // has no current position, so such taps are ignored.
                        int position = getAdapterPosition();
                        if (position >= 0) {
                            StickerAdapter adapter = StickerAdapter.this;
                            TestActivity activity = adapter.getTestActivity();
                            int stickerResourceId = adapter.stickerIds.get(position);

                            // StickerAddTask is posted to the motion view's queue and runs later
                            // on the UI thread; the list is hidden and editorMode reset to 4 right
                            // away, before it runs.
                            activity.motionView.post(new StickerAddTask(activity, stickerResourceId));

                            stickersRecyclerView.setVisibility(View.GONE);
                            bottomNavigation.getMenu().getItem(0).setCheckable(false);
                            editorMode = 4;

                        }
                    }
                });
            }
        }

        /**
         * Keeps the caller's list itself, without copying it.
         */
        public StickerAdapter(List<Integer> stickerIds, Context context) {
            this.stickerIds = stickerIds;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return stickerIds.size();
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, final int position) {
            // Each bind loads the drawable from its resource id again.
            holder.stickerImage.setImageDrawable(ContextCompat.getDrawable(context, stickerIds.get(position)));
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerViewHolder(inflater.inflate(R.layout.sticker_item, parent, false));
        }

        /**
         * Returns the enclosing activity, which here is also the context the adapter was built
         * with.
         */
        final TestActivity getTestActivity() {
            return TestActivity.this;
        }
    }


    /**
     * Saves at once when no ad is loaded. Otherwise a full-screen dialog counts down 2000 ms,
     * ticking every 10 ms, then the ad is shown, and saving starts only after the ad closes.
     */
    public void showAdThenSave() {
        if (AdsHelper.interstitial == null) {
            AdsHelper.interstitial = new InterstitialAd(TestActivity.this);
            AdsHelper.interstitial.setAdUnitId(getString(R.string.interstitial));
        }
        if (AdsHelper.interstitial.isLoaded()) {
            final Dialog dialog = new Dialog(TestActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.loading_dialog);
            dialog.setCancelable(true);
            TextView loadingText = dialog.findViewById(R.id.loading);
            loadingTimer = new CountDownTimer(2000, 10) {
                @Override
                public void onTick(long l) {
                    // l is the remaining time in milliseconds, and integer division shows whole
                    // seconds. For example, l = 1500 shows 1 and l = 640 shows 0, so the text
                    // reads mostly 1 and then 0.
                    loadingText.setText("Loading Ad in " + l / 1000);
                }

                @Override
                public void onFinish() {
                    loadingTimer.cancel();
                    AdsHelper.interstitial.show();

                    // The image is saved only when callback onAdClosed() fires. If it never fires, the
                    // dialog stays open and nothing is saved.
                    AdsHelper.interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdClosed() {
                            // The loading dialog is dismissed before saving, so the save's
                            // progress dialog takes its place.
                            dialog.dismiss();
                            saveImageToGallery();
                        }
                    });
                }
            }.start();

            // Consumes the back key's release unless it was canceled, so back does not close the
            // dialog during the countdown; other keys and the back press itself pass through.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                            return true;
                        }
                    }
                    return false;
                }
            });
            dialog.show();
        } else {
            saveImageToGallery();
        }
    }
}
