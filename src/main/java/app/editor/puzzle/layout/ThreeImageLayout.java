/*
 * Picks one of six three-area themes by themeId, which must be 0 to 5; each area is a unit
 * rectangle that GridThemeLayout turns into a puzzle area.
 */
package app.editor.puzzle.layout;

import app.editor.layouts.grid.GridThemeLayout;

/** Three photos: in columns, in rows, or one large beside or above two small. */
public class ThreeImageLayout extends GridThemeLayout {
    /**
     * Named so adjacent areas share the very same float edge; for example, the first column ends
     * exactly where the second starts.
     */
    private static final float THIRD = 1 / 3f, TWO_THIRDS = 2 / 3f;
    private static final float[][][] THEMES = {
            {{0, 0, THIRD, 1}, {THIRD, 0, TWO_THIRDS, 1}, {TWO_THIRDS, 0, 1, 1}},
            {{0, 0, 1, THIRD}, {0, THIRD, 1, TWO_THIRDS}, {0, TWO_THIRDS, 1, 1}},
            {{0, 0, 0.5f, 1}, {0.5f, 0, 1, 0.5f}, {0.5f, 0.5f, 1, 1}},
            {{0, 0, 0.5f, 0.5f}, {0, 0.5f, 0.5f, 1}, {0.5f, 0, 1, 1}},
            {{0, 0, 1, 0.5f}, {0, 0.5f, 0.5f, 1}, {0.5f, 0.5f, 1, 1}},
            {{0, 0, 0.5f, 0.5f}, {0.5f, 0, 1, 0.5f}, {0, 0.5f, 1, 1}},
    };

    public ThreeImageLayout(int themeId) {
        super(themeId, THEMES[themeId]);
    }
}
