/*
 * Hooks a task calls around its run. hide defaults to dismiss, so a subclass can override just
 * dismiss.
 */
package app.core.task;

/**
 * A progress display that a task shows while it runs and hides when it ends.
 */
public abstract class ProgressCallback {
    public void show() {
    }

    public void hide() {
        dismiss();
    }

    public void dismiss() {
    }

    public boolean isShowing() {
        return false;
    }
}
