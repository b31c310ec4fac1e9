/*
 * Callback interface that takes two values of independent types in one call.
 */
package flow.frame.util.callback;

/**
 * A callback with two values.
 */
public interface BiCallback<A, B> {
    void onCall(A a, B b);
}
