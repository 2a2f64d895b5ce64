/*
 * Handles a click that recolours the selected text entity: it offers colour names from one
 * resource array and maps the chosen index into a parallel array of colour values.
 */
package app.eraser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.editor.entity.TextEntity;
import app.editor.style.TextEntityData;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.TestActivity;

public class ColorChangeListener implements View.OnClickListener {
    public final TestActivity activity;

    public ColorChangeListener(TestActivity activity) {
        this.activity = activity;
    }

    /** Opens the colour dialog; the chosen colour goes to the text that is selected then. */
    @Override
    public void onClick(View view) {
        if (activity.getSelectedTextEntity() == null) {
            return;
        }
        // text_colors and text_color_names must be in the same order, and the values array at
        // least as long, since the chosen index reads both.
        final int[] colors = activity.getResources().getIntArray(R.array.text_colors);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.select_color)
                .setItems(R.array.text_color_names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The selection is read again on choice, because it may have changed or
                        // been cleared while the dialog was open.
                        TextEntity textEntity = activity.getSelectedTextEntity();
                        if (textEntity != null) {
                            ((TextEntityData) textEntity.layer).style.color = colors[which];
                            // Redraws the text bitmap in the new colour, then invalidates the
                            // motion view so the change is shown.
                            textEntity.updateEntity(true);
                            activity.motionView.invalidate();
                        }
                    }
                })
                .show();
    }
}
