/*
 * Wraps one action with a cache and an acceptance test: run calls the action only until a result
 * passes, and after that it returns the kept value.
 */
package app.sdk.game.reward.core.net;

import com.cs.bd.dalnetro.core.http.api.ApiException;

import framework.kit.util.function.Predicate;

/**
 * A step of an {@link ActionChain} around one action. A value that passes the filter is kept, so
 * later runs of the chain reuse it until reset(); a value that fails it stops the chain.
 */
public class TaskStep<T> {

    public final Action<T> action;
    public Predicate<T, Boolean> filter;
    /**
     * done is kept apart from value so that an accepted null result is still cached.
     */
    public volatile boolean done;
    public volatile T value;

    public TaskStep(Action<T> action) {
        this.action = action;
    }

    public TaskStep<T> setFilter(Predicate<T, Boolean> filter) {
        this.filter = filter;
        return this;
    }

    public synchronized void reset() {
        done = false;
        value = null;
    }

    /**
     * The method is synchronized, so chains sharing the step run the action one at a time, and
     * later callers get the kept value.
     */
    public synchronized T run() throws Exception {
        if (done) {
            return value;
        }
        T result = action.call();
        // A null from the filter counts as a rejection; a rejected result is not kept, so the next
        // run calls the action again.
        if (filter != null && !Boolean.TRUE.equals(filter.apply(result))) {
            throw new ApiException(action.name + " gave a result the chain does not take: " + result);
        }
        value = result;
        done = true;
        return result;
    }
}
