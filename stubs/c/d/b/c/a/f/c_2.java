/* Stand-in for the Play in-app review library (a store service, not rebuilt here): the review shows the store page. */
package c.d.b.c.a.f;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import c.d.b.c.a.h.r;

import com.google.android.play.core.review.ReviewInfo;

/** Review manager: the review it offers is this app's store page. */
public class c_2 {
    public final Context a;
    /** Where the review flow's result is reported. */
    public final Handler b = new Handler(Looper.getMainLooper());

    public c_2(Context context) {
        this.a = context.getApplicationContext();
    }

    /** Asks for a review; the task's result is the ReviewInfo that launches it. */
    public r requestReviewFlow() {
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + a.getPackageName()));
        r task = new r();
        task.setResult(new ReviewInfo(PendingIntent.getActivity(a, 0, page, PendingIntent.FLAG_IMMUTABLE)));
        return task;
    }
}
