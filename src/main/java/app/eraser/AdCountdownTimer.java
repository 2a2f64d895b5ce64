/*
 * Counts down in a text view while a dialog waits, then shows the interstitial held in AdsHelper.
 */
package app.eraser;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

import app.ads.AdsHelper;

import com.google.android.gms.ads.AdListener;

import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.TestActivity;

public class AdCountdownTimer extends CountDownTimer {
    public final TestActivity activity;
    public final TextView textView;
    public final Dialog dialog;

    public AdCountdownTimer(TestActivity activity, long millisInFuture, long countDownInterval, TextView textView, Dialog dialog) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the seconds, so 2999 ms left shows 2.
        textView.setText("Loading Ad in " + millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        activity.loadingTimer.cancel();
        AdsHelper.interstitial.show();
        // The image is shared once the ad is closed.
        AdsHelper.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The dialog is dismissed before sharing starts, so the share runs with the wait
                // dialog already gone.
                dialog.dismiss();
                activity.shareImage();
            }
        });
    }
}
