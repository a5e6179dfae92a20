package com.nordetix.tattoo.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work, such as parsing a page of the feed, off the UI thread. One worker runs
 * the tasks in the order they are added, so pages arrive in the order they were asked for.
 */
public class ZipThreadPool {

    private static ZipThreadPool sInstance;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static synchronized ZipThreadPool getInstance() {
        if (sInstance == null) {
            sInstance = new ZipThreadPool();
        }
        return sInstance;
    }

    public void addTask(Runnable task) {
        mExecutor.execute(task);
    }
}
