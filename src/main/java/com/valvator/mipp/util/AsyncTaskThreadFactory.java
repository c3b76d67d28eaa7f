/*
 * Names each new general-pool thread "AsyncTask #n", where n comes atomically from a counter that
 * starts at 1, giving #1, #2 and so on.
 */
package com.valvator.mipp.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class AsyncTaskThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask #" + threadCount.getAndIncrement());
    }
}
