package app.editor;

import android.view.View;

import com.PellaRo.ImageInEdit.PhotoEditor.MainActivityTwo;
import com.xiaopo.flying.poiphoto.ui.adapter.PhotoAdapter;

public class ClearClickListener implements View.OnClickListener {

    public final MainActivityTwo activity;

    public ClearClickListener(final MainActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no bitmaps the button acts as back. Otherwise it empties the cache, the lists and
        // the adapter's selections, then sends 119, the same message BitmapTarget sends after adding.
        if (activity.bitmapList == null || activity.bitmapList.size() == 0) {
            activity.onBackPressed();
        } else {
            activity.bitmapCache.clear();
            activity.bitmapList.clear();
            activity.imagePaths.clear();

            PhotoAdapter adapter = activity.photoAdapter;
            adapter.selectedPositions.clear();
            adapter.selectedPhotos.clear();
            adapter.notifyDataSetChanged();
            activity.mainHandler.sendEmptyMessage(119);
        }

    }
}
