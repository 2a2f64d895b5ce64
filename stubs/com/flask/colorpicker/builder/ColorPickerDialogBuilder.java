/* Stand-in for the colour-picker dialog library (no served package): a plain colour wheel in an AlertDialog. */
package com.flask.colorpicker.builder;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

/** Builds the colour dialog: an AlertDialog around the colour wheel. */
public class ColorPickerDialogBuilder {
    public AlertDialog.Builder builder;
    /** The colour wheel. */
    public ColorPickerView colorPickerView;

    public ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        colorPickerView = new ColorPickerView(context);
        builder.setView(colorPickerView);
    }

    /** Builds the dialog. */
    public AlertDialog build() {
        return builder.create();
    }
}
