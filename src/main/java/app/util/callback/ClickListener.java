/*
 * A one-method callback; Registry passes each new instance to one.
 */
package app.util.callback;

/**
 * A callback with one value; the code's many ClickListener imports point here.
 */
public interface ClickListener<T> {
    void onClick(T t);
}
