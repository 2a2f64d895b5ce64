/*
 * Shows the photo from the starting intent and builds an ImageEditor from the editor frame and
 * brush drawing view. Three buttons turn on brush drawing and open the brush sheet, open the emoji
 * sheet, or save. Saving needs storage permission only below Android 10. FileSaveHelper then
 * creates a gallery entry off the main thread, and onSaveResult writes the edited image into that
 * entry and reports the outcome in a snackbar.
 */
package com.PellaRo.ImageInEdit.PhotoEditor;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.BrushDrawingView;
import app.ImageEditor;
import app.base.BaseActivity;
import app.editor.BrushPropertiesFragment;
import app.editor.EditImageCallback;
import app.editor.EmojiSheet;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;

import java.io.OutputStream;

/**
 * Photo editor: the photo given as the intent's data, drawn on with the brush, emoji added over
 * it, and saved to the gallery.
 */
public class EditImageActivityTwo extends BaseActivity implements BrushPropertiesFragment.BrushHost, EmojiSheet.EmojiListener {
    public ImageEditor photoEditor;
    public FileSaveHelper saveHelper;
    /**
     * Both sheets are created once with the activity and reused on every tap. Their host and
     * listener links are set in onCreate, before either sheet can be shown.
     */
    public BrushPropertiesFragment brushSheet = new BrushPropertiesFragment();
    public EmojiSheet emojiSheet = new EmojiSheet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        ((ImageView) findViewById(R.id.imgSource)).setImageURI(getIntent().getData());
        photoEditor = new ImageEditor((FrameLayout) findViewById(R.id.editorFrame),
                (BrushDrawingView) findViewById(R.id.brushDrawingView));
        // The FileSaveHelper constructor registers a LiveData observer and a lifecycle observer on
        // this activity. Creation results are therefore delivered only while the activity is
        // started.
        saveHelper = new FileSaveHelper(this);
        brushSheet.host = this;
        emojiSheet.emojiListener = this;
        findViewById(R.id.btnBrush).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoEditor.brushDrawingView.setBrushDrawingMode(true);
                brushSheet.show(getSupportFragmentManager(), "brush");
            }
        });
        findViewById(R.id.btnEmoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiSheet.show(getSupportFragmentManager(), "emoji");
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage();
            }
        });
    }

    public void saveImage() {
        // From Android 10 (API 29) no permission is needed. On older versions
        // WRITE_EXTERNAL_STORAGE must already be granted; otherwise it is requested with code 52,
        // and onPermissionResult calls saveImage again once it is granted.
        if (FileSaveHelper.requiresScopedStorage() || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.editor_saving));
            // The file name is the current time in milliseconds followed by .png. The progress
            // dialog stays up until onSaveResult dismisses it.
            saveHelper.createFile(System.currentTimeMillis() + ".png", new EditImageCallback(this));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 52);
        }
    }

    @Override
    public void onPermissionResult(boolean granted, String permission) {
        if (granted) {
            saveImage();
        }
    }

    /**
     * Writes the edited image to the created entry, then reports the outcome.
     */
    public void onSaveResult(boolean created, String error, Uri uri) {
        if (created) {
            // try-with-resources closes the stream even when writing throws. Any exception while
            // opening or writing turns the outcome into a failure that carries the exception's
            // message.
            try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
                photoEditor.saveImage(outputStream);
            } catch (Exception e) {
                created = false;
                error = e.getMessage();
            }
        }
        // Dismissed in both outcomes, before the snackbar is shown.
        dismissProgress();
        if (created) {
            // Reached only after a successful write. A failure skips this step and shows the error
            // text instead.
            saveHelper.notifyFileWritten(getContentResolver());
            showSnackbar(getString(R.string.editor_saved));
        } else {
            showSnackbar(getString(R.string.editor_save_failed, error));
        }
    }
}
