package app.editor;

import android.os.Handler;
import android.os.Message;

import com.PellaRo.ImageInEdit.PhotoEditor.MainActivityTwo;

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
        c.e.a.y requestCreator = c.e.a.u.f(activity).d("file:///" + imageItem.b);
        int size = activity.displayWidth;
        // Square target size; a display width of 1080 gives 1080×1080.
        requestCreator.b.b(size, size);
        requestCreator.a();
        requestCreator.d |= 1;
        // Taken before the request is built and passed to b(nanoTime).
        long nanoTime = System.nanoTime();
        // Throws if c_4 is set; the message says fit cannot be used with fetch.
        if (requestCreator.c_4) {
            throw new IllegalStateException("Fit cannot be used with fetch.");
        }
        // fetch the image in the background unless it is already cached
        if (requestCreator.b.a()) {
            c.e.a.x.b_2 requestBuilder = requestCreator.b;
            // LOW is applied only when no priority is set yet.
            if (requestBuilder.g == null) {
                c.e.a.u.e low = c.e.a.u.e.LOW;
                if (requestBuilder.g != null) {
                    throw new IllegalStateException("Priority already set.");
                }
                requestBuilder.g = low;
            }
            c.e.a.x request = requestCreator.b(nanoTime);
            String requestKey = c.e.a.i0.e(request, new StringBuilder());
            // On a memory hit nothing is fetched; the hit is only logged when n is set.
            if (requestCreator.a.e(requestKey) != null) {
                if (requestCreator.a.n) {
                    c.e.a.i0.i("Main", "completed", request.d(), "from " + c.e.a.u.d_2.MEMORY);
                }
            } else {
                // On a miss, the fetch action is posted to the dispatcher handler as message 1.
                c.e.a.k fetchAction = new c.e.a.k(requestCreator.a, request, requestCreator.d, 0, null, requestKey, null);
                Handler dispatcherHandler = requestCreator.a.f_2.i;
                dispatcherHandler.sendMessage(dispatcherHandler.obtainMessage(1, fetchAction));
            }
        }
    }
}
