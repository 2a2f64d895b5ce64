/*
 * Key listener for a dialog that consumes the back key so back cannot close the dialog.
 */
package app.eraser;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.EraserActivity;

public class BackKeyBlocker implements DialogInterface.OnKeyListener {

    public BackKeyBlocker(EraserActivity activity) {}

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the uncancelled release is consumed; the press passes through, but the default back
        // handling acts on the release.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) && !event.isCanceled()) {
            return true;
        } else
            return false;
    }
}
