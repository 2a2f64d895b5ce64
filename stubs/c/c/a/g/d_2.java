/* Stand-in for the colour-picker dialog library (no served package): a plain colour wheel in an AlertDialog. */
package c.c.a.g;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import c.c.a.c_2;

/** Builds the colour dialog: an AlertDialog around the colour wheel. */
public class d_2 {
    public AlertDialog.Builder a;
    /** The colour wheel. */
    public c_2 c;

    public d_2(Context context) {
        a = new AlertDialog.Builder(context);
        c = new c_2(context);
        a.setView(c);
    }

    /** Builds the dialog. */
    public AlertDialog a() {
        return a.create();
    }
}
