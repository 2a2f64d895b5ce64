package app.editor;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener of {@link AdCountDownTimer}: dismisses the loading dialog and saves the image.
 */
public class AdCloseCallback extends AdListener {
    public final AdCountDownTimer timer;

    public AdCloseCallback(AdCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onAdClosed() {
        // Dismisses first, then saves with the view that was originally tapped.
        timer.dialog.dismiss();
        timer.owner.activity.save(timer.saveView);
    }

    @Override
    public void onAdLoaded() {
    }
}
