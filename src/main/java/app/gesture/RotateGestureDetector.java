/*
 * Detects a two-finger rotation and reports begin, rotate and end to a RotateListener. A second
 * finger going down starts it, but while either touch is in the screen's edge band the rotating
 * flag is true and begin is held back. Begin is reported once both touches leave the band, and
 * each reported rotate step advances the stored previous event.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector extends TwoFingerGestureDetector {

    public final RotateListener listener;
    public boolean rotating;

    public RotateGestureDetector(Context context, RotateListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void reset() {
        super.reset();
        rotating = false;
    }

    public void handleDownEvent(int event_id, MotionEvent event) {
        switch (event_id) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Clears earlier state for the new pair of fingers; updateState then reads
                // pointers 0 and 1 from both copies.
                reset();

                prevEvent = MotionEvent.obtain(event);
                updateState(event);
                rotating = isEdgeTouched(event);
                if (!rotating) {
                    this.listener.onRotateBegin(this);
                    this.inProgress = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!rotating) {
                    break;
                }
                // Rechecked on each move, so the gesture begins as soon as both touches are clear
                // of the edges.
                rotating = isEdgeTouched(event);
                if (!rotating) {
                    this.listener.onRotateBegin(this);
                    this.inProgress = true;
                }
                break;
        }
    }

    public void handleMoveEvent(int event_id, MotionEvent event) {
        switch (event_id) {
            case MotionEvent.ACTION_MOVE:
                this.updateState(event);
                // Ratios of 0.67 or less skip the report and keep the older previous event.
                float scale = currPressure / prevPressure;

                if (scale > 0.67f) {
                    this.listener.onRotate(this);

                    prevEvent.recycle();
                    prevEvent = MotionEvent.obtain(event);
                }

                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Check if one of the fingers was lifted
                updateState(event);
                // End is reported only when the edge hold is off, matching when begin was sent
                // above.
                if (!rotating) {
                    this.listener.onRotateEnd(this);
                }
                reset();
                break;
            // Cancel ends the gesture without reading the event.
            case MotionEvent.ACTION_CANCEL:
                if (!rotating) {
                    this.listener.onRotateEnd(this);
                }
                // Gesture ended
                reset();
                break;
        }
    }

    public interface RotateListener {

        boolean onRotateEnd(RotateGestureDetector detector);

        boolean onRotateBegin(RotateGestureDetector detector);

        boolean onRotate(RotateGestureDetector detector);
    }

    public static class NoOpRotateListener implements RotateListener {

        @Override
        public boolean onRotateEnd(RotateGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return true;
        }
    }
}
