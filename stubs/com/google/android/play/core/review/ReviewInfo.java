/* Stand-in for the Play in-app review library (a store service, not rebuilt here): the review shows the store page. */
package com.google.android.play.core.review;

import android.app.PendingIntent;

/** What launches one review: its confirmation page. */
public class ReviewInfo {
    final PendingIntent confirmation;

    ReviewInfo(PendingIntent confirmation) {
        this.confirmation = confirmation;
    }
}
