package app.editor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.ads.AdsHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.ProcessActivity;

/**
 * On click: hides the option panels, then shows a fullscreen loading dialog with a 2-second
 * countdown before playing the interstitial, or continues straight away if none is loaded.
 */
public class AdButtonListener implements View.OnClickListener {
    /**
     * Activity whose panels are hidden and whose countDownTimer field holds the running countdown,
     * so onFinish below reaches it.
     */
    public final ProcessActivity activity;

    public AdButtonListener(ProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.optionsLayout.setVisibility(View.INVISIBLE);
        activity.subOptionsLayout.setVisibility(View.INVISIBLE);

        // The interstitial lives in a static field shared with SaveButtonListener, so whichever
        // listener runs first creates it and later clicks reuse it.
        if (AdsHelper.interstitial == null) {
            AdsHelper.interstitial = new InterstitialAd(activity);
            AdsHelper.interstitial.setAdUnitId(activity.getString(R.string.interstitial));
        }

        // When isLoaded() returns false, no dialog is shown and continueAfterAd runs at once.
        if (AdsHelper.interstitial.isLoaded()) {
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.loading_dialog);
            dialog.setCancelable(true);
            final TextView label = (TextView) dialog.findViewById(R.id.loading);
            // Runs 2000 ms with 10 ms ticks; the label shows whole seconds left, rounded down:
            // 1500 ms shows 1, 900 ms shows 0.
            activity.countDownTimer = new CountDownTimer(2000L, 10L) {
                @Override
                public void onFinish() {
                    activity.countDownTimer.cancel();
                    AdsHelper.interstitial.show();
                    // The dialog stays up until the listener's onAdClosed() runs; only then is it
                    // dismissed and the flow continued.
                    AdsHelper.interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            dialog.dismiss();
                            ProcessActivity.continueAfterAd(activity);
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    label.setText(new StringBuilder("Loading Ad in ").append(millisUntilFinished / 1000).toString());
                }
            };
            activity.countDownTimer.start();
            // The dialog is cancelable, but the released back key is consumed here, so back does
            // not close it before the ad listener dismisses it.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes the released back key.
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled();
                }
            });
            dialog.show();
        } else {
            ProcessActivity.continueAfterAd(activity);
        }
    }
}
