package app.editor;

import android.os.Message;

import com.PellaRo.ImageInEdit.PhotoEditor.MainActivityTwo;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class ImageLoadListener implements c.g.a.a.g.i.f.a_2 {

    public final MainActivityTwo activity;

    public ImageLoadListener(final MainActivityTwo activity) {
        this.activity = activity;
    }

    /**
     * Sends message 120 with the item's path to the activity's handler, then requests that file
     * sized to the display width.
     */
    @Override
    public void a(c.g.a.a.f.b_2 imageItem, int position) {
        Message message = Message.obtain();
        message.what = 120;
        message.obj = imageItem.b;
        activity.mainHandler.sendMessage(message);
        int size = activity.displayWidth;
        // Square target size; a display width of 1080 gives 1080×1080. Fetched in the background
        // unless it is already in the memory cache.
        Picasso.with(activity).load("file:///" + imageItem.b).resize(size, size).centerCrop()
                .memoryPolicy(MemoryPolicy.NO_CACHE).fetch();
    }
}
