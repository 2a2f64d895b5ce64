package app.editor;

import com.PellaRo.ImageInEdit.PhotoEditor.MainActivityTwo;

import com.xiaopo.flying.poiphoto.GetAllPhotoTask;
import com.xiaopo.flying.poiphoto.ui.adapter.PhotoAdapter;

import java.util.List;

public class ImageListTask extends GetAllPhotoTask {

    public final MainActivityTwo activity;

    public ImageListTask(final MainActivityTwo activity) {
        this.activity = activity;
    }

    /**
     * The result must be a List. It replaces the adapter's photos and empties its selected positions
     * before the refresh.
     */
    @Override
    public void onPostExecute(Object result) {
        List list = (List) result;
        super.onPostExecute(list);
        PhotoAdapter adapter = activity.photoAdapter;
        adapter.photos = list;
        adapter.selectedPositions.clear();
        adapter.notifyDataSetChanged();
    }
}
