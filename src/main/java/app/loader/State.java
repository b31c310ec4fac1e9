/*
 * Base for the loader states: by default consume succeeds, callbacks only log and getValue is
 * null, and subclasses override what differs. Loader's StateHolder callback fills in the loader
 * field and the prefixed tag.
 */
package app.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.task.AsyncTask;
import app.core.task.TaskFactory;
import app.ad.util.AdLog;
import app.core.util.StateHolder;

abstract class State extends StateHolder.StateBase {
    /**
     * Starts as the class name, and Loader prepends its own name to it.
     */
    String tag = this.getClass().getSimpleName();

    @NonNull
    abstract TaskFactory createTask();

    boolean consume(@Nullable Object value) {
        AdLog.debug(tag, "consume: 触发消耗：", value);
        return true;
    }

    void onSuccess(AsyncTask task, Object value) {
        AdLog.debug(tag, "onSuccess: ", value);
    }

    void onFailure(AsyncTask task, Throwable throwable) {
        AdLog.debug(tag, "onFailure: ", throwable);
    }

    Loader loader;

    @Nullable
    Object getValue() {
        return null;
    }

    @Override
    protected void onStart(@Nullable Object obj) {
        super.onStart(obj);
        AdLog.debug(tag, "onStart: ", obj);
    }
}
