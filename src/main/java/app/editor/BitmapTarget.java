/*
 * Picasso target for one image URL. When its bitmap arrives, it stores the bitmap in the
 * activity's cache keyed by that URL and appends it to bitmapList. It also appends the URL to
 * imagePaths, sends message 119 to the activity's handler and drops itself from photoItems.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.PellaRo.ImageInEdit.PhotoEditor.MainActivityTwo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class BitmapTarget implements Target {

    public final MainActivityTwo activity;
    public final String url;

    public BitmapTarget(final MainActivityTwo activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Log.d("MainActivity", "onBitmapLoaded: ");
        activity.bitmapCache.put(url, bitmap);
        activity.bitmapList.add(bitmap);
        activity.imagePaths.add(url);
        activity.mainHandler.sendEmptyMessage(119);
        // Only a successful load removes the target, since onBitmapFailed and onPrepareLoad do
        // nothing and leave it in photoItems.
        activity.photoItems.remove(BitmapTarget.this);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
