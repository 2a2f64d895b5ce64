/*
 * Picasso target that adds each loaded bitmap to the list it was given. The load that brings that
 * list to count bitmaps fills the activity's puzzle view, and every load then removes this target
 * from the activity's targets.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.PellaRo.ImageInEdit.PhotoEditor.ProcessActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class CollageBitmapTarget implements Target {

    public final ProcessActivity activity;
    public final List bitmaps;
    public final int count;

    public CollageBitmapTarget(final ProcessActivity activity, final List bitmaps, final int count) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.count = count;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        bitmaps.add(bitmap);

        // Pieces are placed only when the size equals count exactly, so a failed load keeps the
        // size below count and no pieces are added.
        if (bitmaps.size() == count) {
            // fewer photos than areas: repeat the loaded bitmaps to fill every area
            if (activity.photos.size() < activity.puzzleLayout.getAreaCount()) {
                // With count 2 and 5 areas, index % count picks bitmaps 0, 1, 0, 1, 0.
                for (int index = 0; index < activity.puzzleLayout.getAreaCount(); index++) {
                    activity.puzzleView.addPiece((Bitmap) bitmaps.get(index % count));
                }
            } else {
                activity.puzzleView.addPieces(bitmaps);
            }
        }

        activity.targets.remove(CollageBitmapTarget.this);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
