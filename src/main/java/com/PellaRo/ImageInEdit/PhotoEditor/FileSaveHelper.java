package com.PellaRo.ImageInEdit.PhotoEditor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.editor.FileSaveObserver;
import app.editor.PendingMediaUpdater;
import app.editor.SaveImageRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Creates MediaStore image entries off the main thread and hands each result to the listener on
 * the main thread, while the activity is started.
 */
public class FileSaveHelper {
    public interface SaveListener {
        void onFileCreateResult(boolean created, String filePath, String error, Uri uri);
    }

    /**
     * One entry's creation: on success its uri, file path and the values it was inserted with.
     */
    public static class SaveResult {
        public final boolean created;
        public final String filePath;
        public final String error;
        public final Uri uri;
        public final ContentValues contentValues;

        public SaveResult(boolean created, String filePath, String error, Uri uri, ContentValues contentValues) {
            this.created = created;
            this.filePath = filePath;
            this.error = error;
            this.uri = uri;
            this.contentValues = contentValues;
        }
    }

    public final ContentResolver contentResolver;
    /**
     * One thread runs creations and pending-flag updates strictly in submission order, so an
     * update always follows the creation it belongs to.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final MutableLiveData<SaveResult> liveResult = new MutableLiveData<>();
    public SaveListener listener;

    public FileSaveHelper(AppCompatActivity activity) {
        contentResolver = activity.getContentResolver();
        // Tied to the activity's lifecycle: results arrive on the main thread only while it is
        // started. A result posted while stopped is delivered on the next start.
        liveResult.observe(activity, new Observer<SaveResult>() {
            @Override
            public void onChanged(SaveResult result) {
                // This is the listener last passed to createFile. A result arriving with none set
                // throws NullPointerException.
                listener.onFileCreateResult(result.created, result.filePath, result.error, result.uri);
            }
        });
        activity.getLifecycle().addObserver(new FileSaveObserver(this));
    }

    /**
     * From Android 10 on, entries are made pending while written and need no storage permission.
     */
    public static boolean requiresScopedStorage() {
        // Q is API level 29, Android 10.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public void createFile(String fileName, SaveListener listener) {
        // A second call before the first result arrives replaces the listener, so both results go
        // to the newer one.
        this.listener = listener;
        executor.execute(new SaveImageRunnable(this, fileName));
    }

    public void postResult(boolean created, String filePath, String error, Uri uri, ContentValues values) {
        // postValue hands over to the main thread. If several are posted before it runs, only the
        // last is delivered.
        liveResult.postValue(new SaveResult(created, filePath, error, uri, values));
    }

    /**
     * Called once the image is written: clears the pending flag of the last created entry.
     */
    public void notifyFileWritten(ContentResolver resolver) {
        if (requiresScopedStorage()) {
            // Below Android 10 entries are never pending, so there is nothing to clear.
            executor.execute(new PendingMediaUpdater(this, resolver));
        }
    }
}
