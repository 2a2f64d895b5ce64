/*
 * Runnable that refreshes the activity's puzzle adapter. It builds a layout list for the current
 * number of bitmaps and hands that list, together with bitmapList, to the adapter. It then
 * notifies the adapter so the whole strip redraws.
 */
package app.editor;

import app.editor.layouts.collage.CollageThemeLayout;
import app.editor.puzzle.layout.OneImageLayout;
import app.editor.puzzle.layout.ThreeImageLayout;
import app.editor.puzzle.layout.TwoImageLayout;

import com.PellaRo.ImageInEdit.PhotoEditor.MainActivityTwo;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class ImageStripUpdater implements Runnable {

    public final MainActivityTwo activity;

    public ImageStripUpdater(final MainActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PuzzleAdapter adapter = activity.puzzleAdapter;
        // The layout choice depends only on the current size, so it must run after bitmapList has
        // been updated to be accurate.
        List<PuzzleLayout> layouts = prepareList(activity.bitmapList.size());
        adapter.puzzles = layouts;
        // The adapter receives the activity's own list object rather than a copy, so later changes
        // to bitmapList are visible to it.
        adapter.bitmaps = activity.bitmapList;
        // Both lists were just replaced as a whole, so the adapter is told everything changed
        // rather than given item ranges.
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts fixed layouts ahead of those from CollageThemeLayout.layoutsFor(imageCount): 1 image adds
     * 4, 2 add 2, 3 add 6. For example, 3 images give six ThreeImageLayout entries, then
     * layoutsFor(3)'s list. Any other count, including 0 or 4 and more, gets only layoutsFor's list.
     */
    private List<PuzzleLayout> prepareList(int imageCount) {
        List<PuzzleLayout> clusterItems = new ArrayList<>();

        List<PuzzleLayout> topStrip = new ArrayList<>();

        // There is no default case, so the fixed strip stays empty for any count without a case.
        switch (imageCount) {
            case 1:
                for (int index = 0; index < 4; index++) {
                    topStrip.add(new OneImageLayout(index));
                }
                break;
            case 2:
                for (int index = 0; index < 2; index++) {
                    topStrip.add(new TwoImageLayout(index));
                }
                break;
            case 3:
                for (int index = 0; index < 6; index++) {
                    topStrip.add(new ThreeImageLayout(index));
                }
                break;
        }
        // Fixed layouts come first, so for 2 images the strip opens with TwoImageLayout(0) and
        // TwoImageLayout(1), followed by layoutsFor(2)'s entries.
        clusterItems.addAll(topStrip);
        clusterItems.addAll(CollageThemeLayout.layoutsFor(imageCount));
        return clusterItems;
    }
}
