package app.editor.style;

/**
 * Where an entity sits on its canvas: its centre in canvas pixels, its rotation and its scale,
 * with the bounds a pinch keeps the scale in.
 */
public class RotationTransform {
    public float x;
    public float y;
    public float rotationInDegrees;
    /**
     * Starts at 0 until set; a matrix at scale 0 has no inverse, so nothing inside it gets hit.
     */
    public float scale;

    public float getInitialScale() {
        // With ResourceEntity's baseScale, scale 1 fits the canvas, so 0.4 is 40% of that size.
        return 0.4f;
    }

    public float getMinScale() {
        return 0.1f;
    }

    public float getMaxScale() {
        return 1.0f;
    }
}
