/*
 * Runs a factory's apply on an executor and delivers the result on the main thread. Options are
 * chained before execute: the input, a progress display, success and error listeners, a callback,
 * and an optional page whose finishing drops the result. The worker stores the result, releases
 * the latch so get() can return it, and posts delivery. On delivery the progress display is hidden
 * first, then delivery stops if the task was cancelled or the page is finishing. Otherwise the
 * listeners run, then the callback and its onFinish.
 */
package app.core.task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

/**
 * One run of a {@link TaskFactory}: it runs on its executor, then reports to its callback on the
 * main thread. {@link #get()} waits for the end and answers the value or the error.
 */
public class AsyncTask<I, P, O> {

    /**
     * error is non-null exactly when apply threw. value can be null on success as well.
     */
    public static class Result<O> {
        public final O value;
        public final Throwable error;

        Result(O value, Throwable error) {
            this.value = value;
            this.error = error;
        }
    }

    private final TaskFactory<I, O> factory;
    private final Executor executor;
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * Written on the worker thread and read by get() on another thread, so it must be volatile.
     */
    private volatile Result<O> result;
    private volatile boolean cancelled;
    private TaskCallback<O> callback;
    private I input;
    private ProgressCallback progress;
    private android.app.Activity host;
    private app.util.callback.ClickListener<O> successListener;
    private app.util.callback.ClickListener<Throwable> errorListener;

    AsyncTask(TaskFactory<I, O> factory, Executor executor) {
        this.factory = factory;
        this.executor = executor;
    }

    public AsyncTask<I, P, O> setCallback(TaskCallback<O> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Ties the result to a page: with dropIfFinishing, no result is delivered once it is finishing.
     */
    public AsyncTask<I, P, O> attach(android.app.Activity host, boolean dropIfFinishing) {
        // With dropIfFinishing false no page is kept, so delivery never checks one.
        this.host = dropIfFinishing ? host : null;
        return this;
    }

    /**
     * Shown when the task starts and hidden when its result arrives.
     */
    public AsyncTask<I, P, O> setProgressCallback(ProgressCallback progress) {
        this.progress = progress;
        return this;
    }

    public AsyncTask<I, P, O> onSuccess(app.util.callback.ClickListener<O> listener) {
        this.successListener = listener;
        return this;
    }

    public AsyncTask<I, P, O> onError(app.util.callback.ClickListener<Throwable> listener) {
        this.errorListener = listener;
        return this;
    }

    public AsyncTask<I, P, O> setInput(I input) {
        this.input = input;
        return this;
    }

    public AsyncTask<I, P, O> execute() {
        // show runs on the thread that calls execute, before the work is queued.
        if (null != progress) progress.show();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                O value = null;
                Throwable error = null;
                try {
                    value = factory.apply(input);
                } catch (Throwable t) {
                    error = t;
                }
                // The result is stored before countDown, so get() never returns null after its
                // wait.
                result = new Result<>(value, error);
                done.countDown();
                deliver(result);
            }
        });
        return this;
    }

    private void deliver(final Result<O> r) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Hiding comes before the cancel and page checks, so a dropped result still
                // removes the progress display.
                if (null != progress) progress.hide();
                if (cancelled || (null != host && host.isFinishing())) return;
                if (null == r.error && null != successListener) successListener.onClick(r.value);
                if (null != r.error && null != errorListener) errorListener.onClick(r.error);
                // The callback is read once into a local, so a setCallback call made from a
                // listener above does not change which callback hears this result.
                TaskCallback<O> cb = callback;
                if (null == cb) return;
                if (null == r.error) cb.onSuccess(r.value);
                else cb.onFailure(r.error);
                // onFinish always runs after onSuccess or onFailure, and only when a callback is
                // set and delivery was not dropped.
                if (cb instanceof TaskListener) ((TaskListener<O>) cb).onFinish();
            }
        });
    }

    public Result<O> get() throws InterruptedException {
        // Blocks until apply finishes, whether or not it threw or was cancelled, so calling this
        // on the main thread stalls the UI for the whole run.
        done.await();
        return result;
    }

    public void cancel() {
        // apply is not interrupted; cancelling only suppresses delivery.
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
