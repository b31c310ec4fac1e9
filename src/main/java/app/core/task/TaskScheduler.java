/*
 * Holds the app's two execution targets. One is a cached thread pool for background work. The
 * other is a lazily created Handler on the main looper for posting, delaying or running work on
 * the main thread.
 */
package app.core.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one place where tasks run: a shared background pool and the main-thread handler.
 */
public final class TaskScheduler {
    /**
     * A cached pool makes threads on demand and reuses idle ones, so many long tasks can mean many
     * threads.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static Handler mainHandler;

    private TaskScheduler() {
    }

    public static Executor defaultExecutor() {
        return POOL;
    }

    /**
     * Synchronized so that concurrent first callers share one Handler.
     */
    public static synchronized Handler getMainHandler() {
        if (null == mainHandler) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    public static void postDelayed(Runnable runnable, long delay) {
        getMainHandler().postDelayed(runnable, delay);
    }

    public static void schedule(Runnable runnable, long delay) {
        postDelayed(runnable, delay);
    }

    public static void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main thread, so on that thread the runnable finishes
        // before this returns. From any other thread it is only queued.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else getMainHandler().post(runnable);
    }
}
