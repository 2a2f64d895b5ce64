/* Stand-in for the colour-picker dialog library (no served package): a plain colour wheel in an AlertDialog. */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.renderer.ColorWheelRenderer;

import java.util.ArrayList;

/** The colour wheel: a touch selects the colour under the finger. */
public class ColorPickerView extends View {

    /** Wheel types. */
    public enum WHEEL_TYPE { FLOWER }

    /** Listeners told each colour selected. */
    public ArrayList<OnColorSelectedListener> listeners = new ArrayList<>();
    public ColorWheelRenderer renderer;
    public int density = 10;
    public int selectedColor = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        renderer.draw(canvas, getWidth(), density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        selectedColor = renderer.colorAt(event.getX(), event.getY(), getWidth());
        for (OnColorSelectedListener listener : listeners) {
            listener.onColorSelected(selectedColor);
        }
        invalidate();
        return true;
    }
}
