/*
 * Wraps a handler for posting, delaying and cancelling runnables; the only instance posts to the
 * main looper's queue.
 */
package com.garvira.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Where a piece of work runs.
 */
public class ThreadOption {

    public static final ThreadOption mainThread = new ThreadOption(new Handler(Looper.getMainLooper()));

    private final Handler handler;

    private ThreadOption(Handler handler) {
        this.handler = handler;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void post(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void cancel(Runnable runnable) {
        // Removes only pending posts of this same runnable object; a run already in progress is
        // not stopped.
        handler.removeCallbacks(runnable);
    }
}
