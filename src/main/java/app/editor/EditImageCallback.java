/*
 * Forwards the outcome of a file save to EditImageActivityTwo.onSaveResult.
 */
package app.editor;

import android.net.Uri;

import com.PellaRo.ImageInEdit.PhotoEditor.EditImageActivityTwo;
import com.PellaRo.ImageInEdit.PhotoEditor.FileSaveHelper;

/**
 * Save listener bound to an {@link EditImageActivityTwo}.
 */
public final class EditImageCallback implements FileSaveHelper.SaveListener {
    public final EditImageActivityTwo activity;

    public EditImageCallback(EditImageActivityTwo activity) {
        this.activity = activity;
    }

    /**
     * The file path is dropped; the activity receives only the success flag, the error text and
     * the content Uri.
     */
    @Override
    public void onFileCreateResult(boolean created, String filePath, String error, Uri uri) {
        activity.onSaveResult(created, error, uri);
    }
}
