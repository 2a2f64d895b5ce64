package app.editor.main;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.renderer.ColorWheelRenderer;

public class AppUtils {

    /** The colour wheel's renderer for the given wheel type. */
    public static ColorWheelRenderer createRenderer(ColorPickerView.WHEEL_TYPE wheelType) {
        // Returns a new renderer on every call.
        return new ColorWheelRenderer(wheelType);
    }
}
