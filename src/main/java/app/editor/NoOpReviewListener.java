package app.editor;

import android.net.Uri;

import com.PellaRo.ImageInEdit.PhotoEditor.SelectFeatureActivity;

/**
 * Completion listener for the in-app review flow; it only reads
 * {@link SelectFeatureActivity#captureUri} and does nothing with the result.
 */
public final class NoOpReviewListener implements c.d.b.c.a.h.a_2 {
    /**
     * Stateless, so one shared instance serves every review flow.
     */
    public static final NoOpReviewListener INSTANCE = new NoOpReviewListener();

    @Override
    public final void a(c.d.b.c.a.h.r task) {
        // Read only; neither this value nor the task result is used.
        Uri uri = SelectFeatureActivity.captureUri;
    }
}
