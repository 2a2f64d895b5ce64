/*
 * Builds one of four single-area themes from a table of unit rectangles; themeId indexes the
 * table, so it must be 0 to 3.
 */
package app.editor.puzzle.layout;

import app.editor.layouts.grid.GridThemeLayout;

/** One photo: full, framed, upright or wide. */
public class OneImageLayout extends GridThemeLayout {
    private static final float[][][] THEMES = {
            {{0, 0, 1, 1}},
            {{0.1f, 0.1f, 0.9f, 0.9f}},
            {{0.2f, 0, 0.8f, 1}},
            {{0, 0.2f, 1, 0.8f}},
    };

    public OneImageLayout(int themeId) {
        super(themeId, THEMES[themeId]);
    }
}
