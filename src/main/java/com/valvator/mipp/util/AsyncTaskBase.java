/*
 * Runs one unit of work off the caller's thread and sends progress back through a Handler, using a
 * one-shot PENDING, RUNNING, FINISHED lifecycle. execute or executeOnExecutor sets RUNNING, calls
 * onPreExecute on the calling thread, stores the params in the worker and hands the future to one
 * of two shared pools. The pool thread reaches doInBackground through the worker, and
 * publishProgress posts messages that InternalHandler turns into onProgressUpdate calls on its own
 * thread. get, cancel and isCancelled all go through the same future, and the pools, queues and
 * handler are static, so every instance of every subclass shares them.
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

public abstract class AsyncTaskBase<Params, Progress, Result> {
	  /**
	   * The status only moves forward: execute sets RUNNING and finish sets FINISHED. Nothing
	   * resets it to PENDING, so any later execute throws.
	   */
	  public enum Status {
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
	     * The core sizes are the real thread limits. With the unbounded LinkedBlockingQueue below,
	     * ThreadPoolExecutor starts threads beyond the core count only when the queue refuses a
	     * task, and an unbounded queue does not refuse. A seventh concurrent task on sExecutor
	     * therefore waits in sPoolWorkQueue instead of getting a new thread.
	     */
	    private static final int CORE_POOL_SIZE = 6;
	    private static final int DOWNLOAD_CORE_POOL_SIZE = 2;
	    private static final int MAXIMUM_POOL_SIZE = 128;
	    private static final int BACKUP_POOL_SIZE = 6;
	    private static final int DOWNLOAD_KEEP_ALIVE_SECONDS = 4;
	    
	    /**
	     * Each pool has its own unbounded FIFO queue, so queued tasks start in submission order as
	     * threads free up.
	     */
	    private static final BlockingQueue<Runnable> sPoolWorkQueue =
	            new LinkedBlockingQueue<Runnable>();

	    private static final BlockingQueue<Runnable> sDownloadWorkQueue =
	            new LinkedBlockingQueue<Runnable>();
	    
	    private static final ThreadFactory sThreadFactory = new AsyncTaskThreadFactory();
	    
	    private static final ThreadFactory sDownloadThreadFactory = new AsyncTaskDownloadThreadFactory();
	    
	    /**
	     * General pool used by execute. The 6-second keep-alive applies only to threads above the
	     * core count; core threads stay once started.
	     */
	    private static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 6, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
	    
	    /**
	     * Pool used by executeOnExecutor. Download work runs on its own two threads and never
	     * waits behind tasks queued on sExecutor.
	     */
	    private static final ThreadPoolExecutor sDownloadExecutor = new ThreadPoolExecutor(DOWNLOAD_CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, DOWNLOAD_KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, sDownloadWorkQueue, sDownloadThreadFactory);
	    
	    /**
	     * Message codes switched on by InternalHandler. The result and cancel codes are
	     * package-visible so other classes here can post them, while within this class progress is
	     * posted only by publishProgress.
	     */
	    static final int MESSAGE_POST_RESULT = 0x1;
	    private static final int MESSAGE_POST_PROGRESS = 0x2;
	    static final int MESSAGE_POST_CANCELLED = 0x3;
	    
	    protected static final Object LOCK = new Object();
	    
	    /**
	     * The no-argument Handler binds to the Looper of the thread that initializes this class,
	     * so every callback it dispatches runs on that thread. Initializing the class on a thread
	     * without a Looper throws.
	     */
	    static final InternalHandler sHandler = new InternalHandler();
	    
	    /**
	     * Volatile because execute writes it on the caller's thread, finish writes it on the
	     * handler's thread, and getStatus may read it from any thread.
	     */
	    private volatile Status status = Status.PENDING;
	    
	    /**
	     * Both are created once in the constructor, and the future is built from the worker. Every
	     * cancel, get and isCancelled call goes through that one future, and it can complete only
	     * once, which is why an instance can never be rerun.
	     */
	    private final WorkerRunnable<Params, Result> worker;
	    private final FutureTask<Result> future;
	    
	    public final Status getStatus() {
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
	     * Runs on the handler thread when a MESSAGE_POST_CANCELLED arrives. It cancels the future
	     * with interruption, which has no effect if the future has already completed or been
	     * cancelled. Overrides should call super to keep this behaviour.
	     */
	    protected void onCancelled() {
	        future.cancel(true);
	    }
	    
	    public boolean isCancelled() {
	        // True only if the future was cancelled before it completed normally. finish relies on
	        // it to decide whether onPostExecute gets the result or null.
	        return future.isCancelled();
	    }
	    
	    /**
	     * Returns false if the future has already completed or been cancelled. With true, a
	     * doInBackground that is still running gets its pool thread interrupted and must notice
	     * the interrupt itself.
	     */
	    public boolean cancel(boolean mayInterruptIfRunning) {
	        return future.cancel(mayInterruptIfRunning);
	    }

	    /**
	     * Blocks until doInBackground returns. A cancelled task throws CancellationException, and
	     * an exception thrown by doInBackground comes back wrapped in ExecutionException.
	     */
	    public Result get() throws InterruptedException, ExecutionException {
	        return future.get();
	    }

	    /**
	     * Same as get, but throws TimeoutException when the wait runs out. The task keeps running
	     * after that.
	     */
	    public final Result get(long timeout, TimeUnit unit) throws InterruptedException,
	            ExecutionException, TimeoutException {
	        return future.get(timeout, unit);
	    }

	    /**
	     * Any state other than PENDING throws, so each instance runs at most once.
	     */
	    public final AsyncTaskBase<Params, Progress, Result> execute(Params... params) {
	        if (status != Status.PENDING) {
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
	     
	        // RUNNING is set before onPreExecute, so a second execute call made from inside
	        // onPreExecute already throws.
	        status = Status.RUNNING;
	        onPreExecute();
	        // The params must be stored before submitting. Executor submission creates a
	        // happens-before edge, so call() on the pool thread sees this write.
	        worker.params = params;
	        // If all six threads are busy, the task waits in the queue even though getStatus
	        // already reports RUNNING.
	        sExecutor.execute(future);
	        return this;
	    }
	    
	    
	    /**
	     * Same checks and step order as execute, but no executor argument is taken: the future
	     * always goes to sDownloadExecutor.
	     */
	    public final AsyncTaskBase<Params, Progress, Result> executeOnExecutor(Params... params) {
	        if (status != Status.PENDING) {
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
	     
	        status = Status.RUNNING;
	        onPreExecute();
	        worker.params = params;
	        sDownloadExecutor.execute(future);
	        return this;
	    }
	    
	    /**
	     * Called from doInBackground on the pool thread. Each call sends one message carrying this
	     * task and the values, and the handler later calls onProgressUpdate on its own thread.
	     * Calls made from one thread arrive in the order they were sent, but after a delay.
	     */
	    protected final void publishProgress(Progress... values) {
	        sHandler.obtainMessage(MESSAGE_POST_PROGRESS,
	                new AsyncTaskResult<Progress>(this, values)).sendToTarget();
	    }
	    
	    /**
	     * Runs on the handler thread for MESSAGE_POST_RESULT. A task cancelled after computing its
	     * result still gets onPostExecute, but with null. FINISHED is set only after onPostExecute
	     * returns, so getStatus reads RUNNING inside it.
	     */
	    private void finish(Result result) {
	        
	        onPostExecute(isCancelled() ? null : result);
	        status = Status.FINISHED;
	    }
	    
	    /**
	     * msg.obj is cast to AsyncTaskResult before the switch, so every message sent here must
	     * carry one. Codes other than the three known ones are ignored.
	     */
	    private static class InternalHandler extends Handler {
	        @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
	        @Override
	        public void handleMessage(Message msg) {
	            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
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
	     * The worker gets a reference to this task so its call() can reach doInBackground. The
	     * future is created second because it is built from the worker.
	     */
	    public AsyncTaskBase() {
	        worker = new WorkerCallable<Params, Result>(this);

	        future = new TaskFuture<Result>(this, worker);
	    }

	    /**
	     * params is filled by execute or executeOnExecutor and read by call() on the pool thread.
	     */
	    abstract static class WorkerRunnable<Params, Result> implements Callable<Result> {
	        Params[] params;
	    }
	    
	    /**
	     * Lets a single Message carry both the task and its varargs data. For a result,
	     * handleMessage reads only data[0].
	     */
	    static class AsyncTaskResult<Data> {
	        final AsyncTaskBase task;
	        final Data[] data;

	        AsyncTaskResult(AsyncTaskBase task, Data... data) {
	            this.task = task;
	            this.data = data;
	        }
	    }

}
