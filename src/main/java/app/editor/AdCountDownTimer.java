package app.editor;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import app.ads.AdsHelper;

/**
 * Countdown shown in the loading dialog; on finish it shows the interstitial and saves the image
 * once the ad is closed (see {@link AdCloseCallback}).
 */
public class AdCountDownTimer extends CountDownTimer {
    public final TextView label;
    public final Dialog dialog;
    public final View saveView;
    /**
     * Reached for its activity, whose countDownTimer field holds this timer.
     */
    public final SaveButtonListener owner;

    public AdCountDownTimer(SaveButtonListener owner, long millisInFuture, long countDownInterval, TextView label, Dialog dialog, View saveView) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.label = label;
        this.dialog = dialog;
        this.saveView = saveView;
    }

    @Override
    public void onFinish() {
        // Cancels through the activity field, which holds this timer unless a later click replaced
        // it.
        owner.activity.countDownTimer.cancel();
        AdsHelper.interstitial.show();
        AdsHelper.interstitial.setAdListener(new AdCloseCallback(this));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left, rounded down: 1999 ms shows 1, 999 ms shows 0.
        label.setText(new StringBuilder("Loading Ad in ").append(millisUntilFinished / 1000).toString());
    }
}
