/*
 * Undoes a photo selection. It drops the photo's bitmap from the activity's cache and bitmapList
 * and its path from imagePaths. Then it reloads the puzzle adapter with layouts for the new bitmap
 * count.
 */
package app.editor;

import android.graphics.Bitmap;

import app.editor.layouts.collage.CollageThemeLayout;

import com.PellaRo.ImageInEdit.PhotoEditor.MainActivityTwo;

import com.xiaopo.flying.poiphoto.datatype.Photo;
import com.xiaopo.flying.poiphoto.ui.adapter.PhotoAdapter;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.List;

public class ImageRemovedListener implements PhotoAdapter.OnPhotoUnSelectedListener {

    public final MainActivityTwo activity;

    public ImageRemovedListener(final MainActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoUnSelected(Photo imageItem, int position) {
        Bitmap removedBitmap = activity.bitmapCache.remove(imageItem.getPath());
        // If the path was not cached, removedBitmap is null, and List.remove(null) then removes
        // one null entry if there is one, or nothing.
        activity.bitmapList.remove(removedBitmap);
        activity.imagePaths.remove(imageItem.getPath());

        PuzzleAdapter adapter = activity.puzzleAdapter;
        // Only layoutsFor's list is used here, so unlike ImageStripUpdater no fixed
        // one-to-three-image layouts lead the strip.
        List<PuzzleLayout> layouts = CollageThemeLayout.layoutsFor(activity.bitmapList.size());
        List<Bitmap> bitmaps = activity.bitmapList;
        adapter.puzzles = layouts;
        adapter.bitmaps = bitmaps;
        adapter.notifyDataSetChanged();
    }
}
