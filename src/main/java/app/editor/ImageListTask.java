package app.editor;

import com.PellaRo.ImageInEdit.PhotoEditor.MainActivityTwo;

import java.util.List;

public class ImageListTask extends c.g.a.a.b_2 {

    public final MainActivityTwo activity;

    public ImageListTask(final MainActivityTwo activity) {
        this.activity = activity;
    }

    /**
     * The result must be a List. It replaces the adapter's c_4 and empties d before the refresh.
     */
    @Override
    public void onPostExecute(Object result) {
        List list = (List) result;
        super.onPostExecute(list);
        c.g.a.a.g.i.f adapter = activity.photoAdapter;
        adapter.c_4 = list;
        adapter.d.clear();
        adapter.notifyDataSetChanged();
    }
}
