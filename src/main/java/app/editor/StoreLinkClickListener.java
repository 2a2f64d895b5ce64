package app.editor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the Play Store page of the given package.
 */
public class StoreLinkClickListener implements View.OnClickListener {
    /**
     * Only its context is used, to start the store page.
     */
    public final MoreAppsAdapter activity;
    public final String packageName;

    public StoreLinkClickListener(MoreAppsAdapter activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        // Any exception, such as no app being able to open the link, is swallowed, so the tap then
        // has no effect.
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + this.packageName));
            this.activity.context.startActivity(intent);
        } catch (Exception e) {
            // Ignored when the link cannot be opened.
        }

    }
}
