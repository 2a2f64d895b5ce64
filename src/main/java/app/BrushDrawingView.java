/*
 * Keeps a list of freehand strokes, each a path with its own copy of the brush paint, and redraws
 * them all on every draw. The setters change the shared brush paint, and only strokes started
 * afterwards pick up those changes. Touches add strokes only while brush drawing mode is on.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent layer over the photo: in brush drawing mode each touch stroke is drawn with the
 * brush's colour, opacity and size at the time it starts.
 */
public class BrushDrawingView extends View {
    /**
     * Oldest first, so later strokes are drawn over earlier ones; the last entry is the stroke
     * being drawn.
     */
    public final List<Pair<Path, Paint>> strokes = new ArrayList<>();
    public final Paint brushPaint = new Paint();
    public int opacity = 255;
    public boolean brushDrawingMode;

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushPaint.setAntiAlias(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setColor(Color.BLACK);
        brushPaint.setStrokeWidth(25);
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        this.brushDrawingMode = brushDrawingMode;
    }

    public void setBrushColor(int color) {
        brushPaint.setColor(color);
        // setColor also replaces the alpha with the colour's own, so the stored opacity has to be
        // applied again after it.
        brushPaint.setAlpha(opacity);
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
        brushPaint.setAlpha(opacity);
    }

    public void setBrushSize(float size) {
        brushPaint.setStrokeWidth(size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!brushDrawingMode) {
            // Returning false means the view does not take the gesture, so no strokes are added.
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Path path = new Path();
            path.moveTo(event.getX(), event.getY());
            // The copy freezes the brush as it is now, so later setter calls leave this stroke
            // unchanged.
            strokes.add(new Pair<>(path, new Paint(brushPaint)));
        } else if (!strokes.isEmpty()) {
            // Every other action, including the final up, extends the newest stroke with a
            // straight segment; with no stroke yet the event is ignored.
            strokes.get(strokes.size() - 1).first.lineTo(event.getX(), event.getY());
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Pair<Path, Paint> stroke : strokes) {
            canvas.drawPath(stroke.first, stroke.second);
        }
    }
}
