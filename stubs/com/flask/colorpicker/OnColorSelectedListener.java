/* Stand-in for the colour-picker dialog library (no served package): a plain colour wheel in an AlertDialog. */
package com.flask.colorpicker;

/** Told each colour the wheel selects. */
public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
