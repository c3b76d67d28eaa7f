/*
 * Runs the owning GenericAsyncTask's doInBackground with the params stored before submission,
 * after lowering the pool thread to Android's background priority so it competes less with
 * foreground work.
 */
package com.valvator.mipp.util;

class AltWorkerCallable<Params, Result> extends GenericAsyncTask.WorkerRunnableAlt<Params, Result> {
    final GenericAsyncTask owner;

    AltWorkerCallable(GenericAsyncTask asyncTask) {
        owner = asyncTask;
    }

    @Override
    public Result call() throws Exception {
        android.os.Process.setThreadPriority(
                            android.os.Process.THREAD_PRIORITY_BACKGROUND);

        return (Result) owner.doInBackground(params);
    }
}
