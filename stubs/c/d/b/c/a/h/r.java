/* Stand-in for the Play Core task library (a store service, not rebuilt here): lets the review flow run. */
package c.d.b.c.a.h;

/** A task: completes once with a result (this stand-in never fails), then tells its listeners. */
public class r {
    public final p b = new p();
    private boolean complete;
    private Object result;

    /** Whether the task completed successfully. */
    public synchronized boolean e() {
        return complete;
    }

    public synchronized Object d() {
        return result;
    }

    /** Tells the listeners waiting, if the task has completed. */
    public void c() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        b.b(this);
    }

    /** The listener is told on the main thread once the task completes. */
    public r addOnCompleteListener(a_2 listener) {
        b.a(new g(e.a, listener));
        c();
        return this;
    }

    public void setResult(Object result) {
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            this.result = result;
        }
        c();
    }
}
