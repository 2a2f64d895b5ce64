package app.editor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.ads.AdsHelper;

import com.google.android.gms.ads.InterstitialAd;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.ProcessActivity;

/**
 * On click: hides the option panels, then shows a fullscreen loading dialog with a 2-second
 * countdown before playing the interstitial and saving, or saves straight away if no ad is loaded.
 */
public class SaveButtonListener implements View.OnClickListener {
    public final ProcessActivity activity;

    public SaveButtonListener(ProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.optionsLayout.setVisibility(View.INVISIBLE);
        activity.subOptionsLayout.setVisibility(View.INVISIBLE);

        // Same static interstitial as AdButtonListener; created only if no listener has created it
        // yet.
        if (AdsHelper.interstitial == null) {
            AdsHelper.interstitial = new InterstitialAd(activity);
            AdsHelper.interstitial.setAdUnitId(activity.getString(R.string.interstitial));
        }

        // With isLoaded() false, activity.save runs at once with the tapped view.
        if (AdsHelper.interstitial.isLoaded()) {
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.loading_dialog);
            dialog.setCancelable(true);
            final TextView label = (TextView) dialog.findViewById(R.id.loading);
            // The tapped view is passed along so the save after the ad gets the same argument as
            // the direct save below.
            activity.countDownTimer = new AdCountDownTimer(this, 2000L, 10L, label, dialog, view);
            activity.countDownTimer.start();
            // Back is consumed on release, so it cannot close the dialog while the countdown or ad
            // is pending.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes the released back key.
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled();
                }
            });
            dialog.show();
        } else {
            activity.save(view);
        }
    }
}
