/*
 * Decodes a drawable resource into a bitmap and adds it to the activity's motion view as a new
 * resource entity, also keeping that entity as the activity's pending entity.
 */
package app.eraser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.editor.entity.ResourceEntity;
import app.editor.style.RotationTransform;

import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.TestActivity;

public class StickerAddTask implements Runnable {

    public final TestActivity activity;
    public final int resId;

    public StickerAddTask(TestActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void run() {
        RotationTransform transform = new RotationTransform();
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), this.resId);
        // The view's width and height are read only when run executes and are 0 before layout;
        // decodeResource returns null for a resource it cannot decode.
        activity.pendingEntity = new ResourceEntity(transform, bitmap, activity.motionView.getWidth(), activity.motionView.getHeight());
        activity.motionView.addEntity(activity.pendingEntity);
    }
}
