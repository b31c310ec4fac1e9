/*
 * Wraps a unit of work as apply and builds AsyncTasks around it, on a given executor or on
 * TaskScheduler's shared pool. ofValue and of adapt a constant or a Callable into a factory that
 * takes a Void input. Every task built here still needs execute to start.
 */
package app.core.task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Makes {@link AsyncTask}s that run {@link #apply} on an executor.
 */
public abstract class TaskFactory<I, O> {

    public abstract O apply(I input) throws Exception;

    public AsyncTask<I, Void, O> create(Executor executor) {
        return new AsyncTask<>(this, executor);
    }

    public AsyncTask<I, Void, O> create() {
        // The default is the shared cached pool, so tasks from different factories run side by
        // side.
        return create(TaskScheduler.defaultExecutor());
    }

    public static <V> TaskFactory<Void, V> ofValue(final V value) {
        return new TaskFactory<Void, V>() {
            @Override
            public V apply(Void input) {
                return value;
            }
        };
    }

    public static <V> AsyncTask<Void, Void, V> create(final Callable<V> callable) {
        // Builds the same task as of; it is not executed.
        return of(callable);
    }

    public static <V> AsyncTask<Void, Void, V> of(final Callable<V> callable) {
        return new TaskFactory<Void, V>() {
            @Override
            public V apply(Void input) throws Exception {
                return callable.call();
            }
        }.create();
    }
}
