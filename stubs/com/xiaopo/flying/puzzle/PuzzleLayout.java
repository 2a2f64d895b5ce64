/* Stand-in for the puzzle layout library (not served): a collage layout's areas. */
package com.xiaopo.flying.puzzle;

import java.util.ArrayList;
import java.util.List;

/** Puzzle layout: areas as polygons in unit coordinates (0..1 across and down). */
public abstract class PuzzleLayout {
    private final List<float[]> areas = new ArrayList<>();

    /** Adds an area with corners x0, y0, x1, y1, ... */
    protected void addArea(float... corners) {
        areas.add(corners);
    }

    /** The area's corners. */
    public float[] getArea(int index) {
        return areas.get(index);
    }

    /** Number of areas. */
    public int getAreaCount() {
        return areas.size();
    }
}
