/*
 * Runs a Callable for AsyncTaskBase and, when it ends, posts at most one message to the shared
 * AsyncTaskBase.sHandler: the value on success, or an owner-only result on cancellation. done
 * executes on the thread that completed or cancelled the future; the handler carries delivery to
 * its own looper. Interruption posts nothing and a worker failure is rethrown.
 */
package com.valvator.mipp.util;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Posts the worker's result, or its cancellation, to the handler of AsyncTaskBase.
 */
class TaskFuture<Result> extends FutureTask<Result> {
    private final AsyncTaskBase owner;

    TaskFuture(AsyncTaskBase owner, Callable<Result> worker) {
        super(worker);
        this.owner = owner;
    }

    @Override
    protected void done() {
        Handler handler = AsyncTaskBase.sHandler;
        try {
            // The future is already complete when done runs, so get returns at once.
            handler.obtainMessage(AsyncTaskBase.MESSAGE_POST_RESULT, new AsyncTaskBase.AsyncTaskResult<Result>(owner, get())).sendToTarget();
        } catch (CancellationException e) {
            handler.obtainMessage(AsyncTaskBase.MESSAGE_POST_CANCELLED, new AsyncTaskBase.AsyncTaskResult<Result>(owner)).sendToTarget();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            // Wraps the worker's own exception so its trace is kept.
            throw new RuntimeException(e.getCause());
        }
    }
}
