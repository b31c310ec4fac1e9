/*
 * Receives a task's outcome; both methods do nothing by default.
 */
package app.core.task;

/**
 * Receives the end of an {@link AsyncTask} on the main thread.
 */
public class TaskCallback<T> {
    public void onSuccess(T value) {
    }

    public void onFailure(Throwable throwable) {
    }
}
