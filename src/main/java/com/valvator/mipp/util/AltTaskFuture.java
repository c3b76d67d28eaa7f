/*
 * Runs a Callable for GenericAsyncTask and, once the work ends, sends at most one message to the
 * shared GenericAsyncTask.sHandler, carrying either the result or a cancel notice for the owner.
 * done runs on whichever thread completed or cancelled the future, and the handler moves delivery
 * to its own thread. An interrupt sends nothing; a worker exception is rethrown from done.
 */
package com.valvator.mipp.util;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Posts the worker's result, or its cancellation, to the handler of GenericAsyncTask.
 */
class AltTaskFuture<Result> extends FutureTask<Result> {
    private final GenericAsyncTask owner;

    AltTaskFuture(GenericAsyncTask owner, Callable<Result> worker) {
        super(worker);
        this.owner = owner;
    }

    @Override
    protected void done() {
        Handler handler = GenericAsyncTask.sHandler;
        try {
            // get does not block here, because done is only called once the future has completed.
            handler.obtainMessage(GenericAsyncTask.MESSAGE_POST_RESULT, new GenericAsyncTask.AsyncTaskResultAlt<Result>(owner, get())).sendToTarget();
        } catch (CancellationException e) {
            handler.obtainMessage(GenericAsyncTask.MESSAGE_POST_CANCELLED, new GenericAsyncTask.AsyncTaskResultAlt<Result>(owner)).sendToTarget();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            // The cause is wrapped, not the ExecutionException, so the trace shows the worker's
            // own error.
            throw new RuntimeException(e.getCause());
        }
    }
}
