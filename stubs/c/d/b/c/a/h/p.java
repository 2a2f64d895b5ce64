/* Stand-in for the Play Core task library (a store service, not rebuilt here): lets the review flow run. */
package c.d.b.c.a.h;

import java.util.ArrayDeque;

/** The listeners waiting for a task to complete; each is told once. */
public class p {
    private final ArrayDeque<g> waiting = new ArrayDeque<>();

    public synchronized void a(g listener) {
        waiting.add(listener);
    }

    /** Tells every waiting listener that the task completed. */
    public void b(r task) {
        g listener;
        while ((listener = next()) != null) {
            listener.a(task);
        }
    }

    private synchronized g next() {
        return waiting.poll();
    }
}
