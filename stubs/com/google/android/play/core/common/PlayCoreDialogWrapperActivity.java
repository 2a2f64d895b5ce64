/* Stand-in for the Play in-app review library (a store service, not rebuilt here): the review shows the store page. */
package com.google.android.play.core.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.ResultReceiver;

/** Hosts the review: opens its confirmation page, then reports back to the flow and closes. */
public class PlayCoreDialogWrapperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(getIntent().getIntExtra("window_flags", 0));
        if (savedInstanceState == null) {
            PendingIntent confirmation = getIntent().getParcelableExtra("confirmation_intent");
            try {
                startIntentSenderForResult(confirmation.getIntentSender(), 0, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException | ActivityNotFoundException e) {
                reportBack();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reportBack();
    }

    private void reportBack() {
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        receiver.send(0, null);
        finish();
    }
}
