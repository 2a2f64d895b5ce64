/* Stand-in for the puzzle layout library (not served): the view that draws a layout filled with photos. */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Draws each area of the layout clipped to its polygon, its photo centre-cropped inside. */
public class PuzzleView extends View {
    private PuzzleLayout puzzleLayout;
    private final List<Bitmap> pieces = new ArrayList<>();
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private boolean touchEnable = true;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
    }

    /** Sets the layout; its pieces start empty. */
    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        pieces.clear();
        invalidate();
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
    }

    /**
     * The flag is stored but never read in this stub, so the view handles no touches at all,
     * unlike the library's PuzzleView, where enabling touch lets the user drag and swap the photos
     * in their areas.
     */
    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    /** Puts the photo in the next empty area. */
    public void addPiece(Bitmap piece) {
        pieces.add(piece);
        invalidate();
    }

    /** Puts the photos in the next empty areas. */
    public void addPieces(List<Bitmap> pieces) {
        this.pieces.addAll(pieces);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (puzzleLayout == null) {
            return;
        }
        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
            Path path = areaPath(puzzleLayout.getArea(i));
            if (i < pieces.size()) {
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                Bitmap piece = pieces.get(i);
                float scale = Math.max(bounds.width() / piece.getWidth(), bounds.height() / piece.getHeight());
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                matrix.postTranslate(bounds.centerX() - piece.getWidth() * scale / 2, bounds.centerY() - piece.getHeight() * scale / 2);
                canvas.save();
                canvas.clipPath(path);
                canvas.drawBitmap(piece, matrix, bitmapPaint);
                canvas.restore();
            }
            if (needDrawLine) {
                canvas.drawPath(path, linePaint);
            }
        }
        if (needDrawOuterLine) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), linePaint);
        }
    }

    private Path areaPath(float[] corners) {
        Path path = new Path();
        path.moveTo(corners[0] * getWidth(), corners[1] * getHeight());
        for (int i = 2; i < corners.length; i += 2) {
            path.lineTo(corners[i] * getWidth(), corners[i + 1] * getHeight());
        }
        path.close();
        return path;
    }
}
