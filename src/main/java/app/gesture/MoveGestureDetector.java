/*
 * Tracks a drag by the average position of all pointers and reports begin, move and end to a
 * MoveListener. A down event stores a copy as the previous event; each move compares the incoming
 * event with it, keeps the difference in lastMove and adds it to totalMove. The previous event
 * advances only when a move is reported, and reset clears both events and the total.
 */
package app.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MoveGestureDetector extends BaseGestureDetector {

    /**
     * Shared zero vector; lastMove may point to it, so lastMove must be treated as read-only.
     */
    public static final PointF emptyPoint = new PointF();
    public PointF currFocus;
    public PointF prevFocus;
    public PointF totalMove = new PointF();
    public PointF lastMove = new PointF();
    public final MoveListener listener;

    public MoveGestureDetector(Context context, MoveListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void updateState(MotionEvent event) {
        super.updateState(event);
        final MotionEvent prev = this.prevEvent;

        // prevFocus holds the incoming event's focus and currFocus the stored one, so move is new
        // minus old: from (100, 200) to (110, 195) gives (10, -5).
        this.prevFocus = this.getFocusPoint(event);
        this.currFocus = this.getFocusPoint(prev);
        PointF move;
        // Check if fingers changed and reset the last move PointF to make
        // sure we don't have a jump in the movement.
        final boolean changedFingers = prev.getPointerCount() != event.getPointerCount();
        // Adding or lifting a finger shifts the average abruptly, so that step counts as no
        // movement.
        if (changedFingers) {
            move = emptyPoint;
        } else {
            move = new PointF(this.prevFocus.x - this.currFocus.x, this.prevFocus.y - this.currFocus.y);
        }
        this.lastMove = move;
        this.totalMove.x += move.x;
        this.totalMove.y += move.y;
    }

    @Override
    public void reset() {
        super.reset();
        this.totalMove.set(0, 0);
    }

    public final PointF getFocusPoint(MotionEvent event) {
        final int count = event.getPointerCount();
        float sumX = 0;
        float sumY = 0;
        for (int i = 0; i < count; i++) {
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        // Two pointers at (0, 0) and (100, 50) give a focus of (50, 25).
        return new PointF(sumX / count, sumY / count);
    }

    public void handleDownEvent(int event_id, MotionEvent event) {
        switch (event_id) {
            case MotionEvent.ACTION_DOWN:
                this.reset();
                // updateState needs prevEvent, so the copy is stored first; comparing the event
                // with itself gives zero movement and a pressure ratio of 1.
                this.prevEvent = MotionEvent.obtain(event);
                this.updateState(event);
                break;
            case MotionEvent.ACTION_MOVE:
                this.listener.onMoveBegin(this);
                this.inProgress = true;
                break;
        }
    }

    public void handleMoveEvent(int event_id, MotionEvent event) {
        switch (event_id) {
            case MotionEvent.ACTION_MOVE:
                this.updateState(event);
                // When pressure falls to 0.67 of the previous value or less, the step is not
                // reported and prevEvent is kept, for example 0.9 then 0.5 gives 0.56. totalMove
                // was already updated.
                float scale = this.currPressure / this.prevPressure;

                if (scale > 0.67f) {
                    this.listener.onMove(this);

                    prevEvent.recycle();
                    prevEvent = MotionEvent.obtain(event);
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Gesture ended
                this.listener.onMoveEnd(this);
                // The listener is called before reset so it can still read totalMove and the
                // events.
                this.reset();
                break;
        }
    }

    public interface MoveListener {

        boolean onMoveBegin(MoveGestureDetector detector);

        boolean onMoveEnd(MoveGestureDetector detector);

        boolean onMove(MoveGestureDetector detector);
    }

    /**
     * The detector ignores the values these methods return.
     */
    public static class NoOpMoveListener implements MoveListener {

        @Override
        public boolean onMoveBegin(MoveGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onMoveEnd(MoveGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return true;
        }
    }
}
