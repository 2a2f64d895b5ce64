/*
 * Keeps the ProcessActivity that a DegreeSeekBar scrolling listener belongs to; it declares no
 * methods of its own here.
 */
package app.editor;

import com.PellaRo.ImageInEdit.PhotoEditor.DegreeSeekBar;
import com.PellaRo.ImageInEdit.PhotoEditor.ProcessActivity;

/**
 * {@link DegreeSeekBar} listener bound to a {@link ProcessActivity}.
 */
public class DegreeSeekBarCallback implements DegreeSeekBar.ScrollingListener {
    public final ProcessActivity activity;

    public DegreeSeekBarCallback(ProcessActivity activity) {
        this.activity = activity;
    }

}
