package com.nordetix.tattoo.task;

import com.nordetix.tattoo.util.ZipThreadPool;

/**
 * ZipThreadPool as the other version's screens name it: runs work such as parsing a reply off
 * the main thread.
 */
public class TaskExecutor {

    private static TaskExecutor instance;

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        ZipThreadPool.getInstance().addTask(task);
    }
}
