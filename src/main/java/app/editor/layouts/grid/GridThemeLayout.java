package app.editor.layouts.grid;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/**
 * Grid layout of straight areas, one of its kind's themes.
 */
public class GridThemeLayout extends PuzzleLayout {
    public final int themeId;

    /** Each area is {left, top, right, bottom} in unit coordinates. */
    protected GridThemeLayout(int themeId, float[][] areas) {
        this.themeId = themeId;
        for (float[] area : areas) {
            // Corners in order: top left, top right, bottom right, bottom left.
            addArea(area[0], area[1], area[2], area[1], area[2], area[3], area[0], area[3]);
        }
    }
}
