/*
 * Shows a short toast saying the maximum number of photos is selected whenever the photo adapter
 * reports that its selection limit is reached.
 */
package app.editor;

import android.widget.Toast;

import com.PellaRo.ImageInEdit.PhotoEditor.MainActivityTwo;
import com.xiaopo.flying.poiphoto.ui.adapter.PhotoAdapter;

public class MaxSelectionListener implements PhotoAdapter.OnSelectedMaxListener {

    public final MainActivityTwo activity;

    public MaxSelectionListener(final MainActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedMax() {
        Toast.makeText(activity, "Maximum Photos Selected", Toast.LENGTH_SHORT).show();
    }
}
