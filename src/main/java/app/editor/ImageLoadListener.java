/*
 * Reacts to a photo being selected by posting message 120 with the photo's path to the activity's
 * handler. It then asks Picasso to fetch that file as a square crop sized to the display width.
 */
package app.editor;

import android.os.Message;

import com.PellaRo.ImageInEdit.PhotoEditor.MainActivityTwo;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.xiaopo.flying.poiphoto.datatype.Photo;
import com.xiaopo.flying.poiphoto.ui.adapter.PhotoAdapter;

public class ImageLoadListener implements PhotoAdapter.OnPhotoSelectedListener {

    public final MainActivityTwo activity;

    public ImageLoadListener(final MainActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(Photo imageItem, int position) {
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = 120;
        message.obj = imageItem.getPath();
        activity.mainHandler.sendMessage(message);
        // The display width serves as both edges, so the crop is always square.
        int size = activity.displayWidth;
        // Square target size; a display width of 1080 gives 1080×1080. Fetched in the background
        // unless it is already in the memory cache.
        Picasso.with(activity).load("file:///" + imageItem.getPath()).resize(size, size).centerCrop()
                .memoryPolicy(MemoryPolicy.NO_CACHE).fetch();
    }
}
