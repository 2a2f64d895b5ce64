/* Stand-in for the colour-picker dialog library (no served package): a plain colour wheel in an AlertDialog. */
package c.c.a.g;

import android.content.DialogInterface;

/** Told the colour chosen when the dialog's positive button is clicked. */
public interface a_2 {
    void a(DialogInterface dialog, int color, Integer[] allColors);
}
