/*
 * Composes actions into one: the add methods append steps to a list, call walks that list in order
 * on each run, and combineResults is the subclass's single point for turning the kept results into
 * the answer.
 */
package app.sdk.game.reward.core.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs its steps in order on the calling thread: an action or a TaskStep runs as it is, a Next
 * makes its action from the result before it. Each result is kept under its action's class, and
 * combineResults builds the chain's answer from them.
 */
public abstract class ActionChain<T> extends Action<T> {

    public final List<Object> steps = new ArrayList<>();

    public ActionChain(String name) {
        super(name);
    }

    public static class Results {
        public final Map<Class<?>, Object> values = new HashMap<>();

        /**
         * The cast is unchecked: asking for a type other than the stored one fails with
         * ClassCastException at the caller's assignment, and an action class that did not run
         * gives null.
         */
        @SuppressWarnings("unchecked")
        public <R> R get(Class<?> actionClass) {
            return (R) values.get(actionClass);
        }
    }

    /**
     * Overriding proceed changes how the made action is run; by default it is called directly on
     * the same thread.
     */
    public abstract static class Next<P> {
        public abstract Action next(P previous) throws Exception;

        public Object proceed(Action action) throws Exception {
            return action.call();
        }
    }

    public ActionChain<T> add(Action<?> action) {
        // Each add wraps the action in a new TaskStep, so the kept value lives as long as this
        // chain and is reused by its later calls.
        return add(new TaskStep<>(action));
    }

    public ActionChain<T> add(TaskStep<?> step) {
        steps.add(step);
        return this;
    }

    public ActionChain<T> add(Next<?> next) {
        steps.add(next);
        return this;
    }

    public abstract T combineResults(Results results) throws Exception;

    @Override
    @SuppressWarnings("unchecked")
    public T call() throws Exception {
        Results results = new Results();
        // The first step sees null as the previous result, so a Next added first must accept null.
        Object previous = null;
        for (Object step : steps) {
            if (step instanceof TaskStep) {
                TaskStep<?> taskStep = (TaskStep<?>) step;
                previous = taskStep.run();
                // Results are keyed by class, so when two steps run actions of one class only the
                // later result is kept.
                results.values.put(taskStep.action.getClass(), previous);
            } else {
                Next<Object> next = (Next<Object>) step;
                Action<?> action = next.next(previous);
                previous = next.proceed(action);
                results.values.put(action.getClass(), previous);
            }
        }
        return combineResults(results);
    }
}
