/*
 * Volley error callback for the Main.json request. It only logs the failure under the Splash tag
 * and adds nothing to Splash's lists.
 */
package common.app.shared.support;

import android.util.Log;

import com.PellaRo.ImageInEdit.PhotoEditor.Splash;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Main.json could not be had: the app lists stay empty.
 */
public class MainErrorListener implements Response.ErrorListener {
    public final Splash activity;

    public MainErrorListener(Splash activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("Splash", "Main.json request failed", error);
    }
}
