/*
 * Keeps a reference to MainActivityTwo and serves as a PuzzleAdapter.PuzzleListener, declaring no
 * listener methods of its own.
 */
package app.editor;

import com.PellaRo.ImageInEdit.PhotoEditor.MainActivityTwo;

public class ActivityBinder implements PuzzleAdapter.PuzzleListener {

    public final MainActivityTwo activity;

    public ActivityBinder(final MainActivityTwo activity) {
        this.activity = activity;
    }
}
