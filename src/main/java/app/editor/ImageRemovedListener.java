package app.editor;

import android.graphics.Bitmap;

import app.editor.layouts.collage.CollageThemeLayout;

import com.PellaRo.ImageInEdit.PhotoEditor.MainActivityTwo;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.List;

public class ImageRemovedListener implements c.g.a.a.g.i.f.b_2 {

    public final MainActivityTwo activity;

    public ImageRemovedListener(final MainActivityTwo activity) {
        this.activity = activity;
    }

    /**
     * Removes the item by path from the cache, the bitmap list and the path list, then rebuilds
     * layouts for the new count. An uncached path gives a null bitmap, and the list loses nothing.
     */
    @Override
    public void a(c.g.a.a.f.b_2 imageItem, int position) {
        Bitmap removedBitmap = activity.bitmapCache.remove(imageItem.b);
        activity.bitmapList.remove(removedBitmap);
        activity.imagePaths.remove(imageItem.b);

        PuzzleAdapter adapter = activity.puzzleAdapter;
        List<PuzzleLayout> layouts = CollageThemeLayout.layoutsFor(activity.bitmapList.size());
        List<Bitmap> bitmaps = activity.bitmapList;
        adapter.puzzles = layouts;
        adapter.bitmaps = bitmaps;
        adapter.notifyDataSetChanged();
    }
}
