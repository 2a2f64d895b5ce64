/* Stand-in for the photo-picker grid library (not served): lists the device's photos. */
package com.xiaopo.flying.poiphoto;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.xiaopo.flying.poiphoto.datatype.Photo;

import java.util.ArrayList;
import java.util.List;

/** Loader task: the device's photos, newest first, as a List. */
public abstract class GetAllPhotoTask extends AsyncTask<Context, Void, Object> {

    @Override
    protected Object doInBackground(Context... contexts) {
        List<Photo> photos = new ArrayList<>();
        Cursor cursor = contexts[0].getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(new Photo(cursor.getString(0)));
            }
            cursor.close();
        }
        return photos;
    }
}
