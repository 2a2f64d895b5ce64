package app.photo.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import app.eraser.MagicSeekListener;

import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.EraserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The background eraser's view: shows the photo being edited in the middle of the free area and
 * edits it by touch. Tools: 0 erase brush, 1 unerase brush, 2 magic remove, 3 magic restore,
 * 4 position (a drag moves the photo).
 */
public class MagicEraserView extends View {
    /** A canvas over the edited bitmap. */
    public static Canvas canvas;
    /** 1 while a finger is down on the view, 0 otherwise. */
    public static int state;

    public final String tag = "MagicEraserView";
    public Context context;

    /** The edited photo; erased pixels are transparent. */
    public Bitmap bitmap;
    /** The photo as it came in, mirrored with the edited one; unerase and restore read it. */
    public Bitmap originalBitmap;
    public int[] originalPixels;
    /** The edited pixels as they were when the magic wand last picked a colour. */
    public int[] lastPixels;
    /** Where the magic wand last picked a colour, in bitmap pixels. */
    public PointF touchPoint;
    public int bitmapWidth, bitmapHeight;
    public int magicThreshold;
    public int eraseOffset = 40;

    /** Snapshots of the edited pixels, one a step; mirrorFlags tells which steps were a mirror. */
    public List<int[]> history = new ArrayList<>();
    public List<Boolean> mirrorFlags = new ArrayList<>();
    public int historyIndex;

    public int tool;
    /** Top left corner of the photo in the view. */
    public float left, top;
    public float lastX, lastY;

