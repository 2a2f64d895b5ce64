/* Stand-in for the colour-picker dialog library (no served package): a plain colour wheel in an AlertDialog. */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** The positive button: hands the wheel's selected colour to the listener. */
public class PositiveButtonListener implements DialogInterface.OnClickListener {
    public final ColorPickerDialogBuilder builder;
    public final ColorPickerClickListener listener;

    public PositiveButtonListener(ColorPickerDialogBuilder builder, ColorPickerClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int color = builder.colorPickerView.selectedColor;
        listener.onClick(dialog, color, new Integer[]{color});
    }
}
