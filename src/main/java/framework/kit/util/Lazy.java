/*
 * Memoizes one value behind a synchronized get, so the creator runs on the first call only.
 */
package framework.kit.util;

import framework.kit.util.function.Predicate;

/**
 * A value made by its creator on the first {@link #get()} and kept after that.
 */
public class Lazy<T> {
    private final Predicate<Void, T> creator;
    private T value;
    private boolean created;

    public Lazy(Predicate<Void, T> creator) {
        this.creator = creator;
    }

    public synchronized T get() {
        // The created flag, not a null check, marks the value as made, so a creator that returns
        // null is still called only once.
        if (!created) {
            value = creator.apply(null);
            created = true;
        }
        return value;
    }
}
