package app.editor.layouts.collage;

import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Collage of pieceCount slanted strips: theme 0 side by side, theme 1 stacked.
 */
public class CollageThemeLayout extends SlantPuzzleLayout {
    /** How far each inner divider leans, as a share of the whole width or height. */
    private static final float SLANT = 0.05f;

    public final int themeId;

    public CollageThemeLayout(int pieceCount, int themeId) {
        this.themeId = themeId;
        for (int i = 0; i < pieceCount; i++) {
            // The A ends lean by +SLANT and the B ends by -SLANT, so each inner divider crosses
            // the strip at a slant.
            float startA = divider(i, pieceCount, SLANT), endA = divider(i + 1, pieceCount, SLANT);
            float startB = divider(i, pieceCount, -SLANT), endB = divider(i + 1, pieceCount, -SLANT);
            if (themeId == 0) {
                // Corners go round the strip: the top edge at the A positions, the bottom edge at
                // the B positions.
                addArea(startA, 0, endA, 0, endB, 1, startB, 1);
            } else {
                addArea(0, startA, 1, startB, 1, endB, 0, endA);
            }
        }
    }

    /** The slanted collage themes for n photos: one for a single photo, two otherwise, none for 0. */
    public static List<PuzzleLayout> layoutsFor(int n) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        // A single photo has no divider to slant, so it gets only one theme.
        for (int themeId = 0; n > 0 && themeId < (n == 1 ? 1 : 2); themeId++) {
            layouts.add(new CollageThemeLayout(n, themeId));
        }
        return layouts;
    }

    /** The index-th divider's position on one edge; the outer edges do not lean. */
    private static float divider(int index, int pieceCount, float slant) {
        // For 3 pieces: index 0 gives 0, index 3 gives 1, and index 1 gives 1/3 + 0.05, about
        // 0.383.
        return index == 0 || index == pieceCount ? (float) index / pieceCount : (float) index / pieceCount + slant;
    }
}
