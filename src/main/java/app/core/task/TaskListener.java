/*
 * Adds onFinish, which AsyncTask calls only after onSuccess or onFailure.
 */
package app.core.task;

/**
 * A TaskCallback that is also told when the task ends, after onSuccess or onFailure.
 */
public class TaskListener<T> extends TaskCallback<T> {
    public void onFinish() {
    }
}
