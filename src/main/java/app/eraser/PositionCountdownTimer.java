/*
 * Counts down on the position screen, showing the seconds left, then shows the shared
 * interstitial. When the ad closes it dismisses the dialog, sets PositionActivity's static result
 * bitmap and opens TestActivity.
 */
package app.eraser;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import app.ads.AdsHelper;

import com.google.android.gms.ads.AdListener;

import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.PositionActivity;
import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.TestActivity;

public class PositionCountdownTimer extends CountDownTimer{
    public final PositionActivity activity;
    public final TextView textView;
    public final Dialog dialog;
    public PositionCountdownTimer(PositionActivity activity, long millisInFuture, long countDownInterval, TextView textView, Dialog dialog) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The division truncates, so 2500 ms left shows as 2.
        textView.setText("Loading Ad in "+millisUntilFinished/1000);
    }

    @Override
    public void onFinish() {
        // Cancels the activity's other timer so it does not run on after the ad.
        activity.loadingTimer.cancel();
        AdsHelper.interstitial.show();
        AdsHelper.interstitial.setAdListener(new AdListener() {
                                     @Override
                                     public void onAdClosed() {
                                         dialog.dismiss();
                                         // If an image was chosen, the current composition is
                                         // captured from mainLayout; otherwise the original bitmap
                                         // is passed on. The intent has no extras, so the static
                                         // field is the only hand-off.
                                         PositionActivity.resultBitmap = activity.imageChosen ? PositionActivity.captureView(activity.mainLayout) : activity.originalBitmap;
                                         Intent intent = new Intent(activity, TestActivity.class);
                                         activity.startActivity(intent);
                                     }

                                     @Override
                                     public void onAdLoaded() {
                                     }
        });
    }
}
