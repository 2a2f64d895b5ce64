package app.editor;

import android.app.Activity;

import com.PellaRo.ImageInEdit.PhotoEditor.SelectFeatureActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Launches the Play in-app review dialog once the review info request has succeeded.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final SelectFeatureActivity activity;
    public final ReviewManager manager;

    public ReviewFlowListener(SelectFeatureActivity activity, ReviewManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        Activity activity = this.activity;
        ReviewManager manager = this.manager;
        Objects.requireNonNull(activity);
        // The review activity starts only when task.isSuccessful() is true; otherwise nothing happens.
        if (task.isSuccessful()) {
            ReviewInfo info = task.getResult();
            Objects.requireNonNull(manager);
            Task<Void> flowTask = manager.launchReviewFlow(activity, info);
            NoOpReviewListener listener = NoOpReviewListener.INSTANCE;
            Objects.requireNonNull(flowTask);
            Executor executor = TaskExecutors.MAIN_THREAD;
            // NoOpReviewListener handles completion, run on the main thread.
            flowTask.addOnCompleteListener(executor, listener);
        }

    }
}
