/*
 * Runs work on a background pool and reports progress through a Handler, with a one-shot PENDING,
 * RUNNING, FINISHED lifecycle. execute or executeOnExecutor sets RUNNING, calls onPreExecute on
 * the caller's thread, stores the params in an AltWorkerCallable and submits the future to either
 * a three-thread general pool or a two-thread download pool. That worker calls doInBackground on
 * the pool thread, publishProgress hands values to InternalHandlerAlt for onProgressUpdate, and
 * cancel, isCancelled, get and getWithTimeout all read the same future. The pools, queues, LOCK
 * and handler are static: all instances share them, but they are separate from AsyncTaskBase's.
 */
package com.valvator.mipp.util;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class GenericAsyncTask<Params, Progress, Result> {
	  /**
	   * Nothing sets a task back to PENDING, so one object runs once. Running the work again needs
	   * a new instance.
	   */
	  public enum StatusAlt {
	        /**
	         * Indicates that the task has not been executed yet.
	         */
	        PENDING,
	        
	        /**
	         * Indicates that the task is running.
	         */
	        RUNNING,
	        
	        /**
	         * Indicates that onPostExecute has finished.
	         */
	        FINISHED,
	    }
	  
	   private static final String LOG_TAG = "AsyncTask";
	    
	    /**
	     * CORE_POOL_SIZE 3 is the real cap for sExecutor. An unbounded queue never refuses a task,
	     * so ThreadPoolExecutor does not start a fourth thread, and a fourth concurrent task waits
	     * in sPoolWorkQueue.
	     */
	    private static final int CORE_POOL_SIZE = 3;
	    private static final int DOWNLOAD_CORE_POOL_SIZE = 2;
	    private static final int MAXIMUM_POOL_SIZE = 128;
	    private static final int BACKUP_POOL_SIZE = 6;
	    private static final int DOWNLOAD_KEEP_ALIVE_SECONDS = 4;
	    
	    /**
	     * Each pool has its own unbounded FIFO queue, so download tasks never wait behind general
	     * tasks and vice versa.
	     */
	    private static final BlockingQueue<Runnable> sPoolWorkQueue =
	            new LinkedBlockingQueue<Runnable>();

	    private static final BlockingQueue<Runnable> sDownloadWorkQueue =
	            new LinkedBlockingQueue<Runnable>();
	    
	    /**
	     * These factories produce the same "AsyncTask #n" and "AsyncTask_D #n" names as
	     * AsyncTaskBase's factories but count independently. Two threads named "AsyncTask #1" can
	     * therefore exist in one process.
	     */
	    private static final ThreadFactory sThreadFactory = new AltAsyncTaskThreadFactory();
	    
	    private static final ThreadFactory sDownloadThreadFactory = new AltAsyncTaskDownloadThreadFactory();
	    
	    /**
	     * Idle threads above the three core threads would be dropped after 6 seconds; core threads
	     * stay alive once started.
	     */
	    private static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 6, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
	    
	    private static final ThreadPoolExecutor sDownloadExecutor = new ThreadPoolExecutor(DOWNLOAD_CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, DOWNLOAD_KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, sDownloadWorkQueue, sDownloadThreadFactory);
	    
	    /**
	     * Message codes switched on by InternalHandlerAlt. Only the result and cancel codes are
	     * package-visible for posting from other classes.
	     */
	    static final int MESSAGE_POST_RESULT = 0x1;
	    private static final int MESSAGE_POST_PROGRESS = 0x2;
	    static final int MESSAGE_POST_CANCELLED = 0x3;
	    
	    protected static final Object LOCK = new Object();
	    
	    /**
	     * Bound to the Looper of whichever thread first initializes this class. All
	     * onProgressUpdate, finish and onCancelled dispatches run there, and initialization on a
	     * thread without a Looper throws.
	     */
	    static final InternalHandlerAlt sHandler = new InternalHandlerAlt();
	    
	    /**
	     * Volatile so that writes from the caller's thread in execute and from the handler thread
	     * in finish are visible to getStatus on any thread.
	     */
	    private volatile StatusAlt status = StatusAlt.PENDING;
	    
	    /**
	     * Set once in the constructor. cancel, isCancelled, get and getWithTimeout all delegate to
	     * this one future, which can complete only once.
	     */
	    private final WorkerRunnableAlt<Params, Result> worker;
	    private final FutureTask<Result> future;
	    
	    public final StatusAlt getStatus() {
	        return status;
	    }
	    
	    
	    protected void onPreExecute() {
	    }

	    protected abstract Result doInBackground(Params... params);

	 
	    protected void onPostExecute(Result result) {
	    }

	   
	    protected void onProgressUpdate(Progress... values) {
	    }

	    /**
	     * Invoked by the handler for MESSAGE_POST_CANCELLED. Cancelling an already finished or
	     * cancelled future changes nothing, and subclass overrides should call super.
	     */
	    protected void onCancelled() {
	        future.cancel(true);
	    }
	    
	    public boolean isCancelled() {
	        return future.isCancelled();
	    }
	    
	    /**
	     * Returns false once the future has completed or been cancelled. Passing true interrupts a
	     * running doInBackground, which must check the interrupt itself.
	     */
	    public boolean cancel(boolean mayInterruptIfRunning) {
	        return future.cancel(mayInterruptIfRunning);
	    }

	    /**
	     * Blocks until doInBackground finishes. A cancelled task throws CancellationException, and
	     * a failure inside doInBackground comes back as ExecutionException.
	     */
	    public Result get() throws InterruptedException, ExecutionException {
	        return future.get();
	    }

	    /**
	     * Throws TimeoutException when the wait runs out, while the task itself keeps running.
	     */
	    public final Result getWithTimeout(long timeout, TimeUnit unit) throws InterruptedException,
	            ExecutionException, TimeoutException {
	        return future.get(timeout, unit);
	    }

	    /**
	     * A RUNNING or FINISHED task throws here, so a second execute on the same object always
	     * fails.
	     */
	    public final GenericAsyncTask<Params, Progress, Result> execute(Params... params) {
	        if (status != StatusAlt.PENDING) {
	            switch (status) {
	                case RUNNING:
	                    throw new IllegalStateException("Cannot execute task:"
	                            + " the task is already running.");
	                case FINISHED:
	                    throw new IllegalStateException("Cannot execute task:"
	                            + " the task has already been executed "
	                            + "(a task can be executed only once)");
					default:
						break;
	            }
	        }
	     
	        // Status changes before onPreExecute runs, so re-entering execute from onPreExecute
	        // already throws.
	        status = StatusAlt.RUNNING;
	        onPreExecute();
	        // Written before submission; the executor hand-off gives a happens-before edge, so the
	        // pool thread reads these params in call().
	        worker.params = params;
	        // Goes to the three-thread pool. If it is busy, the task sits in the queue while
	        // getStatus already says RUNNING.
	        sExecutor.execute(future);
	        return this;
	    }
	    
	    
	    /**
	     * Same checks and order as execute, but the target is always sDownloadExecutor; no
	     * executor argument is taken.
	     */
	    public final GenericAsyncTask<Params, Progress, Result> executeOnExecutor(Params... params) {
	        if (status != StatusAlt.PENDING) {
	            switch (status) {
	                case RUNNING:
	                    throw new IllegalStateException("Cannot execute task:"
	                            + " the task is already running.");
	                case FINISHED:
	                    throw new IllegalStateException("Cannot execute task:"
	                            + " the task has already been executed "
	                            + "(a task can be executed only once)");
					default:
						break;
	            }
	        }
	     
	        status = StatusAlt.RUNNING;
	        onPreExecute();
	        worker.params = params;
	        sDownloadExecutor.execute(future);
	        return this;
	    }
	    
	    /**
	     * Called from doInBackground on the pool thread. Each call becomes one message, and
	     * InternalHandlerAlt later runs onProgressUpdate with these values on the handler's
	     * thread.
	     */
	    protected final void publishProgress(Progress... values) {
	        sHandler.obtainMessage(MESSAGE_POST_PROGRESS,
	                new AsyncTaskResultAlt<Progress>(this, values)).sendToTarget();
	    }
	    
	    /**
	     * Runs on the handler thread for a result message. If the task was cancelled,
	     * onPostExecute gets null instead of the result, and FINISHED is set only after
	     * onPostExecute returns.
	     */
	    private void finish(Result result) {
	        
	        onPostExecute(isCancelled() ? null : result);
	        status = StatusAlt.FINISHED;
	    }
	    
	    /**
	     * msg.obj is cast to AsyncTaskResultAlt before the switch, so senders must always attach
	     * one. Unknown codes fall through to a no-op default.
	     */
	    private static class InternalHandlerAlt extends Handler {
	        @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
	        @Override
	        public void handleMessage(Message msg) {
	            AsyncTaskResultAlt result = (AsyncTaskResultAlt) msg.obj;
	            switch (msg.what) {
	                case MESSAGE_POST_RESULT:
	                    // There is only one result
	                    result.task.finish(result.data[0]);
	                    break;
	                case MESSAGE_POST_PROGRESS:
	                    result.task.onProgressUpdate(result.data);
	                    break;
	                case MESSAGE_POST_CANCELLED:
	                	result.task.onCancelled();
	                	break;
					default:
						break;
	            }
	        }
	    }
	    
	    /**
	     * The worker keeps a reference back to this task to reach doInBackground, and the future
	     * is built from that worker, so the worker must exist first.
	     */
	    public GenericAsyncTask() {
	        worker = new AltWorkerCallable<Params, Result>(this);

	        future = new AltTaskFuture<Result>(this, worker);
	    }

	    /**
	     * Extended by AltWorkerCallable. params is written by execute or executeOnExecutor and
	     * read on the pool thread.
	     */
	    abstract static class WorkerRunnableAlt<Params, Result> implements Callable<Result> {
	        Params[] params;
	    }
	    
	    /**
	     * Carries a task plus its varargs data in one Message. For a result, only data[0] is read.
	     */
	    static class AsyncTaskResultAlt<Data> {
	        final GenericAsyncTask task;
	        final Data[] data;

	        AsyncTaskResultAlt(GenericAsyncTask task, Data... data) {
	            this.task = task;
	            this.data = data;
	        }
	    }

}
