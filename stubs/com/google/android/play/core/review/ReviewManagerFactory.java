/* Stand-in for the Play in-app review library (a store service, not rebuilt here): the review shows the store page. */
package com.google.android.play.core.review;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.tasks.Task;

/** Makes the review manager: the review it offers is this app's store page. */
public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        final Context app = context.getApplicationContext();
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
                // The task is complete before it is returned and never fails, unlike the library's
                // request, which runs asynchronously and can fail.
                Task<ReviewInfo> task = new Task<>();
                task.setResult(new ReviewInfo(PendingIntent.getActivity(app, 0, page, PendingIntent.FLAG_IMMUTABLE)));
                return task;
            }

            /** Opens the review dialog; the flow's task completes when the dialog reports back. */
            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                final Task<Void> flow = new Task<>();
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", info.confirmation);
                // Passes the caller's current system UI visibility flags.
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                intent.putExtra("result_receiver", new ResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        flow.setResult(null);
                    }
                });
                activity.startActivity(intent);
                return flow;
            }
        };
    }
}
