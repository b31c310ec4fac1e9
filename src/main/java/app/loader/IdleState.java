/*
 * The resting state: asking it for a task logs the start and moves the loader into LoadingState,
 * whose task it returns.
 */
package app.loader;

import androidx.annotation.NonNull;

import app.core.task.TaskFactory;
import app.ad.util.AdLog;

class IdleState extends State {
    @Override
    @NonNull
    public TaskFactory createTask() {
        AdLog.debug(tag, "发起加载");
        return enter(LoadingState.class).createTask();
    }
}
