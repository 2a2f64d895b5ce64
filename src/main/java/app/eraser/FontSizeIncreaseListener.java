/*
 * Click handler that grows the selected text entity's style size by 0.008 per tap and redraws the
 * motion view; it does nothing without a selected text entity.
 */
package app.eraser;

import android.view.View;
import android.widget.ImageView;

import app.editor.entity.TextEntity;
import app.editor.style.TextEntityData;

import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.TestActivity;

public class FontSizeIncreaseListener implements  View.OnClickListener{
    public final TestActivity activity;

    public FontSizeIncreaseListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImageView deleteButtonView = TestActivity.deleteButton;
        TextEntity textEntity = activity.getSelectedTextEntity();
        if (textEntity != null) {
            ((TextEntityData) textEntity.layer).style.size += 0.008f;
            textEntity.updateEntity(true);
            activity.motionView.invalidate();
        }
    }
}
