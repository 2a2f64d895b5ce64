/*
 * Shares the current result image. performShare compresses ProcessActivity.resultBitmap as a PNG
 * into cache/images/image.png, gets a content Uri for that file from the FileProvider authority
 * "com.PellaRo.ImageInEdit.MYFileProvider", and opens a chooser with a SEND intent that carries
 * it. Each share overwrites the same cache file. When resultBitmap is null, nothing happens.
 * showShareError shows a short snackbar on the activity's root layout instead.
 */
package app.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.ProcessActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes {@link ProcessActivity#resultBitmap} to the app cache as {@code images/image.png} and
 * opens a share chooser for it.
 */
public class ShareImageTask implements ShareHandler {
    public final ProcessActivity activity;

    public ShareImageTask(ProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performShare() {
        if (ProcessActivity.resultBitmap != null) {
            File path = new File(activity.getCacheDir(), "images");
            // Creates the folder on first use; on later calls it already exists and nothing
            // changes.
            path.mkdirs();
            String fileName = "/" + "image.png";
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(path + fileName);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // PNG is lossless, so the quality value of 100 does not change the output.
            ProcessActivity.resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Rebuilds the path from the same cache folder and name, so it points at the file just
            // written.
            File imagePath = new File(activity.getCacheDir(), "images");
            File newFile = new File(imagePath, "image.png");
            Uri contentUri = FileProvider.getUriForFile(activity, "com.PellaRo.ImageInEdit.MYFileProvider", newFile);
            if (contentUri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
                // content Uri.
                shareIntent.addFlags(1);
                // The MIME type comes from the content resolver, which asks the FileProvider for
                // the file's type.
                shareIntent.setDataAndType(contentUri, activity.getContentResolver().getType(contentUri));
                shareIntent.putExtra("android.intent.extra.STREAM", contentUri);
                activity.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
            }

        }
    }

    @Override
    public void showShareError() {
        Snackbar.make(activity.rootLayout, R.string.prompt_share_failed, Snackbar.LENGTH_SHORT).show();
    }

}
