/*
 * Base for gesture detectors that keeps its own copies of the previous and current touch events,
 * plus the pressure of each. Subclasses store prevEvent before calling updateState and call reset
 * when a gesture ends, which recycles both copies.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;

public abstract class BaseGestureDetector {
    public final Context context;
    public MotionEvent currEvent;
    public MotionEvent prevEvent;
    public float currPressure;
    public float prevPressure;
    public boolean inProgress;

    public BaseGestureDetector(Context context) {
        this.context = context;
    }

    /**
     * prevEvent must already be set. The event is copied with obtain because the system reuses the
     * caller's event after dispatch.
     */
    public void updateState(MotionEvent event) {
        final MotionEvent prev = this.prevEvent;
        if (this.currEvent != null) {
            this.currEvent.recycle();
            this.currEvent = null;
        }
        this.currEvent = MotionEvent.obtain(event);
        long currTime = this.currEvent.getEventTime();
        long prevTime = prev.getEventTime();
        int index = event.getActionIndex();
        // Pressure is read at each event's action index, the pointer that caused that action.
        this.currPressure = event.getPressure(index);
        index = prev.getActionIndex();
        this.prevPressure = prev.getPressure(index);
    }

    public void reset() {
        if (this.prevEvent != null) {
            this.prevEvent.recycle();
            this.prevEvent = null;
        }
        if (this.currEvent != null) {
            this.currEvent.recycle();
            this.currEvent = null;
        }
        this.inProgress = false;
    }
}
