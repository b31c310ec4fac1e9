/*
 * Keyed cache: get builds a string key from the class and the parameter, asks the factory on a
 * miss and keeps the result in insertion order; forEach visits the kept values.
 */
package lib.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.callback.ClickListener;
import lib.util.func.Factory;

/**
 * Values made once per (class, parameter) by the factory and kept.
 */
public class InstanceCache<T, P> {

    private final Map<String, T> values = new LinkedHashMap<>();
    private Factory<Class<? extends T>, P, T> factory;

    public void setFactory(Factory<Class<? extends T>, P, T> factory) {
        this.factory = factory;
    }

    public synchronized T get(Class<? extends T> type, P param) {
        // A null type gives an empty class part, and the parameter is turned into text, so a null
        // type with parameter 3 gives the key "#3"; parameters with the same text share one entry.
        String key = (type == null ? "" : type.getName()) + "#" + param;
        T value = values.get(key);
        // A null factory result is stored but still looks like a miss, so the factory runs again
        // on the next get.
        if (value == null) {
            value = factory.create(type, param);
            values.put(key, value);
        }
        return value;
    }

    public void forEach(ClickListener<T> listener) {
        List<T> copy;
        synchronized (this) {
            // The values are copied under the lock and the listener runs outside it, in insertion
            // order.
            copy = new ArrayList<>(values.values());
        }
        for (T value : copy) {
            listener.onClick(value);
        }
    }
}
