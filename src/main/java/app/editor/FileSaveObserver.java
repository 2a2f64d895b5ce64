package app.editor;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.PellaRo.ImageInEdit.PhotoEditor.FileSaveHelper;

/**
 * Lifecycle observer bound to a {@link FileSaveHelper}.
 */
public final class FileSaveObserver implements LifecycleObserver {
    /**
     * Helper this observer is bound to; fixed at construction.
     */
    public final FileSaveHelper helper;

    public FileSaveObserver(FileSaveHelper helper) {
        this.helper = helper;
    }

    /** The activity is gone: the helper's worker thread is stopped. */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        helper.executor.shutdownNow();
    }
}
