/*
 * A base for runnable requests: subclasses implement call, execute and run are aliases of it, and
 * init, build and newCall return the same instance for fluent use. toFactory wraps call, so
 * toTask, asTask and createLoader all run this one instance through the task engine.
 */
package app.sdk.game.reward.core.net;

import app.core.task.AsyncTask;
import app.core.task.TaskFactory;
import app.loader.Loader;

/**
 * One request, or a chain of them, that answers a T. call() runs it on the calling thread; the
 * other forms hand it to the task engine.
 */
public abstract class Action<T> {

    public final String name;

    public Action(String name) {
        this.name = name;
    }

    public abstract T call() throws Exception;

    public T execute() throws Exception {
        return call();
    }

    public T run() throws Exception {
        return call();
    }

    public Action<T> init() {
        return this;
    }

    public Action<T> build() {
        return this;
    }

    public Action<T> newCall() {
        return this;
    }

    public TaskFactory<Void, T> toFactory() {
        // Every task the factory creates calls this same action, so any state kept in the action
        // is shared by those tasks.
        return new TaskFactory<Void, T>() {
            @Override
            public T apply(Void input) throws Exception {
                return call();
            }
        };
    }

    public AsyncTask<Void, Void, T> toTask() {
        return toFactory().create();
    }

    public AsyncTask<Void, Void, T> asTask() {
        return toTask();
    }

    public Loader<T> createLoader(String loaderName) {
        return new Loader<>(loaderName, toFactory());
    }
}
