/*
 * Forwards a click to the activity's text editor and holds no state beyond the activity.
 */
package app.eraser;

import android.view.View;

import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.TestActivity;

public class TextEditListener implements View.OnClickListener {
    public final TestActivity activity;

    public TextEditListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openTextEditor();
    }
}
