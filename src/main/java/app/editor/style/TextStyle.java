package app.editor.style;

/** Colour, size (a share of the canvas width) and font name of a text entity. */
public class TextStyle {
    public int color;
    /**
     * For example, 0.05 on a 1080 px wide canvas is 54 px.
     */
    public float size;
    public String fontName;
}
