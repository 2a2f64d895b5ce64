/*
 * Checks the crop state's geometry and the view's one-finger gestures. A helper sends down, move
 * and up events to the view, and each test then reads the shared CropState for the rectangle,
 * rotation and corners that the gesture left. Every test starts from the same fitted rectangle,
 * built anew before it.
 */
package app.photo.crop;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the crop view's gestures rest on; a 100 x 50 bitmap fitted into a 400 x 600 canvas. */
@RunWith(RobolectricTestRunner.class)
public class CropViewTest {
    private CropView view;
    private CropState state;

    @Before
    public void create() {
        // The 100 x 50 bitmap is scaled by 4 to fill the 400 wide canvas, giving 400 x 200. It is
        // centred in the 600 high canvas from y 200 to 400, as the next assertion pins down.
        view = new CropView(RuntimeEnvironment.getApplication(),
                Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 400, 600);
        state = view.state;
        assertEquals(new RectF(0, 200, 400, 400), state.cropRect);
    }

    /**
     * All three events share one timestamp, so a drag is a single move step from start to end with
     * nothing in between.
     */
    private void drag(float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static void assertPoint(float x, float y, PointF point) {
        assertEquals(x, point.x, 0.01);
        assertEquals(y, point.y, 0.01);
    }

    @Test
    public void pointRotationIsClockwiseOnScreenAndCrossProductSignsTheSide() {
        // Turning (10, 0) by 90 degrees about the origin gives (0, 10). With y pointing down, that
        // is a clockwise turn on screen.
        assertPoint(0, 10, CropState.rotatePoint(10, 0, 90, 0, 0));
        assertPoint(0, -10, CropState.rotatePoint(10, 0, -90, 0, 0));
        PointF a = new PointF(0, 0);
        PointF b = new PointF(10, 0);
        // cross is (b - a) x (c - a), here 10 * 5 - 0 * 3 = 50: positive left of a to b on screen,
        // negative on the other side, zero on the line.
        assertEquals(50, CropState.cross(a, b, new PointF(3, 5)), 0.01);
        assertEquals(-50, CropState.cross(a, b, new PointF(3, -5)), 0.01);
        assertEquals(0, CropState.cross(a, b, new PointF(20, 0)), 0.01);
    }

    @Test
    public void onlyATouchStrictlyInsideMoves() {
        drag(200, 100, 250, 150);
        // (200, 200) lies on the top edge, so like the touch above the rectangle it moves nothing.
        drag(200, 200, 250, 250);
        assertEquals(new RectF(0, 200, 400, 400), state.cropRect);
        // Strictly inside, the rectangle follows the finger by (-10, +20).
        drag(200, 300, 190, 320);
        assertEquals(new RectF(-10, 220, 390, 420), state.cropRect);
    }

    @Test
    public void aMoveKeepsTheCentreInsideTheImageAxisByAxis() {
        // A move by (250, 50) would put the centre's x at 450, past the image's right edge at 400,
        // so only the y part is applied. The centre's y goes from 300 to 350, still within 200 to
        // 400.
        drag(200, 300, 450, 350);
        assertEquals(new RectF(0, 250, 400, 450), state.cropRect);
        // Here x moves the centre from 200 to 150 and is kept, while y would take it from 350 to
        // 700 and is dropped.
        drag(200, 350, 150, 700);
        assertEquals(new RectF(-50, 250, 350, 450), state.cropRect);
    }

    @Test
    public void resizeOfARotatedRectangleKeepsTheOppositeCornerAndStaysWithinLimits() {
        // (400, 200) is the right-top corner, and (300, 500) is that corner turned 90 degrees
        // clockwise about the centre (200, 300). The assertions show the whole rectangle turned by
        // that angle.
        drag(400, 200, 300, 500);
        assertEquals(90, state.rotation, 0.01);
        assertPoint(300, 100, state.leftTop);
        assertPoint(100, 500, state.rightBottom);

        // Dragging the turned left-top corner from (300, 100) to (280, 150) leaves the
        // right-bottom corner in place. The diagonal (180, -350), turned back by 90 degrees, is
        // (-350, -180), hence 350 x 180.
        drag(300, 100, 280, 150);
        assertEquals(350, state.cropRect.width(), 0.01);
        assertEquals(180, state.cropRect.height(), 0.01);
        assertPoint(280, 150, state.leftTop);
        assertPoint(100, 500, state.rightBottom);

        // turned a quarter clockwise, the left-top corner lies up and right of the centre on screen
        state.resize(2000, -2000, 400, 600, 6);
        // The huge drag is capped at 400 x 600, the same sizes as the ones passed to resize.
        assertEquals(400, state.cropRect.width(), 0.01);
        assertEquals(600, state.cropRect.height(), 0.01);
        // Dragging far the other way shrinks the rectangle to 1 x 1 rather than flipping it, and
        // the right-bottom corner still stays put.
        state.resize(-1000, 1000, 400, 600, 6);
        assertEquals(1, state.cropRect.width(), 0.01);
        assertEquals(1, state.cropRect.height(), 0.01);
        assertPoint(100, 500, state.rightBottom);
    }
}
