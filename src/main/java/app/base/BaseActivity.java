package app.base;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

public class BaseActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;

    public void showSnackbar(String msg)
    {
        View view = findViewById(android.R.id.content);

        // A Snackbar needs a view to anchor to, so a Toast is used when the content view is
        // absent.
        if(view!=null) {
            Snackbar.make(view, msg, Snackbar.LENGTH_SHORT)
                    .show();
        }
        else
        {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 52 is forwarded. Only the first entry of each array is reported,
            // so this expects a single-permission request. An interrupted request comes back with
            // empty arrays and is a cancellation: nothing is reported.
            case 52:
                if (grantResults.length > 0) {
                    this.onPermissionResult(grantResults[0] ==  PackageManager.PERMISSION_GRANTED, permissions[0]);
                }
                break;
        }
    }

    public void onPermissionResult(boolean granted, String permission) {
        // optional
    }

    public void dismissProgress(){
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }
}
