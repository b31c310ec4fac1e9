/*
 * Two-argument factory interface that InstanceCache calls on a miss.
 */
package lib.util.func;

/** Makes a value from a class and a parameter. */
public interface Factory<K, P, R> {
    R create(K key, P param);
}
