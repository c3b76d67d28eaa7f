/*
 * Names each new download-pool thread "AsyncTask_D #n", where n comes atomically from a counter
 * that starts at 1, giving #1, #2 and so on.
 */
package com.valvator.mipp.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class AsyncTaskDownloadThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask_D #" + threadCount.getAndIncrement());
    }
}
