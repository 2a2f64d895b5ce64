package app.editor;

import android.content.ContentResolver;

import com.PellaRo.ImageInEdit.PhotoEditor.FileSaveHelper;

/**
 * Clears the pending flag of the MediaStore entry held by the helper's current save result.
 */
public final class PendingMediaUpdater implements Runnable {
    public final FileSaveHelper helper;
    public final ContentResolver resolver;

    public PendingMediaUpdater(FileSaveHelper helper, ContentResolver resolver) {
        this.helper = helper;
        this.resolver = resolver;
    }

    @Override
    public final void run() {
        // Current value of the LiveData; null while none was posted.
        FileSaveHelper.SaveResult result = helper.liveResult.getValue();
        // Nothing is updated until a result has been posted.
        if (result != null) {
            // The values are cleared so the update sends only the pending flag and rewrites no
            // other column stored earlier.
            result.contentValues.clear();
            result.contentValues.put("is_pending", 0);
            resolver.update(result.uri, result.contentValues, null, null);
        }
    }
}
