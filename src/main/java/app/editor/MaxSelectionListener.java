package app.editor;

import android.widget.Toast;

import com.PellaRo.ImageInEdit.PhotoEditor.MainActivityTwo;

public class MaxSelectionListener implements c.g.a.a.g.i.f.c_2 {

    public final MainActivityTwo activity;

    public MaxSelectionListener(final MainActivityTwo activity) {
        this.activity = activity;
    }

    /**
     * Only shows a short toast; this listener changes no state.
     */
    @Override
    public void a() {
        Toast.makeText(activity, "Maximum Photos Selected", Toast.LENGTH_SHORT).show();
    }
}
