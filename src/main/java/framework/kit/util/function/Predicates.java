/*
 * Applies a Predicate that may be null.
 */
package framework.kit.util.function;

/**
 * Null-safe application of an optional {@link Predicate}.
 */
public final class Predicates {
    private Predicates() {
    }

    /**
     * @return the predicate's answer, or null when there is no predicate
     */
    public static <T, R> R apply(Predicate<T, R> predicate, T input) {
        // A null predicate and a predicate that answers null give the same result, so callers
        // cannot tell them apart.
        return predicate == null ? null : predicate.apply(input);
    }
}
