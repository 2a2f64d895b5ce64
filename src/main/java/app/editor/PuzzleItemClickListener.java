/*
 * Turns a tap on a layout preview into a launch of ProcessActivity. It reads a theme id from
 * collage or grid theme layouts, defaulting to 0 for any other layout. It passes the photo paths,
 * a layout type flag, the photo count and the theme id as intent extras. The adapter's listener
 * must be an ActivityBinder, whose activity supplies the paths and starts the screen; with no
 * listener, the tap does nothing.
 */
package app.editor;

import android.content.Intent;
import android.view.View;

import app.editor.layouts.collage.CollageThemeLayout;
import app.editor.layouts.grid.GridThemeLayout;

import com.PellaRo.ImageInEdit.PhotoEditor.ProcessActivity;

import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

/**
 * Opens {@link ProcessActivity} with the tapped puzzle layout and the selected photos.
 */
public class PuzzleItemClickListener implements View.OnClickListener {
    public final PuzzleAdapter adapter;
    public final PuzzleLayout item;

    public PuzzleItemClickListener(PuzzleAdapter adapter, PuzzleLayout item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        PuzzleAdapter.PuzzleListener listener = adapter.listener;
        if (listener != null) {
            // Stays 0 for layouts that are neither collage nor grid theme layouts.
            int themeId = 0;
            PuzzleLayout layout = this.item;
            if (layout instanceof CollageThemeLayout) {
                themeId = ((CollageThemeLayout) layout).themeId;
            } else if (layout instanceof GridThemeLayout) {
                themeId = ((GridThemeLayout) layout).themeId;
            }

            // Any listener that is not an ActivityBinder makes this cast throw ClassCastException.
            ActivityBinder binder = (ActivityBinder) listener;
            Intent intent = new Intent(binder.activity, ProcessActivity.class);
            intent.putStringArrayListExtra("photo_path", binder.activity.imagePaths);
            // type is 0 for SlantPuzzleLayout layouts and 1 for all others; piece_size is the photo
            // count, not the layout's piece count.
            intent.putExtra("type", !(layout instanceof SlantPuzzleLayout) ? 1 : 0);
            intent.putExtra("piece_size", binder.activity.imagePaths.size());
            intent.putExtra("theme_id", themeId);
            binder.activity.startActivity(intent);
        }
    }
}
