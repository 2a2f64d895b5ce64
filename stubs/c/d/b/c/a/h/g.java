/* Stand-in for the Play Core task library (a store service, not rebuilt here): lets the review flow run. */
package c.d.b.c.a.h;

import java.util.concurrent.Executor;

/** A completion listener waiting on a task, with the executor it runs on. */
public class g {
    private final Executor executor;
    private final a_2 listener;

    public g(Executor executor, a_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Tells the listener, on its executor, that the task completed. */
    public void a(final r task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.a(task);
            }
        });
    }
}
