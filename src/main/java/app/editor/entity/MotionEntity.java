package app.editor.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import app.editor.style.RotationTransform;

/**
 * A bitmap drawn on a MotionView, placed by its layer: scaled by layer.scale times baseScale,
 * turned about its centre and moved there.
 */
public abstract class MotionEntity {
    public final RotationTransform layer;
    public final int canvasWidth;
    public final int canvasHeight;
    public final Matrix matrix = new Matrix();
    public float baseScale = 1f;
    public boolean selected;
    public Paint borderPaint;
    public Bitmap bitmap;

    public MotionEntity(RotationTransform layer, int canvasWidth, int canvasHeight) {
        this.layer = layer;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
    }

    public int getWidth() {
        // Needs a bitmap; a null bitmap throws here.
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public RotationTransform getLayer() {
        return layer;
    }

    public void updateMatrix() {
        // For example, layer.scale 0.4 with baseScale 2 draws the bitmap at 0.8 times its size.
        float scale = layer.scale * baseScale;
        matrix.reset();
        // Order matters: the bitmap's centre goes to the origin, is scaled and rotated about
        // itself, then moved to (x, y); another order would turn it about its corner.
        matrix.postTranslate(-getWidth() / 2f, -getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(layer.rotationInDegrees);
        matrix.postTranslate(layer.x, layer.y);
    }

    public PointF absoluteCenter() {
        return new PointF(layer.x, layer.y);
    }

    public void moveCenterTo(PointF center) {
        layer.x = center.x;
        layer.y = center.y;
    }

    /** Maps the point back onto the bitmap and tests it against the bitmap's bounds. */
    public boolean isMotionInside(PointF point) {
        // Rebuilt here because the layer may have moved since the last draw.
        updateMatrix();
        Matrix inverse = new Matrix();
        // At scale 0 the matrix has no inverse, and no point counts as inside.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] local = {point.x, point.y};
        inverse.mapPoints(local);
        return local[0] >= 0 && local[0] <= getWidth() && local[1] >= 0 && local[1] <= getHeight();
    }

    /** Draws the bitmap with the paint (null for a plain one) and, when selected, its border. */
    public void draw(Canvas canvas, Paint drawingPaint) {
        updateMatrix();
        canvas.drawBitmap(bitmap, matrix, drawingPaint);
        if (selected && borderPaint != null) {
            float w = getWidth();
            float h = getHeight();
            // Four edges as x0, y0, x1, y1 pairs, mapped through the same matrix so the border
            // turns and scales with the bitmap.
            float[] border = {0, 0, w, 0, w, 0, w, h, w, h, 0, h, 0, h, 0, 0};
            matrix.mapPoints(border);
            canvas.drawLines(border, borderPaint);
        }
    }
}
