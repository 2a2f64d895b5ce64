package app.editor;

import android.app.Activity;
import android.content.Intent;

import c.d.b.c.a.h.g;

import com.PellaRo.ImageInEdit.PhotoEditor.SelectFeatureActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Launches the Play in-app review dialog once the review info request has succeeded.
 */
public final class ReviewFlowListener implements c.d.b.c.a.h.a_2 {
    public final SelectFeatureActivity activity;
    public final c.d.b.c.a.f.c_2 manager;

    public ReviewFlowListener(SelectFeatureActivity activity, c.d.b.c.a.f.c_2 manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public final void a(c.d.b.c.a.h.r task) {
        Activity activity = this.activity;
        c.d.b.c.a.f.c_2 manager = this.manager;
        Objects.requireNonNull(activity);
        // The review activity starts only when task.e() is true; otherwise nothing happens.
        if (task.e()) {
            ReviewInfo info = (ReviewInfo)task.d();
            Objects.requireNonNull(manager);
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", info.a());
            // Passes the caller's current system UI visibility flags.
            intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            c.d.b.c.a.h.n taskSource = new c.d.b.c.a.h.n();
            // taskSource's task is the one the completion listener is attached to below.
            intent.putExtra("result_receiver", new c.d.b.c.a.f.b_2(manager.b, taskSource));
            activity.startActivity(intent);
            c.d.b.c.a.h.r flowTask = taskSource.a;
            NoOpReviewListener listener = NoOpReviewListener.INSTANCE;
            Objects.requireNonNull(flowTask);
            Executor executor = c.d.b.c.a.h.e.a;
            // NoOpReviewListener handles completion, run on the executor from e.a.
            flowTask.b.a(new g(executor, listener));
            flowTask.c();
        }

    }
}
