/* Stand-in for the colour-picker dialog library (no served package): a plain colour wheel in an AlertDialog. */
package com.flask.colorpicker.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.flask.colorpicker.ColorPickerView;

/** Renders the colour wheel: hue by angle, saturation by distance from the centre. */
public class ColorWheelRenderer {
    public final ColorPickerView.WHEEL_TYPE wheelType;

    public ColorWheelRenderer(ColorPickerView.WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
    }

    /** Draws rings of dots, density rings in all, each dot in the wheel's colour at its centre; flower dots grow outward. */
    public void draw(Canvas canvas, float size, int density, Paint paint) {
        float half = size / 2;
        float step = half / density;
        for (int ring = 0; ring < density; ring++) {
            int count = Math.max(1, ring * 6);
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                float x = half + (float) (Math.cos(angle) * ring * step);
                float y = half + (float) (Math.sin(angle) * ring * step);
                paint.setColor(colorAt(x, y, size));
                canvas.drawCircle(x, y, step * (0.3f + 0.2f * ring / density), paint);
            }
        }
    }

    /** The wheel's colour at a point of a wheel of the given size. */
    public int colorAt(float x, float y, float size) {
        float half = size / 2;
        float hue = (float) ((Math.toDegrees(Math.atan2(y - half, x - half)) + 360) % 360);
        float saturation = Math.min(1, (float) Math.hypot(x - half, y - half) / half);
        return Color.HSVToColor(new float[]{hue, saturation, 1});
    }
}