    public MagicEraserView(Context context, Bitmap source, int bitmapWidth, int bitmapHeight, int viewWidth, int viewHeight) {
        super(context);
        this.context = context;
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;
        // The original is an immutable copy; the edited one is mutable so the canvas and setPixels
        // can write to it.
        originalBitmap = source.copy(Bitmap.Config.ARGB_8888, false);
        bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        // The static canvas is replaced by every new view, so it always draws into the newest
        // view's bitmap.
        canvas = new Canvas(bitmap);
        // The given width and height must not exceed the source's size, or getPixels throws.
        originalPixels = new int[bitmapWidth * bitmapHeight];
        originalBitmap.getPixels(originalPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        // A copy, so wand edits to lastPixels leave originalPixels as it is.
        lastPixels = originalPixels.clone();
        // Centred in the view; the values are negative when the photo is larger than the view.
        left = (viewWidth - bitmapWidth) / 2f;
        top = (viewHeight - bitmapHeight) / 2f;
        // Step 0 is the untouched photo, so undo can always get back to it.
        history.add(lastPixels.clone());
        mirrorFlags.add(false);
    }

    public void setTool(int tool) {
        this.tool = tool;
    }

    public int getMode() {
        return tool;
    }

    /** Sets the brush's width, in bitmap pixels. */
    public void setEraseOffset(int eraseOffset) {
        this.eraseOffset = eraseOffset;
    }

    public void setMagicThreshold(int magicThreshold) {
        this.magicThreshold = magicThreshold;
    }

    public boolean canUndo() {
        return historyIndex > 0;
    }

    /** Takes the edited pixels as the magic wand's starting point. */
    public void updatePixelData() {
        // Reuses the array, whose length is bitmapWidth * bitmapHeight.
        bitmap.getPixels(lastPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
    }

    /** Stores the edited pixels in the current step, so changes made since it was recorded are kept. */
    public void prepareHistoryStep() {
        // Overwrites the current step's array in place.
        bitmap.getPixels(history.get(historyIndex), 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
    }

    /** Records the edited pixels as a new step after the current one; the steps that were undone are dropped. */
    public void addToHistory(boolean mirrored) {
        // Both lists shrink together, so they stay the same length.
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
            mirrorFlags.remove(mirrorFlags.size() - 1);
        }
        // A new array each step, because earlier arrays stay in the history.
        int[] pixels = new int[bitmapWidth * bitmapHeight];
        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        history.add(pixels);
        mirrorFlags.add(mirrored);
        historyIndex = history.size() - 1;
        ((EraserActivity) context).updateUndoButton();
        ((EraserActivity) context).updateRedoButton();
    }

    /** The edited photo, for the next screen. */
    public Bitmap getResultBitmap() {
        // A copy, so later edits in the view leave the returned bitmap as it is.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        super.onDraw(viewCanvas);
        // Drawn unscaled, one bitmap pixel per view pixel, so a touch maps to the bitmap by
        // subtracting left and top only.
        viewCanvas.drawBitmap(bitmap, left, top, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - left, y = event.getY() - top;
        int action = event.getActionMasked();
        // 0 on up or cancel; down, move and every other action give 1.
        state = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 0 : 1;
        // Position mode moves the photo by the finger's movement since the last event.
        if (tool == 4) {
            if (action == MotionEvent.ACTION_MOVE) {
                left += event.getX() - lastX;
                top += event.getY() - lastY;
                invalidate();
            }
        } else if (tool < 2) {
            if (action == MotionEvent.ACTION_DOWN) {
                brush(x, y);
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Dabs along the move, half a brush apart, so a fast stroke leaves no gaps.
                float dx = event.getX() - lastX, dy = event.getY() - lastY;
                // For example, a width of 40 spaces dabs 20 px apart, so a 50 px move gives 3
                // dabs. max(1, ...) avoids dividing by zero for widths below 2.
                int steps = (int) (Math.hypot(dx, dy) / Math.max(1, eraseOffset / 2)) + 1;
                for (int i = 1; i <= steps; i++) {
                    // Runs from just past the last position (already dabbed) up to the current
                    // one.
                    brush(x - dx + dx * i / steps, y - dy + dy * i / steps);
                }
            } else if (action == MotionEvent.ACTION_UP) {
                // A whole stroke becomes one history step, recorded when the finger lifts.
                addToHistory(false);
            }
        } else if (action == MotionEvent.ACTION_UP && x >= 0 && y >= 0 && x < bitmapWidth && y < bitmapHeight) {
            // The magic wand picks the colour here and applies the threshold rule of the seek bar.
            touchPoint = new PointF(x, y);
            updatePixelData();
            EraserActivity activity = (EraserActivity) context;
            new MagicSeekListener(activity).onStopTrackingTouch(activity.magicSeekBar);
            addToHistory(false);
        }
        // Kept in view coordinates, because tool 4 changes left and top between events.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Erases (tool 0) or brings back (tool 1) the pixels in a disc of the brush's width around a point. */
    public void brush(float x, float y) {
        // For example, a width of 40 gives radius 20, a box of up to 41x41 pixels.
        float radius = eraseOffset / 2f;
        // The box is clipped to the bitmap; it is empty when the point lies too far outside.
        int fromX = Math.max(0, (int) (x - radius)), toX = Math.min(bitmapWidth - 1, (int) (x + radius));
        int fromY = Math.max(0, (int) (y - radius)), toY = Math.min(bitmapHeight - 1, (int) (y + radius));
        if (fromX > toX || fromY > toY) {
            return;
        }
        int width = toX - fromX + 1, height = toY - fromY + 1;
        int[] pixels = new int[width * height];
        // Only the box is read and written, not the whole bitmap.
        bitmap.getPixels(pixels, 0, width, fromX, fromY, width, height);
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                // Measures from each pixel's integer top-left coordinate to the point.
                if (Math.hypot(fromX + column - x, fromY + row - y) <= radius) {
                    // Erase writes 0, fully transparent; unerase copies the original pixel from
                    // the same place in the full-width array.
                    pixels[row * width + column] = tool == 0 ? 0 : originalPixels[(fromY + row) * bitmapWidth + fromX + column];
                }
            }
        }
        bitmap.setPixels(pixels, 0, width, fromX, fromY, width, height);
        invalidate();
    }
}
