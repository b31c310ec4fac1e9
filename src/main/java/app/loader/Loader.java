/*
 * Runs a load through a state machine: IdleState, LoadingState and ValueState, held in a
 * StateHolder, decide what createTask, getValue and consume do. An idle loader asked for a task
 * moves to LoadingState, which calls execute(). A non-null result moves it to ValueState until
 * consume returns it to IdleState. Task callbacks and listener events go through whichever state
 * is current.
 */
package app.loader;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.task.AsyncTask;
import app.core.task.TaskCallback;
import app.core.task.TaskFactory;
import app.core.task.TaskScheduler;
import app.core.util.StateHolder;
import app.util.callback.ClickListener;

import java.util.concurrent.Executor;

/**
 * 具体的Loader实体
 */
@MainThread
public class Loader<T> {
    static final String TAG = Loader.class.getSimpleName();

    /**
     * Loader监听
     *
     * @param <T> Loader类型
     */
    interface Listener<T> {
        void onStart(Loader<T> loader);

        void onValue(Loader<T> loader);

        void onEnd(Loader<T> loader);
    }

    private final String name;
    private final StateHolder<State> states;
    final ListenerList<T> listeners = new ListenerList<>();
    private final TaskFactory<?, T> factory;
    private Executor executor = TaskScheduler.defaultExecutor();

    public Loader(final String name, TaskFactory<?, T> factory) {
        // With no name, the name becomes "Loader_" plus the hash code, and it prefixes every
        // state's tag.
        this.name = null == name ? TAG + "_" + hashCode() : name;
        this.factory = factory;
        this.states = new StateHolder<>(new ClickListener<State>() {
            @Override
            public void onClick(State state) {
                // Wires each state to this loader and prefixes its tag, so IdleState under a
                // loader named feed logs as feed_IdleState.
                state.loader = Loader.this;
                state.tag = Loader.this.name + "_" + state.tag;
            }
        });
        states.begin(IdleState.class);
    }

    @NonNull
    public TaskFactory<Void, T> createTask() {
        return states.current().createTask();
    }

    /** Starts a load unless a value is held or a load runs. */
    public void refresh() {
        createTask();
    }

    public T getValue() {
        return (T) states.current().getValue();
    }

    @SuppressWarnings("unchecked")
    public AsyncTask<?, Void, T> execute() {
        // The callback reports tasks[0], the same task, to the state that is current when the task
        // completes. LoadingState compares it with the task it launched to drop stale results.
        final AsyncTask[] tasks = new AsyncTask[1];
        final AsyncTask<?, Void, T> task = factory.create(executor);
        task.setCallback(new TaskCallback<T>() {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                states.current().onFailure(tasks[0], throwable);
            }

            @Override
            public void onSuccess(T t) {
                super.onSuccess(t);
                states.current().onSuccess(tasks[0], t);
            }
        });
        tasks[0] = task;
        task.execute();
        return task;
    }

    /**
     * 请求消耗当前值
     *
     * @param value 值，传null则直接消费
     * @return true加载产生的值已被消费，或没有产生值
     */
    public boolean consume(@Nullable T value) {
        // Idle accepts anything, LoadingState accepts only null, and ValueState accepts null or an
        // equal value.
        return states.current().consume(value);
    }
}
