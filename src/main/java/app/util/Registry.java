/*
 * get creates instances lazily under the instance lock, keyed by the exact class passed.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

import app.util.callback.ClickListener;

/**
 * One instance per class, made on first get by the class's no-argument constructor and handed to
 * the initializer once before anyone else sees it.
 */
public class Registry<T, P> {

    private final Map<Class<?>, T> instances = new HashMap<>();
    private ClickListener<T> initializer;

    /**
     * Only instances made after this call go through the initializer.
     */
    public void setInitializer(ClickListener<T> initializer) {
        this.initializer = initializer;
    }

    @SuppressWarnings("unchecked")
    public synchronized <V extends T> V get(Class<V> type) {
        T instance = instances.get(type);
        if (instance == null) {
            try {
                // Needs an accessible no-argument constructor; without one the failure is rethrown
                // as IllegalStateException.
                instance = type.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create " + type, e);
            }
            // Stored before the initializer runs, so a get for the same class from inside the
            // initializer returns this instance rather than making another.
            instances.put(type, instance);
            if (initializer != null) {
                initializer.onClick(instance);
            }
        }
        return (V) instance;
    }
}
