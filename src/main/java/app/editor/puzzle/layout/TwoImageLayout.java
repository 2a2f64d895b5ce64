/*
 * Picks one of two half-and-half themes by themeId (0 or 1), each given as unit rectangles {left,
 * top, right, bottom}.
 */
package app.editor.puzzle.layout;

import app.editor.layouts.grid.GridThemeLayout;

/** Two photos: side by side or stacked. */
public class TwoImageLayout extends GridThemeLayout {
    private static final float[][][] THEMES = {
            {{0, 0, 0.5f, 1}, {0.5f, 0, 1, 1}},
            {{0, 0, 1, 0.5f}, {0, 0.5f, 1, 1}},
    };

    public TwoImageLayout(int themeId) {
        super(themeId, THEMES[themeId]);
    }
}
