/*
 * Counts down on the eraser screen, showing the seconds left in a text view, then shows the shared
 * interstitial. When the ad is closed it dismisses the dialog, stores the editor's result bitmap
 * in EraserActivity's static field and opens PositionActivity.
 */
package app.eraser;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import app.ads.AdsHelper;

import com.google.android.gms.ads.AdListener;

import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.EraserActivity;
import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.PositionActivity;

public class AdCountdownTimer2 extends CountDownTimer{
    public final EraserActivity activity;
    public final TextView textView;
    public final Dialog dialog;
    public AdCountdownTimer2(EraserActivity activity, long millisInFuture, long countDownInterval, TextView textView, Dialog dialog) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2500 ms left reads as 2.
        textView.setText("Loading Ad in "+millisUntilFinished/1000);
    }

    @Override
    public void onFinish() {
        // Stops the activity's other timer so it does not keep running after the ad appears.
        activity.loadingTimer.cancel();
        AdsHelper.interstitial.show();
        AdsHelper.interstitial.setAdListener(new AdListener() {
                                     @Override
                                     public void onAdClosed() {
                                         dialog.dismiss();
                                         // The intent carries no extras, so the bitmap is handed
                                         // over only through this static field.
                                         EraserActivity.resultBitmap = activity.editorView.getResultBitmap();
                                         Intent intent = new Intent(activity, PositionActivity.class);
                                         activity.startActivity(intent);
                                     }

                                     @Override
                                     public void onAdLoaded() {
                                     }
        });
    }
}
