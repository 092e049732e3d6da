package com.ss.union.sdk.base.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks later on the main looper, after the current work (such as the app's onCreate) ends.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        // Posting never runs the task inline, even when called on the main thread.
        handler.post(task);
    }
}
