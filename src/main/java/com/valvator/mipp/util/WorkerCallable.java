/*
 * Runs the owning AsyncTaskBase's doInBackground with the params stored before submission, after
 * lowering the pool thread to Android's background priority so it competes less with foreground
 * work.
 */
package com.valvator.mipp.util;

class WorkerCallable<Params, Result> extends AsyncTaskBase.WorkerRunnable<Params, Result> {
    final AsyncTaskBase owner;

    WorkerCallable(AsyncTaskBase asyncTask) {
        owner = asyncTask;
    }

    @Override
    public Result call() throws Exception {
        android.os.Process.setThreadPriority(
                            android.os.Process.THREAD_PRIORITY_BACKGROUND);

        return (Result) owner.doInBackground(params);
    }
}
