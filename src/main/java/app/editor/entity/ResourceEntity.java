/*
 * Sets the base scale so the bitmap fits inside the canvas; for example, a 200x100 bitmap on a
 * 400x400 canvas gets min(2, 4) = 2.
 */
package app.editor.entity;

import android.graphics.Bitmap;

import app.editor.style.RotationTransform;

/** A sticker bitmap; at scale 1 it fits the canvas. */
public class ResourceEntity extends MotionEntity {

    public ResourceEntity(RotationTransform layer, Bitmap bitmap, int canvasWidth, int canvasHeight) {
        super(layer, canvasWidth, canvasHeight);
        this.bitmap = bitmap;
        baseScale = Math.min(canvasWidth / (float) bitmap.getWidth(), canvasHeight / (float) bitmap.getHeight());
    }
}
