/* Stand-in for the Play Core task library (a store service, not rebuilt here): lets the review flow run. */
package com.google.android.play.core.tasks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** A task: completes once with a result (this stand-in never fails), then tells each waiting listener once. */
public class Task<ResultT> {
    private final ArrayDeque<Runnable> waiting = new ArrayDeque<>();
    private boolean complete;
    private ResultT result;

    /** Whether the task completed successfully. */
    public synchronized boolean isSuccessful() {
        return complete;
    }

    /**
     * Before completion this gives null, unlike the library's Task, which throws
     * IllegalStateException.
     */
    public synchronized ResultT getResult() {
        return result;
    }

    /** The listener is told on the main thread once the task completes. */
    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    /** The listener is told on the executor once the task completes. */
    public Task<ResultT> addOnCompleteListener(final Executor executor, final OnCompleteListener<ResultT> listener) {
        synchronized (this) {
            waiting.add(new Runnable() {
                @Override
                public void run() {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(Task.this);
                        }
                    });
                }
            });
        }
        tellWaiting();
        return this;
    }

    public void setResult(ResultT result) {
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            this.result = result;
        }
        tellWaiting();
    }

    /** Tells the listeners waiting, if the task has completed. */
    private void tellWaiting() {
        Runnable next;
        while ((next = nextWaiting()) != null) {
            next.run();
        }
    }

    private synchronized Runnable nextWaiting() {
        return complete ? waiting.poll() : null;
    }
}
