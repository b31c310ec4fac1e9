/*
 * Holds a finished load's value, reports it to listeners on entry, serves it as an immediate task
 * and returns to IdleState once it is consumed.
 */
package app.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.task.TaskFactory;

class ValueState extends State {
    Object value;

    @Override
    protected void onStart(@Nullable Object obj) {
        super.onStart(obj);
        // Entry needs a value; LoadingState enters this state only with a non-null result.
        if (null == obj) throw new IllegalStateException();
        value = obj;
        loader.listeners.onValue(loader);
    }

    @Override
    boolean consume(@Nullable Object value) {
        // A different value is refused: consume(b) while holding a leaves the state unchanged.
        if (null != value && !value.equals(this.value)) return false;
        enter(IdleState.class);
        return true;
    }

    @Override
    Object getValue() {
        return value;
    }

    @Override
    @NonNull
    public TaskFactory createTask() {
        return TaskFactory.ofValue(value);
    }
}
