/*
 * Dialog button handler that asks for WRITE_EXTERNAL_STORAGE on behalf of the activity.
 */
package app.eraser;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.TestActivity;

public class PermissionRequestListener implements DialogInterface.OnClickListener {

    public final TestActivity activity;

    public PermissionRequestListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The answer arrives in the activity's onRequestPermissionsResult with request code 88, so
        // that handler has to look for 88.
        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                88
        );
    }
}
