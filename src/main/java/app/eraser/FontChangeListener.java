/*
 * Handles a click that changes the selected text entity's font, listing the font provider's names
 * and storing the chosen name in the text's style.
 */
package app.eraser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.editor.entity.TextEntity;
import app.editor.style.TextEntityData;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.TestActivity;

import java.util.List;

public class FontChangeListener implements View.OnClickListener {
    public final TestActivity activity;

    public FontChangeListener(TestActivity activity) {
        this.activity = activity;
    }

    /** Lists the font provider's fonts; the chosen one goes to the text that is selected then. */
    @Override
    public void onClick(View view) {
        if (activity.getSelectedTextEntity() == null) {
            return;
        }
        // The same list supplies both the labels and the chosen name, so index which maps to the
        // name that was shown.
        final List<String> fontNames = activity.fontProvider.getFontNames();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.select_font)
                .setItems(fontNames.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read again on choice, because the selection may have changed while the
                        // dialog was open; with no selection, the choice is dropped.
                        TextEntity textEntity = activity.getSelectedTextEntity();
                        if (textEntity != null) {
                            ((TextEntityData) textEntity.layer).style.fontName = fontNames.get(which);
                            // The bitmap is redrawn with the new typeface before the motion view
                            // is invalidated.
                            textEntity.updateEntity(true);
                            activity.motionView.invalidate();
                        }
                    }
                })
                .show();
    }
}
