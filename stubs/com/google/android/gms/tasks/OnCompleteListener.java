package com.google.android.gms.tasks;

/**
 * Stand-in for the Play services task listener, told when a task has completed.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
