/* Stand-in for the puzzle layout library (not served): layouts whose dividing lines slant. */
package com.xiaopo.flying.puzzle.slant;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/** Slant puzzle layout. */
public abstract class SlantPuzzleLayout extends PuzzleLayout {
}
