/*
 * The in-flight state: on entry it starts the loader's task and sends onStart. Any task asked for
 * meanwhile waits on that same task, so concurrent callers share one load.
 */
package app.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.task.AsyncTask;
import app.core.task.TaskFactory;
import app.ad.util.AdLog;

class LoadingState extends State {
    AsyncTask task;

    @Override
    boolean consume(@Nullable Object value) {
        // A null consume abandons the load: the task still finishes, but its callbacks then reach
        // IdleState and are only logged.
        if (null == value) {
            enter(IdleState.class);
            return true;
        }
        return false;
    }

    @Override
    @NonNull
    public TaskFactory createTask() {
        // 等待当前加载任务结束，返回其结果或抛出其异常
        return new TaskFactory() {
            @Override
            public Object apply(Object i) throws Exception {
                AsyncTask.Result result = task.get();
                // The task's error is wrapped, so the waiting caller sees it as the cause of a
                // plain Exception.
                if (null != result.error) throw new Exception(result.error);
                return result.value;
            }
        };
    }

    @Override
    protected void onStart(@Nullable Object obj) {
        super.onStart(obj);
        AdLog.debug(tag, "onStart: launch task");
        task = loader.execute();
        loader.listeners.onStart(loader);
    }

    @Override
    void onSuccess(AsyncTask _task, Object value) {
        super.onSuccess(_task, value);
        // Results from any task other than the one this state launched are ignored.
        if (_task != task) return;
        if (null != value) {
            // Entering ValueState fires onValue, so onEnd is sent only when the load yields null
            // or fails.
            enterWith(ValueState.class, value);
        } else {
            enter(IdleState.class);
            loader.listeners.onEnd(loader);
        }
    }

    @Override
    void onFailure(AsyncTask _task, Throwable throwable) {
        super.onFailure(_task, throwable);
        if (_task != task) return;
        enter(IdleState.class);
        loader.listeners.onEnd(loader);
    }
}
