package app.editor;

import android.net.Uri;

import com.PellaRo.ImageInEdit.PhotoEditor.SelectFeatureActivity;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * Completion listener for the in-app review flow; it only reads
 * {@link SelectFeatureActivity#captureUri} and does nothing with the result.
 */
public final class NoOpReviewListener implements OnCompleteListener<Void> {
    /**
     * Stateless, so one shared instance serves every review flow.
     */
    public static final NoOpReviewListener INSTANCE = new NoOpReviewListener();

    @Override
    public final void onComplete(Task<Void> task) {
        // Read only; neither this value nor the task result is used.
        Uri uri = SelectFeatureActivity.captureUri;
    }
}
