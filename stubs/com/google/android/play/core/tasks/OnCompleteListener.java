/* Stand-in for the Play Core task library (a store service, not rebuilt here): lets the review flow run. */
package com.google.android.play.core.tasks;

/** Told when a task completes. */
public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
