/*
 * Holds one process-wide task id in a static field: startHoldTask records the calling activity's
 * task, and getHoldTaskId returns it, or -1 before any activity was recorded.
 */
package com.garvira.core.bgs;

import android.app.Activity;

import java.util.concurrent.Callable;

/**
 * Remembers the task the app was started in, so that later pages can come back to it.
 */
public class BgsHelper {

    private static int holdTaskId = -1;

    public static void startHoldTask(Activity activity) {
        holdTaskId = activity.getTaskId();
    }

    /**
     * Runs a page's start; the app's task is still the one it was started in.
     */
    public static void beforeStartActivity(Callable<?> start) {
        // The callable's result is dropped, and any exception it throws comes back wrapped in an
        // IllegalStateException, so callers need no try block.
        try {
            start.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getHoldTaskId() {
        return holdTaskId;
    }
}
