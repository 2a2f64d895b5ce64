package app.editor;

import com.PellaRo.ImageInEdit.PhotoEditor.FileSaveHelper;

/**
 * Lifecycle observer bound to a {@link FileSaveHelper}.
 */
public final class FileSaveObserver implements b.o.m {
    /**
     * Helper this observer is bound to; fixed at construction.
     */
    public final FileSaveHelper helper;

    public FileSaveObserver(FileSaveHelper helper) {
        this.helper = helper;
    }
}
