package common.app.shared.support;

import com.PellaRo.ImageInEdit.PhotoEditor.Splash;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads Main.json's app entries into Splash's static lists: name, package, icon, description,
 * rating and downloads go to the first to sixth list, one row an app.
 */
public class MainResponseListener implements Response.Listener<JSONObject> {
    public final Splash activity;

    public MainResponseListener(Splash activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // If "apps" is missing or not an array, this throws and no row is added.
            JSONArray apps = response.getJSONArray("apps");
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                // name and package are required: if either is missing, getString throws and the
                // loop ends, keeping the rows already added.
                Splash.firstStrings.add(app.getString("name"));
                Splash.secondStrings.add(app.getString("package"));
                // The optional fields become "" when missing, so every row still gets all six
                // values.
                Splash.thirdStrings.add(app.optString("icon"));
                Splash.forthStrings.add(app.optString("description"));
                Splash.fifthStrings.add(app.optString("rating"));
                Splash.sixthStrings.add(app.optString("downloads"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
