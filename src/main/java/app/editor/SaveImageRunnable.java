/*
 * Handles the MediaStore side of a save. It inserts a new image row named fileName, opens and
 * closes an output stream on it, reads the row's DATA column for its file path, and posts the
 * outcome through the helper. On scoped-storage devices the row goes on the primary external
 * volume with IS_PENDING set to 1. The insert values, pending flag included, are passed along with
 * a success result. Any exception at any step becomes a failure result that carries only its
 * message.
 */
package app.editor;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.PellaRo.ImageInEdit.PhotoEditor.FileSaveHelper;

import java.io.OutputStream;
import java.util.Objects;

/**
 * Creates a MediaStore image entry with the given display name, looks up its file path and
 * reports success or failure through {@link FileSaveHelper#postResult}.
 */
public final class SaveImageRunnable implements Runnable {
    public final FileSaveHelper helper;
    public final String fileName;

    public SaveImageRunnable(FileSaveHelper helper, String fileName) {
        this.helper = helper;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        final FileSaveHelper helper = SaveImageRunnable.this.helper;
        String str = fileName;
        Objects.requireNonNull(helper);
        ContentValues values;
        Uri uri;
        Uri insertedUri;
        Cursor cursor = null;
        String filePath;
        try {
            values = new ContentValues();
            // With scoped storage the primary volume is used and the row is marked pending;
            // otherwise the legacy external content URI is used with no pending flag.
            if (FileSaveHelper.requiresScopedStorage()) {
                uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            } else {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }

            values.put(MediaStore.MediaColumns.DISPLAY_NAME, str);
            insertedUri = helper.contentResolver.insert(uri, values);

            OutputStream outputStream = helper.contentResolver.openOutputStream(insertedUri);

            outputStream.close();

            cursor = helper.contentResolver.query(insertedUri, new String[]{MediaStore.MediaColumns.DATA},
                    null,
                    null,
                    null);

            int columnIndexOrThrow = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            // Only the first row is read; the inserted Uri addresses a single entry.
            cursor.moveToFirst();
            filePath = cursor.getString(columnIndexOrThrow);

            // values is the same ContentValues object used for the insert, so on scoped storage it
            // still holds IS_PENDING = 1.
            helper.postResult(true, filePath, null, insertedUri, values);
        } catch (Exception e) {
            e.printStackTrace();

            helper.postResult(false, null, e.getMessage(), null, null);
        } finally {
            // cursor is still null when a step before the query fails, hence the check.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
