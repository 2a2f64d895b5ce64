package app.eraser;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.TestActivity;

public class DialogKeyListener implements DialogInterface.OnKeyListener {

    public DialogKeyListener(TestActivity activity) {
    }

    /** Consumes the back key's release, so back cannot skip the wait for the ad. */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key's release is consumed; its press and every other key go on to the
        // dialog.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled();
    }
}
