/* Stand-in for the colour-picker dialog library (no served package): a plain colour wheel in an AlertDialog. */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Told the colour chosen when the dialog's positive button is clicked. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int color, Integer[] allColors);
}
