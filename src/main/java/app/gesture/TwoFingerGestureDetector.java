/*
 * Adds the vector from the first pointer to the second in both the previous and current events,
 * and a test for touches near the screen edge. Both events passed to updateState need at least two
 * pointers.
 */
package app.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoFingerGestureDetector extends BaseGestureDetector {
    /**
     * System edge slop in pixels, scaled for the display density.
     */
    public final float edgeSlop;
    public float prevFingerDiffX;
    public float prevFingerDiffY;
    public float currFingerDiffX;
    public float currFingerDiffY;
    public float edgeRight;
    public float edgeBottom;

    public TwoFingerGestureDetector(Context context) {
        super(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        this.edgeSlop = config.getScaledEdgeSlop();
    }

    @Override
    public void updateState(MotionEvent event) {
        super.updateState(event);

        final MotionEvent prev = this.prevEvent;
        float px0 = prev.getX(0);
        float py0 = prev.getY(0);
        float px1 = prev.getX(1);
        float py1 = prev.getY(1);
        // Fingers at (100, 100) and (160, 180) give (60, 80).
        this.prevFingerDiffX = px1 - px0;
        this.prevFingerDiffY = py1 - py0;

        final MotionEvent curr = event;
        float cx0 = curr.getX(0);
        float cy0 = curr.getY(0);
        float cx1 = curr.getX(1);
        float cy1 = curr.getY(1);
        this.currFingerDiffX = cx1 - cx0;
        this.currFingerDiffY = cy1 - cy0;
    }

    public boolean isEdgeTouched(MotionEvent event)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Recomputed on each call, so the current display size is used.
        edgeRight = dm.widthPixels - edgeSlop;
        edgeBottom = dm.heightPixels - edgeSlop;

        // Get raw coordinates of first touch (whole screen frame perspective)
        float x0 = event.getRawX();
        float y0 = event.getRawY();
        // Get the difference between whole-screen coordinates and in-view coordinates (used below for second touch)
        float xDiffRawToView = event.getRawX() - event.getX();
        float yDiffRawToView = event.getRawY() - event.getY();

        // Get raw coordinates of second touch
        float x1 = 0;
        // With one pointer, x1 and y1 stay 0, which is below edgeSlop, so the method returns true.
        if(1 < event.getPointerCount()){
            x1 = event.getX(1) + xDiffRawToView;
        }
        float y1 = 0;
        if(1 < event.getPointerCount()){
            y1 = event.getY(1) + yDiffRawToView;
        }

        // Check if a touch position is on the right, left, top or bottom edge
        boolean edgeOfFirstTouch = (x0 < edgeSlop) || (y0 < edgeSlop)
                                || (x0 > edgeRight) || (y0 > edgeBottom);
        boolean edgeOfSecondTouch = ((x1 < edgeSlop) || (y1 < edgeSlop)
                                || (x1 > edgeRight) || (y1 > edgeBottom));

        // True if either touch is in the band. Example: on a display 1080 pixels wide with
        // edgeSlop 24, x0 = 1060 exceeds edgeRight 1056.
        if (edgeOfFirstTouch && edgeOfSecondTouch){
            return true;
        } else if (edgeOfFirstTouch){
            return true;
        } else if (edgeOfSecondTouch){
            return true;
        } else {
            return false;
        }
    }
}
