package app.editor.style;

/** A text entity's layer: the text and its style. Text is drawn at its own size, so scale 1 is the start. */
public class TextEntityData extends RotationTransform {
    public String text = "Text";
    /**
     * Must be set before a TextEntity is built on this layer, since updateEntity reads it.
     */
    public TextStyle style;

    @Override
    public float getInitialScale() {
        return 1.0f;
    }

    @Override
    public float getMaxScale() {
        // Text can grow to three times the size it was drawn at.
        return 3.0f;
    }
}
