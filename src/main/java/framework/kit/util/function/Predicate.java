/*
 * A function from one input value to a result, used as a callback type.
 */
package framework.kit.util.function;

/**
 * A function of one value; the code's many Predicate imports point here.
 */
public interface Predicate<T, R> {
    R apply(T t);
}
