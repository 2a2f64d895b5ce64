/* Stand-in for the photo-picker grid library (not served): lists the device's photos. */
package c.g.a.a;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** Loader task: the device's photos (c.g.a.a.f.b_2), newest first, as a List. */
public abstract class b_2 extends AsyncTask<Context, Void, Object> {

    @Override
    protected Object doInBackground(Context... contexts) {
        List<c.g.a.a.f.b_2> photos = new ArrayList<>();
        Cursor cursor = contexts[0].getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(new c.g.a.a.f.b_2(cursor.getString(0)));
            }
            cursor.close();
        }
        return photos;
    }
}
