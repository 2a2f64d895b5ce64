/* Stand-in for the Play Core task library (a store service, not rebuilt here): lets the review flow run. */
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Task executors. */
public final class TaskExecutors {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs on the main thread. */
    public static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN.post(command);
        }
    };
}
