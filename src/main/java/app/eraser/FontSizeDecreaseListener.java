/*
 * Click handler that shrinks the selected text entity's style size by 0.008 and redraws the motion
 * view; it does nothing when no text entity is selected.
 */
package app.eraser;

import android.view.View;
import android.widget.ImageView;

import app.editor.entity.TextEntity;
import app.editor.style.TextEntityData;
import app.editor.style.TextStyle;

import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.TestActivity;

public class FontSizeDecreaseListener implements View.OnClickListener {

    public final TestActivity activity;

    public FontSizeDecreaseListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImageView deleteButtonView = TestActivity.deleteButton;
        TextEntity textEntity = activity.getSelectedTextEntity();
        if (textEntity != null) {
            // The layer must be a TextEntityData, or the cast throws ClassCastException.
            TextStyle textStyle = ((TextEntityData) textEntity.layer).style;
            float f = textStyle.size - 0.008f;
            // Results below 0.01 are refused: 0.017 would become 0.009, so it stays, while 0.02
            // becomes 0.012. The entity is redrawn either way.
            if (f >= 0.01f) {
                textStyle.size = f;
            }
            textEntity.updateEntity(true);
            activity.motionView.invalidate();
        }
    }
}
