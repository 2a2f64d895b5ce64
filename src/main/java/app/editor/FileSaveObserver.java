package app.editor;

import androidx.lifecycle.Observer;

import com.PellaRo.ImageInEdit.PhotoEditor.FileSaveHelper;

/**
 * Observer of a {@link FileSaveHelper}'s results: hands each one to the helper's listener.
 */
public final class FileSaveObserver implements Observer<FileSaveHelper.SaveResult> {
    /**
     * Helper this observer is bound to; fixed at construction.
     */
    public final FileSaveHelper helper;

    public FileSaveObserver(FileSaveHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onChanged(FileSaveHelper.SaveResult result) {
        helper.listener.onFileCreateResult(result.created, result.filePath, result.error, result.uri);
    }
}
